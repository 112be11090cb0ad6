/*
 * Shows images from the app's assets in a grid, with one cell per relative path in listBackground.
 * Glide loads each image asynchronously from the asset URI, and a tick view is visible only on the
 * cell whose index equals mPosition. setPositionSelected and updateDataChanges each replace one
 * piece of state and then call notifyDataSetChanged, so the grid rebinds its visible cells.
 */
package com.lantavel.styleos10.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantavel.styleos10.pro.R;

import java.util.List;

public class BackgroundFromAssetsAdapter extends BaseAdapter {
    private List<String> listBackground;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private int mPosition;

    public BackgroundFromAssetsAdapter(List<String> listBackground, Context context, int mPosition) {
        this.listBackground = listBackground;
        this.mContext = context;
        this.mPosition = mPosition;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listBackground.size();
    }

    @Override
    public Object getItem(int i) {
        return listBackground.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so ids are not stable across updateDataChanges.
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A fresh holder is built on every call, but for recycled views it is replaced by the one
        // stored in the tag.
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_gridview_background_fromassets, viewGroup, false);
            viewHolder.imgBackground = view.findViewById(R.id.imgGvBackgroundFromAssets);
            viewHolder.imgChoose = view.findViewById(R.id.imChoose);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Glide.with(mContext).load("file:///android_asset/" + listBackground.get(pos))
                .into(viewHolder.imgBackground);
        // The tick marks the cell last passed to setPositionSelected.
        viewHolder.imgChoose.setVisibility(pos == mPosition ? View.VISIBLE : View.GONE);

        return view;
    }

    public void setPositionSelected(int po) {
        this.mPosition = po;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imgBackground, imgChoose;
    }

    /**
     * Swaps in a new list reference, so getCount and getView read the new entries on the next
     * redraw.
     */
    public void updateDataChanges (List<String> listBackground) {
        this.listBackground = listBackground;
        notifyDataSetChanged();
    }
}
