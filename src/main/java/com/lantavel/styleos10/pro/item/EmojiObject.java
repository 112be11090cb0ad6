/*
 * Data holder for one emoji: a key, an optional name and an optional path inside the app's assets.
 * The three constructors set different subsets of these, and the setters let any field change
 * later.
 */
package com.lantavel.styleos10.pro.item;

public class EmojiObject {
    private String nameEmoji;
    private String keyEmoji;

    /**
     * Only the three-argument constructor or setPathEmojiInAssert gives this a value.
     */
    private String pathEmojiInAssert;

    public EmojiObject(String nameEmoji, String keyEmoji) {
        this.nameEmoji = nameEmoji;
        this.keyEmoji = keyEmoji;
    }

    /**
     * Only the key is set, so getNameEmoji and getPathEmojiInAssert return null until their
     * setters are called.
     */
    public EmojiObject(String keyEmoji) {
        this.keyEmoji = keyEmoji;
    }

    public EmojiObject(String nameEmoji, String keyEmoji, String pathEmojiInAssert) {
        this.nameEmoji = nameEmoji;
        this.keyEmoji = keyEmoji;
        this.pathEmojiInAssert = pathEmojiInAssert;
    }

    public String getNameEmoji() {
        return nameEmoji;
    }

    public void setNameEmoji(String nameEmoji) {
        this.nameEmoji = nameEmoji;
    }

    public String getKeyEmoji() {
        return keyEmoji;
    }

    public void setKeyEmoji(String keyEmoji) {
        this.keyEmoji = keyEmoji;
    }

    public String getPathEmojiInAssert() {
        return pathEmojiInAssert;
    }

    public void setPathEmojiInAssert(String pathEmojiInAssert) {
        this.pathEmojiInAssert = pathEmojiInAssert;
    }
}
