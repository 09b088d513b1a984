/*
 * Loads the operator's top-ups once when the screen opens and lists one text row per top-up;
 * tapping a row posts that top-up's id to the buy endpoint and toasts the server's answer. The
 * topups field keeps the parsed records so that a row's position maps back to its model.
 * ServerCall handles non-success replies itself, so both callbacks here run only on a "Success"
 * reply.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.TopupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operator's top-ups; choosing one buys it for the customer.
 */
public class BuyTopupsActivity extends AppCompatActivity {
    ArrayList<TopupModel> topups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle("Buy Top-ups");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ListView lv_list = (ListView) findViewById(R.id.lv_list);

        ServerCall.post(this, "login/topups", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                // Until this runs the list has no adapter and no rows, so no click can reach the
                // listener while topups is still empty.
                topups = ServerCall.records(reply, TopupModel.class);
                ArrayList<String> rows = new ArrayList<>();
                for (TopupModel topup : topups) {
                    // Rows are built in the same order as topups, one per record. Example: a
                    // top-up named "Gold" with FUP "50GB" and total 199 gives "Gold, FUP 50GB - ",
                    // then the _rs string, a space and "199".
                    rows.add(topup.getTopup_name() + ", FUP " + topup.getTopup_fup() + " - " + getString(R.string._rs) + " " + topup.getTopup_tot_amount());
                }
                lv_list.setAdapter(new ArrayAdapter<>(BuyTopupsActivity.this, R.layout.spinner_item, rows));
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Map<String, String> params = new HashMap<>();
                params.put("topup_id", topups.get(position).getTopup_id());
                ServerCall.post(BuyTopupsActivity.this, "login/buy_topup", params, new ServerCall.Reply() {
                    @Override
                    public void onSuccess(JSONObject reply) throws JSONException {
                        // Reads "message", not the status key "msg"; if the key is absent,
                        // getString throws, ServerCall's catch only logs it, and no toast appears.
                        Toast.makeText(BuyTopupsActivity.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen, and the call still falls through to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
