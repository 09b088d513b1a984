/*
 * Shows payment history rows from two parallel lists. Each row takes its bill number from
 * invoiceStrings and its date and amount from the BillingInfoModel at the same index. The amount
 * is rounded to two decimals for display. getItemCount follows paymentsList, so invoiceStrings
 * needs at least as many entries.
 */
package com.valvivan.ultroncommunication.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivan.ultroncommunication.Models.BillingInfoModel;
import com.valvivan.ultroncommunication.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {

    ArrayList<BillingInfoModel> paymentsList;
    /**
     * Invoice labels matched to paymentsList by index, not looked up from the payment model.
     */
    ArrayList<String> invoiceStrings;
    Context context;

    public PaymentHistoryAdapter(Context context, ArrayList<BillingInfoModel> paymentsList,ArrayList<String> invoiceStrings) {
        this.paymentsList = paymentsList;
        this.invoiceStrings=invoiceStrings;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.payment_history_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        BillingInfoModel payment = paymentsList.get(position);
        // Looked up by position in invoiceStrings, which must line up with paymentsList.
        holder.tv_billNo.setText(invoiceStrings.get(position));
        holder.tv_billDate.setText(payment.getCreated_date());
        // Example: net amount "1499.999" is displayed as "1500.00".
        holder.tv_amountPaid.setText(getroundedFigure(payment.getNet_amount()));

    }

    /**
     * Parses the amount as a BigDecimal and rounds HALF_UP to scale 2, so "10" becomes "10.00". A
     * null or non-numeric amount throws when parsed.
     */
    private String getroundedFigure(String unitprice) {
        BigDecimal bill = new BigDecimal(unitprice);
        BigDecimal roundedBill = bill.setScale(2, RoundingMode.HALF_UP);
        return String.valueOf(roundedBill);
    }

    @Override
    public int getItemCount() {
        return paymentsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_billNo,tv_billDate,tv_amountPaid;

        public MyViewHolder(View view) {
            super(view);
            tv_billNo = (TextView) view.findViewById(R.id.tv_billNo);
            // The date field is bound to the view with id tv_billPaid.
            tv_billDate = (TextView) view.findViewById(R.id.tv_billPaid);
            tv_amountPaid = (TextView) view.findViewById(R.id.tv_amountPaid);
        }
    }
}
