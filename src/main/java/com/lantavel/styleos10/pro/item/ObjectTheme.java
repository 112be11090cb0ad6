package com.lantavel.styleos10.pro.item;

/**
 * The saved keyboard theme; ShareThemeSave keeps it as JSON. A new one is the default theme.
 */
public class ObjectTheme {
    /**
     * A new theme holds a background with the default colour and no flag set.
     */
    private BackgroundKeyboard backgroundKeyboard = new BackgroundKeyboard();

    public BackgroundKeyboard getBackgroundKeyboard() {
        return backgroundKeyboard;
    }
}
