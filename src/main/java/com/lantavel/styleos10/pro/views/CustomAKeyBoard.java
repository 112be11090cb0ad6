package com.lantavel.styleos10.pro.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One key of the keyboard: its label is its text, and a tap hands the key to the row's CallBack.
 */
public class CustomAKeyBoard extends TextView {

    /**
     * Told of each tapped key.
     */
    public interface CallBack {
        void clickAKeyboard(CustomAKeyBoard aKeyBoard);
    }

    public CustomAKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier click listener, and the key hands itself to the callback.
     */
    public void setmCallBack(final CallBack callBack) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.clickAKeyboard(CustomAKeyBoard.this);
            }
        });
    }

    /**
     * Draws the key with the normal drawable, and with the press drawable while it is held down.
     */
    public void setBackgroundStates(int normal, int press) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added first: a StateListDrawable takes the first matching
        // entry, and the empty state set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(press));
        states.addState(new int[0], getResources().getDrawable(normal));
        setBackground(states);
    }

    public void setBackgroundNull() {
        setBackground(null);
    }

    public void setColorText(int color) {
        setTextColor(color);
    }

    public void setTypeFaceText(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setUpperCase() {
        // Case mapping uses the device's default locale.
        setText(getText().toString().toUpperCase());
    }

    public void setLowerCase() {
        setText(getText().toString().toLowerCase());
    }
}
