/*
 * Shows the keyboard's settings: on/off switches for sound and popup, a link to the theme screen
 * and a privacy-policy link. Switch states live in the private SharedPreferences file "ikeyboard"
 * under enable_sound and enable_popup. onCreate reads them to pick each switch icon, and onClick
 * flips them through saveBoolean. Toggling popup also sends a local "setup_popup" broadcast
 * carrying "on" or "off", so listeners in the same process learn of the change.
 */
package com.lantavel.styleos10.pro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingAcitvity extends FragmentActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvTitle;
    private RelativeLayout rltSound, rlTheme, rltPopUp, rltPrivacyPolicy;
    private ImageView img_state_sound, img_state_PopUp;
    private EditText edtTest;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_acitvity);
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        edtTest = findViewById(R.id.edtTest);
        rltSound = findViewById(R.id.rltSound);
        rlTheme = findViewById(R.id.rlTheme);
        rltPopUp = findViewById(R.id.rltPopUp);
        rltPrivacyPolicy = findViewById(R.id.rltPrivacyPolicy);
        img_state_sound = findViewById(R.id.img_state_sound);
        img_state_PopUp = findViewById(R.id.img_state_PopUp);
        // Opened once here and reused by onClick and saveBoolean; both keys default to false when
        // the file has no entry, so a fresh install shows both switches off.
        sharedPreferences = this.getSharedPreferences("ikeyboard",MODE_PRIVATE);
        rltSound.setOnClickListener(this);
        rlTheme.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rltPrivacyPolicy.setOnClickListener(this);
        img_state_PopUp.setOnClickListener(this);
        rltPopUp.setOnClickListener(this);
        img_state_sound.setOnClickListener(this);
        // Each icon is set from the stored value, so the screen opens showing the saved state
        // rather than the layout default.
        if (sharedPreferences.getBoolean("enable_sound",false)){
            img_state_sound.setImageResource(R.drawable.switch_on);
        }
        else {
            img_state_sound.setImageResource(R.drawable.switch_off);
        }

        if (sharedPreferences.getBoolean("enable_popup",false)){
            img_state_PopUp.setImageResource(R.drawable.switch_on);
        }
        else {
            img_state_PopUp.setImageResource(R.drawable.switch_off);
        }


    }

    @Override
    public void onClick(View v) {
        // The row and its switch image each have a listener and run the same toggle: read the
        // stored value, write its negation, then swap the icon; for example, a stored true becomes
        // false and shows switch_off.
        if (v == rltSound){
            if (sharedPreferences.getBoolean("enable_sound",false)){
                saveBoolean("enable_sound",false);
                img_state_sound.setImageResource(R.drawable.switch_off);
            }
            else {
                saveBoolean("enable_sound",true);
                img_state_sound.setImageResource(R.drawable.switch_on);
            }
        }
        else if (v == rlTheme){
            Intent intent = new Intent(this, ActivityTheme.class);
            startActivity(intent);
        }
        else if (v == imgBack){
            // The back image and the title both close this screen.
            finish();
        }else if (v == tvTitle) {
            this.finish();
        }
        else if (v == img_state_sound){
            if (sharedPreferences.getBoolean("enable_sound",false)){
                saveBoolean("enable_sound",false);
                img_state_sound.setImageResource(R.drawable.switch_off);
            }
            else {
                saveBoolean("enable_sound",true);
                img_state_sound.setImageResource(R.drawable.switch_on);
            }
        }
        else if (v == rltPopUp){
            // Besides saving and swapping the icon, the popup toggle asks the input method to show
            // for edtTest and then broadcasts the new value; the preference is written before the
            // broadcast goes out.
            if (sharedPreferences.getBoolean("enable_popup",false)){
                saveBoolean("enable_popup",false);
                img_state_PopUp.setImageResource(R.drawable.switch_off);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
                sendPopUp("off");
            }
            else {
                saveBoolean("enable_popup",true);
                img_state_PopUp.setImageResource(R.drawable.switch_on);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
                sendPopUp("on");
            }
        }
        else if (v == img_state_PopUp){
            // Same popup toggle as the row above, reached by tapping the switch image itself.
            if (sharedPreferences.getBoolean("enable_popup",false)){
                saveBoolean("enable_popup",false);
                img_state_PopUp.setImageResource(R.drawable.switch_off);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
                sendPopUp("off");
            }
            else {
                saveBoolean("enable_popup",true);
                img_state_PopUp.setImageResource(R.drawable.switch_on);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
                sendPopUp("on");
            }
        }
        else if (v == rltPrivacyPolicy){
            // Hands the privacy-policy address to any app that handles ACTION_VIEW for it.
            Uri uri = Uri.parse("https://privacy-policy.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    }
    /**
     * The action and the extra key are both "setup_popup"; LocalBroadcastManager delivers it only
     * to receivers registered with it in this process, and the callers here pass "on" or "off".
     */
    private void sendPopUp(String value){
        Intent intent = new Intent("setup_popup");
        intent.putExtra("setup_popup",value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Writes a boolean preference, for the sound and popup switches alike. apply() saves
     * asynchronously, and the value can be read back at once through the same SharedPreferences.
     */
    private void saveBoolean(String key, boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }
}
