/*
 * Adapts a list of complaint categories for a spinner: count and item come straight from the list,
 * and every row is a freshly inflated spinner_item TextView holding that category's title.
 */
package com.valvivan.ultroncommunication.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvivan.ultroncommunication.Models.ComplaintsCategoryModel;
import com.valvivan.ultroncommunication.R;

import java.util.ArrayList;

/**
 * Spinner adapter over complaint categories, each row showing its title.
 */
public class TvCatAdapter extends BaseAdapter {
    Context context;
    ArrayList<ComplaintsCategoryModel> categories;

    public TvCatAdapter(Context context, ArrayList<ComplaintsCategoryModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index, so a selection's id and position always agree; this holds only
        // while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false because the spinner adds the returned row to its parent itself.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        view.setText(categories.get(position).getCt_title());
        return view;
    }
}
