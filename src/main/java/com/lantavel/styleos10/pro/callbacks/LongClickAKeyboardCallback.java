/*
 * Receives the key string of a keyboard key that was long-pressed.
 */
package com.lantavel.styleos10.pro.callbacks;

public interface LongClickAKeyboardCallback {
    void aKeyboardLongClickListenner(String key);
}
