/*
 * Feeds a filterable list of priced items to a list view. The constructor stores the full list and
 * the subscribed ids, and leaves the displayed list empty. Running getFilter().filter(query)
 * builds the case-insensitive name matches off the UI thread, then publishResults installs them as
 * tagsList. getCount, getItem and getView read only that list. Each row pairs the name with a
 * two-decimal price and is grey when already subscribed.
 */
package com.valvivan.ultroncommunication.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivan.ultroncommunication.Models.AlacarteModel;
import com.valvivan.ultroncommunication.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class BoqueListAdapter extends BaseAdapter implements Filterable {
    /**
     * Displayed subset; starts empty and is replaced, not mutated, whenever a filter result is
     * published.
     */
    ArrayList<AlacarteModel> tagsList;
    /**
     * Complete list that every query searches; it is never modified here, and a null value makes
     * every result empty.
     */
    ArrayList<AlacarteModel> originalList;
    /**
     * Subscribed ids; getView checks membership with contains against each item's cp_id.
     */
    ArrayList<String> subscribedChannels;
    Context context;

    private Filter filter = new CustomFilter();

    public BoqueListAdapter(Context context, ArrayList<AlacarteModel> originalList, ArrayList<String> subscribedChannels) {
        tagsList = new ArrayList<>();
        this.originalList = originalList;
        this.context = context;
        this.subscribedChannels = subscribedChannels;
    }

    @Override
    public int getCount() {
        return tagsList.size();
    }

    @Override
    public Object getItem(int position) {
        // The row's name string is returned instead of the AlacarteModel.
        return tagsList.get(position).getCp_name();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row view is inflated on every call, so the label and background of a given position
        // never depend on a previously shown item.
        View view = layoutInflater.inflate(R.layout.states_adapter_item_new, parent, false);
        TextView tv_name;
        RelativeLayout rv_main;
        tv_name = (TextView) view.findViewById(R.id.tv_Statename);
        rv_main = (RelativeLayout) view.findViewById(R.id.rv_main);
        // The label joins the name, " - Rs." and the rounded price, for example price "100" gives
        // "... - Rs.100.00".
        tv_name.setText(tagsList.get(position).getCp_name() +" - Rs."+getroundedFigure(tagsList.get(position).getCp_price()));
        // Keeps the row's position on the view so it can later be read back from the view itself.
        rv_main.setTag(position);

        // Already subscribed items are shown with a grey background
        if(subscribedChannels.contains(tagsList.get(position).getCp_id()))
        {
            rv_main.setBackgroundColor(context.getResources().getColor(R.color.grey_bg));
        }
        else
        {
            rv_main.setBackgroundColor(context.getResources().getColor(R.color.white_bg));
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matches go to a new list on the filter's background thread; the shown list is
            // swapped for it in publishResults, on the UI thread.
            ArrayList<AlacarteModel> matches = new ArrayList<>();
            if (originalList != null) {
                // With a null constraint no loop runs and the published list is empty.
                if (constraint != null) {
                    for (int i = 0; i < originalList.size(); i++) {
                        // Name and query are both lowercased, so the match ignores case; an empty
                        // query matches every item.
                        if (originalList.get(i).getCp_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            matches.add(originalList.get(i));
                        }
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the match list built in performFiltering. A positive count triggers
            // notifyDataSetChanged, and an empty result triggers notifyDataSetInvalidated.
            tagsList = (ArrayList<AlacarteModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Converts the price string to a BigDecimal and sets scale 2 with HALF_UP: "3.005" becomes
     * "3.01" and "3.004" becomes "3.00". A non-numeric string throws NumberFormatException.
     */
    private String getroundedFigure(String unitprice) {
        BigDecimal bill = new BigDecimal(unitprice);
        BigDecimal roundedBill = bill.setScale(2, RoundingMode.HALF_UP);
        return String.valueOf(roundedBill);
    }
}
