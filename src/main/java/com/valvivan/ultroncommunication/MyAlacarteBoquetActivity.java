/*
 * Fetches every bouquet and channel the customer has from "login/my_alacarte" and shows them in
 * one flat list. Each row starts with its box number, so items on different boxes can be told
 * apart. UpdateSTBActivity uses the same endpoint to grey out items that are already subscribed.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.AlacarteModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bouquets and channels on each of the customer's set-top boxes.
 */
public class MyAlacarteBoquetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle("My A-la-carte & Bouquets");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Final so the reply callback can reach it; the list has no adapter until that reply
        // arrives.
        final ListView lv_list = (ListView) findViewById(R.id.lv_list);

        ServerCall.post(this, "login/my_alacarte", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                ArrayList<String> rows = new ArrayList<>();
                for (AlacarteModel item : ServerCall.records(reply, AlacarteModel.class)) {
                    // A row reads "box: name - Rs. price". For example, box 1001 with a channel
                    // News at 20 gives "1001: News - Rs. 20" when _rs is "Rs.".
                    rows.add(item.getStb_no() + ": " + item.getCp_name() + " - " + getString(R.string._rs) + " " + item.getCp_price());
                }
                lv_list.setAdapter(new ArrayAdapter<>(MyAlacarteBoquetActivity.this, R.layout.spinner_item, rows));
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
