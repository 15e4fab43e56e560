/*
 * Feeds a list of strings to a grid, giving each string its own TextView cell built from the
 * grid_item layout.
 */
package com.pellatro.sdkdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellatro.sdkdemo.R;

import java.util.List;

/**
 * The demo's grid: one cell for each label.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mItems;

    public GridViewAdapter(Context context, List<String> items) {
        mContext = context;
        // The list is kept by reference, so changes the caller makes to it show up once the grid
        // refreshes.
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is reset. A new cell is inflated with
        // attachToRoot false because the grid adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        ((TextView) view.findViewById(R.id.grid_item_text)).setText(mItems.get(position));
        return view;
    }
}
