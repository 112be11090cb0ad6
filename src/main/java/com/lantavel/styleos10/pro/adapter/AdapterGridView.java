/*
 * Shows a list of themes as grid cells: each cell is inflated from item_theme once, its views are
 * cached in a ViewHolder stored as the view's tag, and recycled cells reuse that holder. Each
 * cell's background colour comes from the ItemTheme's id, read as a colour resource, and its label
 * from the theme name. setPositionSelected stores a new position and asks the grid to redraw.
 */
package com.lantavel.styleos10.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.styleos10.pro.R;
import com.lantavel.styleos10.pro.item.ItemTheme;

import java.util.ArrayList;

public class AdapterGridView extends ArrayAdapter<ItemTheme> {

    private ArrayList<ItemTheme> arrChooseTheme;
    private Context context;
    private int mPosition;

    public AdapterGridView(Context context, int resource, ArrayList<ItemTheme> objects, int position) {
        super(context, resource, objects);
        this.arrChooseTheme = objects;
        this.context = context;
        this.mPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // views are looked up once; otherwise the holder from the tag avoids repeated findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.imTheme);
            viewHolder.imCheck = convertView.findViewById(R.id.imChoose);
            viewHolder.tvName = convertView.findViewById(R.id.tvThemes);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getIdTheme is passed to getColor as a colour resource id, so an id that names no
        // resource throws Resources.NotFoundException.
        viewHolder.imageView.setBackgroundColor(context.getResources().getColor(arrChooseTheme.get(position).getIdTheme()));

        viewHolder.tvName.setText(arrChooseTheme.get(position).getName());
        return convertView;
    }

    /**
     * Redraws every visible cell after storing the new position.
     */
    public void setPositionSelected(int po) {
        this.mPosition = po;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView imageView;
        ImageView imCheck;
        TextView tvName;
    }
}
