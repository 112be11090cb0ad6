/*
 * Turns taps on the keyboard's four rows of keys into text for the focused field, and keeps the
 * keyboard's look in step with settings changed elsewhere in the app. Each key reports to
 * clickAKeyboard, which handles shift and the symbols toggle inside the service and sends every
 * other key through the current InputConnection. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, repaints the background, swaps the key font or switches the
 * key popup. The font and the popup choice live in fields, so a view made later by
 * onCreateInputView picks them up.
 */
package com.lantavel.styleos10.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavel.styleos10.pro.item.BackgroundKeyboard;
import com.lantavel.styleos10.pro.views.CustomAKeyBoard;
import com.lantavel.styleos10.pro.views.CustomLinearKeyboard;
import com.lantavel.styleos10.pro.views.ShareThemeSave;

import java.io.IOException;

/**
 * This package's keyboard. Its rows of keys are painted with the theme saved by ActivityTheme,
 * and it follows the "custom_name", "setFonts" and "setup_popup" broadcasts and the sound and
 * popup switches of the "ikeyboard" preferences.
 */
public class KeyboardService extends InputMethodService implements CustomAKeyBoard.CallBack {
    /**
     * Letter labels for the first three rows, one string per character. Row i of LETTERS and row i
     * of SYMBOLS both feed row i of the keyboard, so SYMBOLS needs at least as many rows as
     * LETTERS.
     */
    private static final String[][] LETTERS = {"qwertyuiop".split(""), "asdfghjkl".split(""), "zxcvbnm".split("")};
    private static final String[][] SYMBOLS = {"1234567890".split(""), "@#$%&-+()".split(""), "*\"':;!?".split("")};

    private SharedPreferences sharedPreferences;
    private View keyboardView;
    private CustomLinearKeyboard[] rows;
    /**
     * isUpperCase and isSymbols describe what the first three rows show, and each new view resets
     * them; isPopup decides whether a character key flashes its label.
     */
    private boolean isUpperCase, isSymbols, isPopup;
    private Typeface typeface;
    private PopupWindow popupWindow;
    private TextView tvPopup;
    private Handler mHandler = new Handler();

