package com.lantavel.styleos10.pro.item;

/**
 * How the keyboard is painted: an image file when isBackground, an asset image when isAssets, the
 * drawable named by mStyleKeyboard when isDrawable, else the colour string mColor_bg.
 */
public class BackgroundKeyboard {
    /**
     * The value of R.color.theme_default as Resources.getString gives it.
     */
    private String mColor_bg = "#ffd1d5db";
    /**
     * A file path when isBackground, or an assets path such as "bg_theme/bg_2.png" when isAssets.
     */
    private String mPath_bg;
    /**
     * A drawable resource name, such as "theme_galexy".
     */
    private String mStyleKeyboard;
    /**
     * When more than one flag is set, KeyboardService takes isBackground first, then isAssets,
     * then isDrawable.
     */
    private boolean isBackground;
    private boolean isAssets;
    private boolean isDrawable;
    /**
     * Set when a font is chosen on the theme screen.
     */
    private boolean isSetFont;

    public String getmColor_bg() {
        return mColor_bg;
    }

    public void setmColor_bg(String mColor_bg) {
        this.mColor_bg = mColor_bg;
    }

    public String getmPath_bg() {
        return mPath_bg;
    }

    public void setmPath_bg(String mPath_bg) {
        this.mPath_bg = mPath_bg;
    }

    public String getmStyleKeyboard() {
        return mStyleKeyboard;
    }

    public void setmStyleKeyboard(String mStyleKeyboard) {
        this.mStyleKeyboard = mStyleKeyboard;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setIsAssets(boolean assets) {
        isAssets = assets;
    }

    public boolean isDrawable() {
        return isDrawable;
    }

    public void setIsDrawable(boolean drawable) {
        isDrawable = drawable;
    }

    public boolean isSetFont() {
        return isSetFont;
    }

    public void setIsSetFont(boolean setFont) {
        isSetFont = setFont;
    }
}
