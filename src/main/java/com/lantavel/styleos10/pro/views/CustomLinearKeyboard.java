/*
 * Keyboard row that applies bulk changes to its children. Every child must be a CustomAKeyBoard,
 * because each method loops over all children, casts them and forwards one change: style, case,
 * label or click callback. setCallBack also applies a default style (the default normal and
 * pressed drawables, black text and the bundled font), while refreshKeyBoard changes the style
 * later without touching the callback. changesSymbols gives the key at each child index the label
 * at the same array index.
 */
package com.lantavel.styleos10.pro.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lantavel.styleos10.pro.R;

public class CustomLinearKeyboard extends LinearLayout {

    private MethodUltilts methodUltilts;
    /**
     * Field initialisers run after the super constructor but before init, so getContext is already
     * available here; each instance loads its own copy of the font.
     */
    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SanFranciscoDisplay-Medium.otf");

    public CustomLinearKeyboard(Context context) {
        super(context);
        init();
    }

    public CustomLinearKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomLinearKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallBack(CustomAKeyBoard.CallBack callBack) {
        // A child of any other type makes the cast throw ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            ((CustomAKeyBoard) getChildAt(i)).setBackgroundStates(R.drawable.nomal_keyboard_default_ios, R.drawable.press_keyboard_default_ios);
            ((CustomAKeyBoard) getChildAt(i)).setColorText(getResources().getColor(R.color.black));
            ((CustomAKeyBoard) getChildAt(i)).setTypeFaceText(typeface);
            ((CustomAKeyBoard) getChildAt(i)).setmCallBack(callBack);
        }
    }

    /**
     * Restyles every key but keeps the callback that setCallBack set.
     */
    public void refreshKeyBoard(int normal, int press, int colorText, Typeface typeText) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CustomAKeyBoard) getChildAt(i)).setBackgroundStates(normal, press);
            ((CustomAKeyBoard) getChildAt(i)).setColorText(colorText);
            ((CustomAKeyBoard) getChildAt(i)).setTypeFaceText(typeText);
        }
    }

    /**
     * Each key clears its own background, for example so that a background behind the row shows
     * through.
     */
    public void backgroundNull() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CustomAKeyBoard) getChildAt(i)).setBackgroundNull();
        }
    }


    public void init() {
        methodUltilts = new MethodUltilts(getContext());
    }

    public void upToCase() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CustomAKeyBoard) getChildAt(i)).setUpperCase();
        }
    }

    public void toLowerCase() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CustomAKeyBoard) getChildAt(i)).setLowerCase();
        }
    }

    public void changesSymbols(String[] arrSymbol) {
        // arrSymbol needs at least getChildCount entries: a row of 10 keys reads arrSymbol[0] to
        // [9] and ignores any extra entries, while a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < getChildCount(); i++) {
            ((CustomAKeyBoard) getChildAt(i)).setText(arrSymbol[i]);
        }
    }


}
