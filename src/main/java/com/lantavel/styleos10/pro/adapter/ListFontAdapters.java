/*
 * Backs a grid of font file names, drawing each name in the font it names. The list passed in is
 * used as it is; each item is the name string, and its id is its position.
 */
package com.lantavel.styleos10.pro.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of the fonts under assets/fonts; each cell shows a font's file name drawn in that font, and
 * the items are those names.
 */
public class ListFontAdapters extends BaseAdapter {
    private Context mContext;
    private List<String> listFonts;

    public ListFontAdapters(Context context, List<String> listFonts) {
        this.mContext = context;
        this.listFonts = listFonts;
    }

    @Override
    public int getCount() {
        return listFonts.size();
    }

    @Override
    public Object getItem(int i) {
        return listFonts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A recycled cell is a TextView made below, so the cast holds for any view this adapter
        // returned.
        TextView textView = (TextView) view;
        if (textView == null) {
            textView = new TextView(mContext);
            // Every cell is a fixed 120 px tall and fills the column width.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(listFonts.get(pos));
        // The typeface is loaded from assets each time a cell is bound. The name must be a file
        // under fonts/, or createFromAsset throws.
        textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + listFonts.get(pos)));
        return textView;
    }
}
