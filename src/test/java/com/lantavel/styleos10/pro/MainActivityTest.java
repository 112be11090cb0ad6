/*
 * Robolectric tests of the launcher screen's three setup steps: enabling this keyboard, making it
 * the default, then opening its settings. launch finds the launcher activity through the package's
 * launch intent. The tests fake the enabled input methods through the shadow InputMethodManager
 * and the default one through the secure settings. They also check the service started at launch,
 * the rating dialog shown on back, and that a stored theme survives later launches.
 */
package com.lantavel.styleos10.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.flower.daisy.flyservice.AdsRewardService;
import com.lantavel.styleos10.pro.item.ObjectTheme;
import com.lantavel.styleos10.pro.views.ShareThemeSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheme() {
        // Clears the cached theme so each test reads what the preferences hold.
        ShareThemeSave.mIntance = null;
    }

    /** Starts the activity that the manifest's launcher intent names. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity that entry names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    }

    private void enableKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lists only this package's KeyboardService as an enabled input method.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(context.getPackageName(), KeyboardService.class.getName(), "Keyboard", null)));
    }

    private void makeDefault(String id) {
        // The default keyboard id is a component string, package then class; "/.KeyboardService"
        // names a class inside the package itself.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void launcherShowsStepOne() throws Exception {
        Activity activity = launch().get();
        assertEquals(activity.getString(R.string.guild_enable_ios_key), text(activity, R.id.tvGuild));
        assertEquals(View.VISIBLE, visibility(activity, R.id.llEnableIosKey));
        assertEquals(View.GONE, visibility(activity, R.id.llSetIosKeyAsDefaul));
        assertEquals(View.GONE, visibility(activity, R.id.llCustomKeyboard));
        // Launching also starts AdsRewardService.
        assertEquals(AdsRewardService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachResumeShowsTheOpenStep() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();

        // Enabled, and no default keyboard set at all.
        enableKeyboard();
        // The screen rechecks the keyboard state on each resume, so pause then resume brings in
        // the change made above.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.guild_set_default_ios_key), text(activity, R.id.tvGuild));
        // Step two clears the step-one label and disables its row.
        assertEquals("", text(activity, R.id.tvStep1));
        assertFalse(activity.findViewById(R.id.llEnableIosKey).isEnabled());
        assertEquals(View.VISIBLE, visibility(activity, R.id.llSetIosKeyAsDefaul));

        // With another keyboard as the default, step two still shows.
        makeDefault("com.other.keyboard/.Ime");
        controller.pause().resume();
        assertEquals(View.VISIBLE, visibility(activity, R.id.llSetIosKeyAsDefaul));

        // Once this keyboard is the default, only the customise row remains.
        makeDefault(context.getPackageName() + "/.KeyboardService");
        controller.pause().resume();
        assertEquals(View.GONE, visibility(activity, R.id.llEnableIosKey));
        assertEquals(View.GONE, visibility(activity, R.id.llSetIosKeyAsDefaul));
        assertEquals(View.VISIBLE, visibility(activity, R.id.llCustomKeyboard));
    }

    @Test
    public void stepOneOpensTheInputMethodSettings() throws Exception {
        Activity activity = launch().get();
        activity.findViewById(R.id.llEnableIosKey).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
        // Started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void stepTwoPollsUntilThisKeyboardIsTheDefault() throws Exception {
        enableKeyboard();
        makeDefault("com.other.keyboard/.Ime");
        Activity activity = launch().get();
        // Tapping step two starts a poll of the default keyboard.
        activity.findViewById(R.id.llSetIosKeyAsDefaul).performClick();

        // 300 ms with another keyboard as the default changes nothing.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, visibility(activity, R.id.llSetIosKeyAsDefaul));

        makeDefault(context.getPackageName() + "/.KeyboardService");
        // Within 100 ms of this keyboard becoming the default, the poll moves the screen to step
        // three.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, visibility(activity, R.id.llCustomKeyboard));
        assertEquals(View.GONE, visibility(activity, R.id.llSetIosKeyAsDefaul));

        // The poll has stopped: a later change shows only on the next resume.
        makeDefault("com.other.keyboard/.Ime");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, visibility(activity, R.id.llCustomKeyboard));
    }

    @Test
    public void customiseRowOpensSettings() throws Exception {
        enableKeyboard();
        makeDefault(context.getPackageName() + "/.KeyboardService");
        Activity activity = launch().get();
        activity.findViewById(R.id.llCustomKeyboard).performClick();
        assertEquals(SettingAcitvity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksForARatingUntilRated() throws Exception {
        Activity activity = launch().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(5);
        // The dialog's first child is taken as its RatingBar; five stars followed by the positive
        // button count as rated.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the button run before the next back press.
        shadowOf(activity.getMainLooper()).idle();
        activity.onBackPressed();
        // Once rated, back finishes the activity without a dialog.
        assertTrue(activity.isFinishing());

        // A fresh launch also finishes on back, so the rating is remembered beyond the activity.
        Activity later = launch().get();
        later.onBackPressed();
        assertTrue(later.isFinishing());
    }

    @Test
    public void firstLaunchStoresADefaultThemeAndLaterLaunchesKeepIt() throws Exception {
        launch();
        // The first launch writes a theme under "key_theme" in the "keyboard_share_name"
        // preferences.
        String stored = context.getSharedPreferences("keyboard_share_name", Context.MODE_PRIVATE)
                .getString("key_theme", null);
        assertNotNull(stored);

        ObjectTheme theme = ShareThemeSave.getmIntance(context).getObjectTheme();
        theme.getBackgroundKeyboard().setmColor_bg("#ff123456");
        ShareThemeSave.getmIntance(context).saveData(theme);
        // A second launch keeps the changed colour rather than writing the default over it.
        launch();
        assertEquals("#ff123456", ShareThemeSave.getmIntance(context).getObjectTheme()
                .getBackgroundKeyboard().getmColor_bg());
    }
}
