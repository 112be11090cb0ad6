/*
 * Walks the user through enabling this app's keyboard, then making it the default input method,
 * and finally leads to the settings screen. On every resume, controllAllKeyboardEnable checks the
 * enabled input methods and the default one, then picks one of three layouts: the enable row, the
 * set-default row with step one ticked, or only the custom-keyboard row. Tapping the set-default
 * row opens the system picker and starts a 100 ms polling Runnable on mHandler that runs the same
 * checks until setup is done or the activity is destroyed.
 */
package com.lantavel.styleos10.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flower.daisy.flyservice.AdsRewardService;
import com.flower.daisy.utility.InitialAction;
import com.lantavel.styleos10.pro.item.ObjectTheme;
import com.lantavel.styleos10.pro.views.RobotoRegularTextView;
import com.lantavel.styleos10.pro.views.ShareThemeSave;

import company.librate.DialogFiveStars;

import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "EnableActivity";
    private TextView tvNotice;
    private TextView tvGuild;
    private LinearLayout llEnableIosKey,llCustomKeyboard;
    private TextView tvStep1;
    private LinearLayout llSetIosKeyAsDefaul;
    private boolean isSetup = false;
    private RobotoRegularTextView tvEnableStep1;
    private Handler mHandler = new Handler();
    /**
     * Created in onCreate and read by onBackPressed; back leaves the screen only once isRate()
     * reports true.
     */
    private DialogFiveStars fiveStarsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        initData();
        InitialAction.startAppNow(this);
        fiveStarsDialog = new DialogFiveStars(this,"feedback@mail.example");
    }

    /**
     * Stores a fresh default ObjectTheme only when none is saved yet, so an existing saved theme
     * is never overwritten here.
     */
    public void initData() {
        if (ShareThemeSave.getmIntance(MainActivity.this).getObjectTheme() == null) {
            ShareThemeSave.getmIntance(MainActivity.this).saveData(new ObjectTheme());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the layout matches any change the user made in system settings
        // while away, such as enabling the keyboard.
        controllAllKeyboardEnable();
    }

    @Override
    public void onBackPressed() {
        // While isRate() is false, each back press shows the rating dialog instead of closing;
        // once it returns true, back behaves normally.
        if (!fiveStarsDialog.isRate()){
            fiveStarsDialog.show();
        }
        else {
            super.onBackPressed();
        }
    }

    private void findViews() {
        tvNotice = findViewById(R.id.tvNotice);
        tvGuild = findViewById(R.id.tvGuild);
        llEnableIosKey = findViewById(R.id.llEnableIosKey);
        tvStep1 = findViewById(R.id.tvStep1);
        llSetIosKeyAsDefaul = findViewById(R.id.llSetIosKeyAsDefaul);
        llCustomKeyboard = findViewById(R.id.llCustomKeyboard);
        tvEnableStep1 = findViewById(R.id.tvEnableStep1);

        llEnableIosKey.setOnClickListener(this);
        llSetIosKeyAsDefaul.setOnClickListener(this);
        llCustomKeyboard.setOnClickListener(this);
    }

    /**
     * The default check only runs after the enabled check passes, so an enabled but non-default
     * keyboard lands on step two and a disabled one always lands on step one.
     */
    public void controllAllKeyboardEnable() {
        if (checkKeyboardIsEnable()) {
            if (checkDefaultKeyboardIsMine()) {
                setupDone();
            } else {
                doWhenKeybroadIsNotSetDefault();
            }
        } else {
            doWhenKeybroadIsNotEnable();
        }
    }


    /**
     * True when any enabled input method belongs to this package; the loop stops at the first
     * match, and an empty list yields false.
     */
    public boolean checkKeyboardIsEnable() {
        String packageLocal = getPackageName();
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = mInputMethodManager.getEnabledInputMethodList();

        boolean isEnabled = false;
        for (InputMethodInfo inputMethodInfo : mInputMethodProperties) {
            String pkg = inputMethodInfo.getPackageName();
            if (pkg.equals(packageLocal)) {
                isEnabled = true;
                break;
            }
        }
        return isEnabled;
    }

    public boolean checkDefaultKeyboardIsMine() {
        String myPackageName = getPackageName();
        // DEFAULT_INPUT_METHOD holds an id that starts with the package name, so a prefix match is
        // enough. An unset setting is null, and then no keyboard is the default.
        String defaultInputMethod = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInputMethod != null && defaultInputMethod.regionMatches(0, myPackageName, 0,
                myPackageName.length());
    }


    /**
     * Second step: marks step one done with a tick and clears its text, recolours the labels, and
     * disables the enable row so it stays visible as finished but can't be tapped.
     */
    private void doWhenKeybroadIsNotSetDefault() {
        tvStep1.setBackgroundResource(R.drawable.ic_tick);
        tvStep1.setText("");
        tvEnableStep1.setTextColor(Color.parseColor("#72c7ae"));
        tvGuild.setText(getResources().getString(R.string.guild_set_default_ios_key));
        tvGuild.setTextColor(Color.parseColor("#ffffff"));
        llEnableIosKey.setBackgroundResource(R.drawable.bg_enable_first_done);
        llEnableIosKey.setVisibility(View.VISIBLE);
        llEnableIosKey.setEnabled(false);
        llSetIosKeyAsDefaul.setVisibility(View.VISIBLE);
        llCustomKeyboard.setVisibility(View.GONE);
    }
    /**
     * First step: re-enables the enable row, because doWhenKeybroadIsNotSetDefault disables it and
     * the state can move back if the user turns the keyboard off.
     */
    private void doWhenKeybroadIsNotEnable(){
        tvGuild.setText(getResources().getText(R.string.guild_enable_ios_key));
        llEnableIosKey.setVisibility(View.VISIBLE);
        llEnableIosKey.setEnabled(true);
        llSetIosKeyAsDefaul.setVisibility(View.GONE);
        llCustomKeyboard.setVisibility(View.GONE);
    }
    private void  setupDone(){
        llEnableIosKey.setVisibility(View.GONE);
        llSetIosKeyAsDefaul.setVisibility(View.GONE);
        llCustomKeyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        if (v == llEnableIosKey) {
            // Opens the system list of input methods, where the user can enable this keyboard;
            // onResume checks again when they come back.
            Intent settingsIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(settingsIntent);
        } else if (v == llSetIosKeyAsDefaul) {
            InputMethodManager imeManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (imeManager != null) {
                // The picker appears over this activity, so polling starts at once instead of
                // waiting for a resume; it only starts when the manager exists.
                imeManager.showInputMethodPicker();
                handlerCheckAllTheTimeSetup();
            }
        } else if (v == llCustomKeyboard) {
            Intent intent = new Intent(this,SettingAcitvity.class);
            startActivity(intent);
        }

    }

    public void handlerCheckAllTheTimeSetup() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    protected void onPause() {
        stopService(new Intent(this, AdsRewardService.class));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued polling run, so the Runnable, which holds this activity, stops
        // reposting itself and stops touching views after destroy.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    // Polls the keyboard state until this keyboard is enabled and set as default
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Reposting comes before the checks, so polling repeats every 100 ms until
            // removeCallbacks below cancels the pending post. Each tap on the set-default row
            // starts another chain, and removeCallbacks clears every queued copy.
            mHandler.postDelayed(this, 100);
            if (checkKeyboardIsEnable()) {
                if (checkDefaultKeyboardIsMine()) {
                    setupDone();
                    mHandler.removeCallbacks(mUpdateTimeTask);
                } else {
                    doWhenKeybroadIsNotSetDefault();
                }
            } else {
                doWhenKeybroadIsNotEnable();
            }
        }

    };
}
