/*
 * Robolectric tests that click the settings screen's rows and switch icons, then check what each
 * click leaves behind: the boolean in the "ikeyboard" preferences, the switch drawable shown, the
 * intent started, or whether the screen is finishing. Every test starts from a fresh activity
 * built in open(). Stored preferences outlive a re-created activity within a test, so a re-created
 * screen shows the state saved before it.
 */
package com.lantavel.styleos10.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingAcitvityTest {
    private SettingAcitvity activity;
    private SharedPreferences preferences;

    @Before
    public void open() {
        // Clears the static singleton so the manager is rebuilt for the current application, and
        // receivers registered by an earlier test get no broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        activity = Robolectric.setupActivity(SettingAcitvity.class);
        preferences = activity.getSharedPreferences("ikeyboard", Context.MODE_PRIVATE);
    }

    /**
     * Reads the resource id the ImageView's drawable was created from, so checks compare against
     * R.drawable ids instead of drawable objects.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundRowAndIconToggleTheSetting() {
        assertEquals(R.drawable.switch_off, icon(R.id.img_state_sound));
        activity.findViewById(R.id.rltSound).performClick();
        // The false default makes this pass only if true was actually written.
        assertTrue(preferences.getBoolean("enable_sound", false));
        assertEquals(R.drawable.switch_on, icon(R.id.img_state_sound));

        // A new activity proves the icon is restored from the stored value, not left over from the
        // click.
        activity = Robolectric.setupActivity(SettingAcitvity.class);
        assertEquals(R.drawable.switch_on, icon(R.id.img_state_sound));
        activity.findViewById(R.id.img_state_sound).performClick();
        // The true default makes this pass only if false was written explicitly.
        assertFalse(preferences.getBoolean("enable_sound", true));
        assertEquals(R.drawable.switch_off, icon(R.id.img_state_sound));
    }

    @Test
    public void popupRowAndIconToggleTheSettingAndTellTheKeyboard() {
        final List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("setup_popup"));
            }
        }, new IntentFilter("setup_popup"));

        activity.findViewById(R.id.rltPopUp).performClick();
        // Local broadcasts are posted to the main looper, so it is idled before the receiver's
        // list and the view state are checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(preferences.getBoolean("enable_popup", false));
        assertEquals(R.drawable.switch_on, icon(R.id.img_state_PopUp));
        // Enabling the popup also shows the soft keyboard.
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        activity.findViewById(R.id.img_state_PopUp).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(preferences.getBoolean("enable_popup", true));
        assertEquals(R.drawable.switch_off, icon(R.id.img_state_PopUp));
        // Exactly two broadcasts, in click order, each carrying the new state as its extra.
        assertEquals(List.of("on", "off"), sent);
    }

    @Test
    public void rowsOpenThemeAndPrivacyPage() {
        activity.findViewById(R.id.rlTheme).performClick();
        assertEquals(ActivityTheme.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rltPrivacyPolicy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/", privacy.getDataString());
    }

    @Test
    public void backIconAndTitleCloseTheScreen() {
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
        // The first activity is already finishing, so the title is tested on a new one.
        activity = Robolectric.setupActivity(SettingAcitvity.class);
        activity.findViewById(R.id.tvTitle).performClick();
        assertTrue(activity.isFinishing());
    }
}
