/*
 * Robolectric tests of the keyboard service: typing through the keys, repainting the background
 * from the saved theme, restyling the keys on a "setFonts" broadcast, and the key popup switch.
 * Each test calls start, which creates the service, builds its input view and attaches a
 * BaseInputConnection as the current one, so committed text can be read back from that
 * connection's editable. The saved theme and the broadcast manager's singleton are cleared before
 * each test, and the service is destroyed after it.
 */
package com.lantavel.styleos10.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavel.styleos10.pro.item.ObjectTheme;
import com.lantavel.styleos10.pro.views.ShareThemeSave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ServiceController<KeyboardService> controller;
    private View keyboard;
    private BaseInputConnection connection;

    @Before
    public void forgetState() {
        // Without this, a theme saved or a receiver registered by one test would carry into the
        // next.
        ShareThemeSave.mIntance = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void stop() {
        // Relies on every test having called start, which sets controller.
        controller.destroy();
    }

    /** Creates the service as the system does, gives it an input connection and makes its view. */
    private void start() {
        controller = Robolectric.buildService(KeyboardService.class).create();
        KeyboardService service = controller.get();
        keyboard = service.onCreateInputView();
        // A full editor, so the connection keeps an Editable that the tests can read.
        connection = new BaseInputConnection(keyboard, true);
        // doStartInput is not public; calling it makes getCurrentInputConnection return this
        // connection.
        ReflectionHelpers.callInstanceMethod(service, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, new EditorInfo()),
                ClassParameter.from(boolean.class, false));
    }

    /**
     * index counts keys from the left of a row; in row4 the tests use them as shift, symbols,
     * space and delete.
     */
    private TextView key(int row, int index) {
        return (TextView) ((ViewGroup) keyboard.findViewById(row)).getChildAt(index);
    }

    private void tap(int row, int index) {
        key(row, index).performClick();
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Receivers run on the main looper, so it is idled before the test looks at the result.
        shadowOf(context.getMainLooper()).idle();
    }

    /**
     * Sets the colour, drawable and asset fields and saves them; isBackground is not touched here.
     */
    private void saveTheme(String colour, boolean isDrawable, String style, boolean isAssets, String path) {
        ObjectTheme theme = ShareThemeSave.getmIntance(context).getObjectTheme();
        theme.getBackgroundKeyboard().setmColor_bg(colour);
        theme.getBackgroundKeyboard().setIsDrawable(isDrawable);
        theme.getBackgroundKeyboard().setmStyleKeyboard(style);
        theme.getBackgroundKeyboard().setIsAssets(isAssets);
        theme.getBackgroundKeyboard().setmPath_bg(path);
        ShareThemeSave.getmIntance(context).saveData(theme);
    }

    @Test
    public void keysTypeShiftSymbolsAndDelete() {
        start();
        tap(R.id.row1, 0);             // q
        tap(R.id.row4, 0);             // shift
        // Shift makes the letter rows upper case, so the second key of row1 now reads W.
        assertEquals("W", key(R.id.row1, 1).getText().toString());
        tap(R.id.row1, 1);             // W
        tap(R.id.row4, 0);             // shift off
        tap(R.id.row4, 1);             // symbols
        assertEquals("ABC", key(R.id.row4, 1).getText().toString());
        tap(R.id.row1, 0);             // 1
        tap(R.id.row2, 0);             // @
        tap(R.id.row4, 1);             // letters again
        tap(R.id.row4, 2);             // space
        tap(R.id.row3, 0);             // z
        // Symbols mode typed 1 and @, and toggling back restored lower-case letters, so z is lower
        // case.
        assertEquals("qW1@ z", connection.getEditable().toString());
        tap(R.id.row4, 3);             // delete
        // With nothing selected, delete removes only the z before the cursor.
        assertEquals("qW1@ ", connection.getEditable().toString());
    }

    @Test
    public void backgroundFollowsTheSavedTheme() {
        // Saved before start, so the new view paints the colour branch.
        saveTheme("#ff112233", false, null, false, null);
        start();
        assertEquals(0xff112233, ((ColorDrawable) keyboard.getBackground()).getColor());

        saveTheme("#ff112233", true, "theme_galexy", false, null);
        // Each "custom_name" broadcast repaints the existing view from the newly saved theme.
        send(new Intent("custom_name"));
        assertEquals(R.drawable.theme_galexy, shadowOf(keyboard.getBackground()).getCreatedFromResId());

        saveTheme("#ff112233", false, null, true, "bg_theme/bg_1.png");
        send(new Intent("custom_name"));
        assertTrue(keyboard.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void setFontsRestylesTheKeys() {
        start();
        Typeface before = key(R.id.row1, 0).getTypeface();
        // The font file has to exist under fonts/ in the assets, because the service loads
        // "fonts/" plus this name.
        send(new Intent("setFonts").putExtra("nameFont", "DejaVuSerif.ttf").putExtra("Position", 1));
        Typeface after = key(R.id.row1, 0).getTypeface();
        assertNotSame(before, after);
        // The fourth row is restyled too, so its space key shares the new typeface.
        assertEquals(after, key(R.id.row4, 2).getTypeface());
    }

    @Test
    public void popupFollowsTheSetting() {
        // Set before start, because the service reads this preference only in onCreate.
        context.getSharedPreferences("ikeyboard", Context.MODE_PRIVATE).edit().putBoolean("enable_popup", true).apply();
        start();
        tap(R.id.row1, 2);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("e", ((TextView) popup.getContentView()).getText().toString());
        // One second is well past the 300 ms hide delay.
        shadowOf(context.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(popup.isShowing());

        // The broadcast switches the popup off for the running service without writing the
        // preference.
        send(new Intent("setup_popup").putExtra("setup_popup", "off"));
        tap(R.id.row1, 3);
        assertFalse(popup.isShowing());
        send(new Intent("setup_popup").putExtra("setup_popup", "on"));
        tap(R.id.row1, 3);
        // The same window is reused, now showing the new key's label.
        assertTrue(popup.isShowing());
        assertEquals("r", ((TextView) popup.getContentView()).getText().toString());
    }
}
