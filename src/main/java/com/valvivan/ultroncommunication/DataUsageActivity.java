/*
 * Posts to the data-usage endpoint and turns each record of the reply into an entry in three
 * parallel string arrays (date, input, output). DatausageAdapter shows these arrays in a vertical
 * RecyclerView.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.valvivan.ultroncommunication.Adapters.DatausageAdapter;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's daily data usage: date, upload and download.
 */
public class DataUsageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("Data Usage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        ServerCall.post(this, "login/datausage", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                // The three lists grow together, one entry per record, so index i in each belongs
                // to the same day.
                ArrayList<String> date = new ArrayList<>(), input = new ArrayList<>(), output = new ArrayList<>();
                Iterator<String> keys = reply.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The status sits under "msg" beside the records, so that key is skipped.
                    // Every other key must map to an object with date, input and output; otherwise
                    // getString throws, ServerCall's catch only logs it, and no adapter is set.
                    if (!key.equalsIgnoreCase("msg")) {
                        JSONObject day = reply.getJSONObject(key);
                        date.add(day.getString("date"));
                        input.add(day.getString("input"));
                        output.add(day.getString("output"));
                    }
                }
                // toArray(new String[0]) allocates arrays sized to the lists; a reply with only
                // "msg" gives three empty arrays and an empty list.
                rv_list.setAdapter(new DatausageAdapter(DataUsageActivity.this, date.toArray(new String[0]), input.toArray(new String[0]), output.toArray(new String[0])));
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
