/*
 * Receives both name and key of a clicked emoji.
 */
package com.lantavel.styleos10.pro.callbacks;

public interface EmojiClickCallback {
    void emojiClickedListenner(String nameEmoji, String keyEmoji);
}
