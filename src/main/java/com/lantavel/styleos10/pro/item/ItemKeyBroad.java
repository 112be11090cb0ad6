/*
 * Holds two colour strings; there are no getters, so they are write-only.
 */
package com.lantavel.styleos10.pro.item;

public class ItemKeyBroad {
    private String colorTextSmall;
    private String colorTextMain;

    public ItemKeyBroad(String colorTextSmall, String colorTextMain) {
        this.colorTextSmall = colorTextSmall;
        this.colorTextMain = colorTextMain;
    }
}
