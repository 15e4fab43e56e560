/*
 * Adapts a list of phone area codes for a dropdown. The ArrayAdapter keeps the list and the row
 * layout, and getView fills each row with the code behind a plus sign.
 */
package com.pellatro.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.entity.CountryCodeBean;

import java.util.List;

/**
 * The rows of the area code list, each showing "+code".
 */
public class SpinnerArrayAdapter extends ArrayAdapter<CountryCodeBean> {

    public SpinnerArrayAdapter(Context context, List<CountryCodeBean> codes) {
        super(context, R.layout.pellatro_area_code_item, codes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one, so scrolling inflates only the rows
        // first shown.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.pellatro_area_code_item, parent, false);
        TextView code = view.findViewById(R.id.pellatro_list_item_code);
        // A code of "86" shows as "+86".
        code.setText("+" + getItem(position).getCode());
        return view;
    }
}