    /**
     * Posted 300 ms after each key by showPopup, the only code that posts it, so popupWindow
     * already exists when this runs.
     */
    private Runnable hidePopup = new Runnable() {
        @Override
        public void run() {
            popupWindow.dismiss();
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The popup switch comes only from the extra: "on" turns it on, and anything else, a
            // missing extra included, turns it off. The preference is not rewritten here.
            if ("setup_popup".equals(intent.getAction())) {
                isPopup = "on".equals(intent.getStringExtra("setup_popup"));
            } else if ("setFonts".equals(intent.getAction())) {
                // The typeface is kept even when there is no view yet, so onCreateInputView can
                // apply it later; refreshFont returns early while there is no view.
                typeface = Typeface.createFromAsset(getAssets(), "fonts/" + intent.getStringExtra("nameFont"));
                refreshFont();
            } else if (keyboardView != null) {
                paintBackground();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("ikeyboard", MODE_PRIVATE);
        // Starting value for the popup switch; later "setup_popup" broadcasts override it only in
        // memory.
        isPopup = sharedPreferences.getBoolean("enable_popup", false);
        IntentFilter filter = new IntentFilter("custom_name");
        filter.addAction("setFonts");
        filter.addAction("setup_popup");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Drops a pending hide so that it does not run after the service is gone.
        mHandler.removeCallbacks(hidePopup);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        keyboardView = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        rows = new CustomLinearKeyboard[]{keyboardView.findViewById(R.id.row1),
                keyboardView.findViewById(R.id.row2),
                keyboardView.findViewById(R.id.row3),
                keyboardView.findViewById(R.id.row4)};
        for (CustomLinearKeyboard row : rows) {
            row.setCallBack(this);
        }
        // A fresh view shows lower-case letters, so the mode flags are reset to match it.
        isUpperCase = false;
        isSymbols = false;
        paintBackground();
        // A font only arrives by broadcast, so until the first "setFonts" the keys keep their
        // layout font.
        if (typeface != null) {
            refreshFont();
        }
        return keyboardView;
    }

    /**
     * The picked image file, the asset image, the style's drawable or the colour, in that order of
     * the saved flags.
     */
    private void paintBackground() {
        BackgroundKeyboard background = ShareThemeSave.getmIntance(this).getObjectTheme().getBackgroundKeyboard();
        // The flags are tested in this order, so when several are set the earlier one wins; for
        // example, isBackground together with isAssets draws the image file.
        if (background.isBackground()) {
            keyboardView.setBackground(Drawable.createFromPath(background.getmPath_bg()));
        } else if (background.isAssets()) {
            try {
                keyboardView.setBackground(Drawable.createFromStream(getAssets().open(background.getmPath_bg()), null));
            } catch (IOException e) {
                // An asset that cannot be opened leaves the keyboard with no background rather
                // than the old one.
                keyboardView.setBackground(null);
            }
        } else if (background.isDrawable()) {
            // getIdentifier gives 0 for a name with no drawable, and resource 0 clears the
            // background.
            keyboardView.setBackgroundResource(getResources().getIdentifier(background.getmStyleKeyboard(), "drawable", getPackageName()));
        } else {
            keyboardView.setBackgroundColor(Color.parseColor(background.getmColor_bg()));
        }
    }

    private void refreshFont() {
        if (keyboardView == null) {
            return;
        }
        // All four rows are refreshed, the control row included, with the fixed key drawables and
        // black text.
        for (CustomLinearKeyboard row : rows) {
            row.refreshKeyBoard(R.drawable.nomal_keyboard_default_ios, R.drawable.press_keyboard_default_ios,
                    getResources().getColor(R.color.black), typeface);
        }
    }

    @Override
    public void clickAKeyboard(CustomAKeyBoard aKeyBoard) {
        // The preference is read on every tap, so turning sound on or off takes effect without
        // restarting the service.
        if (sharedPreferences.getBoolean("enable_sound", false)) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
        String tag = (String) aKeyBoard.getTag();
        if ("shift".equals(tag)) {
            isUpperCase = !isUpperCase;
            // Only the three letter rows change case: LETTERS has three rows, so the fourth row
            // keeps its labels.
            for (int i = 0; i < LETTERS.length; i++) {
                if (isUpperCase) {
                    rows[i].upToCase();
                } else {
                    rows[i].toLowerCase();
                }
            }
            return;
        }
        if ("symbols".equals(tag)) {
            isSymbols = !isSymbols;
            // Switching either way drops shift, because the new labels come in lower case from
            // LETTERS or are symbols.
            isUpperCase = false;
            for (int i = 0; i < LETTERS.length; i++) {
                rows[i].changesSymbols(isSymbols ? SYMBOLS[i] : LETTERS[i]);
            }
            // The toggle key's label names the mode that the next tap leads to.
            aKeyBoard.setText(isSymbols ? "ABC" : "123");
            return;
        }
        // Shift and symbols are handled above without a connection; every key that writes text
        // needs one and does nothing without it.
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection == null) {
            return;
        }
        // A key with no tag is a character key and writes its own label, for example "W" while
        // shift is on.
        if (tag == null) {
            if (isPopup) {
                showPopup(aKeyBoard);
            }
            inputConnection.commitText(aKeyBoard.getText(), 1);
        } else if (tag.equals("space")) {
            inputConnection.commitText(" ", 1);
        } else if (tag.equals("delete")) {
            // With no selection, one character before the cursor is removed; with a selection,
            // committing an empty string replaces it.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else if (tag.equals("enter")) {
            // Runs the field's editor action where it has one, else sends the enter key.
            sendKeyChar('\n');
        }
    }

    /**
     * Shows the key's label in a small window above it for a moment.
     */
    private void showPopup(CustomAKeyBoard aKeyBoard) {
        // One window and one text view are made on first use and reused for every later key.
        if (popupWindow == null) {
            tvPopup = new TextView(this);
            tvPopup.setGravity(Gravity.CENTER);
            tvPopup.setTextSize(28);
            tvPopup.setTextColor(Color.BLACK);
            tvPopup.setBackgroundColor(Color.WHITE);
            tvPopup.setPadding(24, 8, 24, 8);
            popupWindow = new PopupWindow(tvPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvPopup.setText(aKeyBoard.getText());
        // showAsDropDown does nothing while the window is already showing, so the window is
        // dismissed first to move it to the new key.
        popupWindow.dismiss();
        // A drop-down sits below the key's bottom edge. Lifting it by two key heights puts its top
        // one key height above the key's top: for a 120 px key, it moves 240 px up.
        popupWindow.showAsDropDown(aKeyBoard, 0, -2 * aKeyBoard.getHeight());
        // Restarting the timer keeps an earlier key's pending hide from closing this popup early.
        mHandler.removeCallbacks(hidePopup);
        mHandler.postDelayed(hidePopup, 300);
    }
}
