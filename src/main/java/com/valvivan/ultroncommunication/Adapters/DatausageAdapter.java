/*
 * Lists data usage per day from three parallel string arrays. Index i of date, input and output
 * describe the same row. The row count comes from input, so date and output must each be at least
 * that long.
 */
package com.valvivan.ultroncommunication.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivan.ultroncommunication.R;

public class DatausageAdapter extends RecyclerView.Adapter<DatausageAdapter.MyViewHolder> {

    /**
     * Parallel arrays held by reference. Download figures come from input and upload figures from
     * output.
     */
    String[] date, input, output;
    Context context;

    public DatausageAdapter(Context context, String[] date, String[] input, String[] output) {
        this.date = date;
        this.input = input;
        this.output = output;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.data_usage_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_date.setText(date[position]);
        // Values are shown as given with a GB suffix: output "2.5" reads "Upload : 2.5GB".
        holder.tv_upload.setText("Upload : " + output[position] + "GB");
        holder.tv_download.setText("Download : " + input[position] + "GB");

    }

    @Override
    public int getItemCount() {
        // Only input's length is used, so a shorter date or output array throws
        // ArrayIndexOutOfBoundsException during binding.
        return input.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date, tv_upload, tv_download;

        public MyViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_upload = (TextView) view.findViewById(R.id.tv_upload);
            tv_download = (TextView) view.findViewById(R.id.tv_download);
        }
    }
}
