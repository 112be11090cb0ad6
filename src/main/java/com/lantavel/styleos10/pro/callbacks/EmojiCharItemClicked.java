/*
 * Receives the text of an emoji character that was clicked.
 */
package com.lantavel.styleos10.pro.callbacks;

public interface EmojiCharItemClicked {
    void emojiCharItemClickedListenner(String text);
}
