package com.lantavel.styleos10.pro.adapter;

/**
 * Adapter that can supply an icon for each page, alongside its page count.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    Object getIconResId(int index);

    int getCount();
}
