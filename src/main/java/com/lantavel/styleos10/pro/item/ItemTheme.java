/*
 * Immutable pair of an int id and a display name; AdapterGridView reads the id as a colour
 * resource.
 */
package com.lantavel.styleos10.pro.item;

public class ItemTheme {
    private int idTheme;
    private String name;

    public ItemTheme(int idTheme, String name) {
        this.idTheme = idTheme;
        this.name = name;
    }

    public int getIdTheme() {
        return idTheme;
    }

    public String getName() {
        return name;
    }
}
