package com.lantavel.styleos10.pro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsStepOne() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantavel.styleos10.pro");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(activity.getString(R.string.guild_enable_ios_key),
                ((TextView) activity.findViewById(R.id.tvGuild)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEnableIosKey).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llSetIosKeyAsDefaul).getVisibility());
    }
}
