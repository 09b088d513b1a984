/*
 * Fetches the customer's payments from "login/paymenthistory" and shows them in a RecyclerView
 * through PaymentHistoryAdapter. The activity builds only the bill-number labels. The adapter
 * receives both the records and those labels and decides which record fields go into which row
 * views.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.valvivan.ultroncommunication.Adapters.PaymentHistoryAdapter;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.BillingInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's payments: bill number, date and amount paid.
 */
public class PaymentHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("Payment History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // A RecyclerView draws nothing without a layout manager, so one is set before any adapter.
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        ServerCall.post(this, "login/paymenthistory", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                ArrayList<BillingInfoModel> payments = ServerCall.records(reply, BillingInfoModel.class);
                // Kept index-aligned with payments: label i belongs to record i. For example, a
                // record with invnum INV-1001 gets "Bill No: INV-1001".
                ArrayList<String> invoiceStrings = new ArrayList<>();
                for (BillingInfoModel payment : payments) {
                    invoiceStrings.add("Bill No: " + payment.getInvnum());
                }
                // The adapter is set only here, so the list has none until this callback runs.
                rv_list.setAdapter(new PaymentHistoryAdapter(PaymentHistoryActivity.this, payments, invoiceStrings));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
