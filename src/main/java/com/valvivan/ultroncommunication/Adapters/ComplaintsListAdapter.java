/*
 * Binds a list of complaint records into RecyclerView rows. onCreateViewHolder inflates the row,
 * and MyViewHolder looks up its views once. onBindViewHolder then fills those views from the model
 * at each position: the customer name, mobile number, ticket number, category, creation date, text
 * and a status label. Each row's call icon opens the dialer with a business number read from
 * SharedPreferences at click time.
 */
package com.valvivan.ultroncommunication.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivan.ultroncommunication.Models.ComplaintsListModel;
import com.valvivan.ultroncommunication.R;

import java.util.ArrayList;

public class ComplaintsListAdapter extends RecyclerView.Adapter<ComplaintsListAdapter.MyViewHolder> {

    /**
     * Backing list held by reference; getItemCount and onBindViewHolder both index into it
     * directly.
     */
    ArrayList<ComplaintsListModel> complaintsList;
    /**
     * Used when the call icon is tapped, to read SharedPreferences and start the dialer activity.
     */
    Context context;

    public ComplaintsListAdapter(Context context, ArrayList<ComplaintsListModel> complaintsList) {
        this.complaintsList = complaintsList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.complaints_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ComplaintsListModel complaint = complaintsList.get(position);

        // A null display name and the literal text "null" are both treated as absent. Example:
        // display name "A" with username "u1" shows "A( u1 )", while "null" shows just "u1".
        if (complaint.getDisplay_name() != null) {
            if (complaint.getDisplay_name().equals("null")) {
                holder.tv_custName.setText(complaint.getUsername());
            } else {
                holder.tv_custName.setText(complaint.getDisplay_name() + "( " + complaint.getUsername() + " )");
            }
        } else {
            holder.tv_custName.setText(complaint.getUsername());
        }
        holder.tv_mobileNo.setText(complaint.getMobile());
        // The field named tv_addr is filled with the complaint's ticket number.
        holder.tv_addr.setText(complaint.getComp_ticketno());
        holder.tv_compType.setText(" " + complaint.getComplaintCategory());
        holder.tv_createdOn.setText(" " + complaint.getDateCreated());
        holder.tv_desc.setText(" " + complaint.getComplaint());
        // Status codes map as "1" to Processing and "2" to Closed, and any other value shows Open.
        // getComp_status() must not be null, since equals is called on it.
        if (complaint.getComp_status().equals("1")) {
            holder.tv_compstatus.setText(" Processing");
        } else if (complaint.getComp_status().equals("2")) {
            holder.tv_compstatus.setText(" Closed");
        } else
            holder.tv_compstatus.setText(" Open");

        // Opens the dialer with the stored business number
        holder.img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference file name comes from a string resource, and the number is read
                // under key "mobile" on each click. With no stored value, getString returns the
                // null default.
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.business_mobile), Context.MODE_PRIVATE);
                String businessMobileNo = sharedPreferences.getString("mobile", null);
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + businessMobileNo));
                context.startActivity(callIntent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

    /**
     * Caches the row's child views found by id, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_custName, tv_mobileNo, tv_addr, tv_compType, tv_createdOn, tv_desc, tv_compstatus;
        ImageView img_call;

        public MyViewHolder(View view) {
            super(view);
            tv_custName = (TextView) view.findViewById(R.id.tv_uname);
            tv_mobileNo = (TextView) view.findViewById(R.id.tv_phoneNo);
            tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            tv_compType = (TextView) view.findViewById(R.id.tv_compType);
            tv_createdOn = (TextView) view.findViewById(R.id.tv_createdOn);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_compstatus = (TextView) view.findViewById(R.id.tv_compstatus);
            img_call = (ImageView) view.findViewById(R.id.img_call);
        }
    }
}
