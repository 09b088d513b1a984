/*
 * Lists the operator's plans from "login/plans". Tapping a row asks "login/upgrade_plan" to move
 * the customer to that plan's srvid and shows the server's message in a toast. The screen stays
 * open after the reply.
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
import com.valvivan.ultroncommunication.Models.PlansModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operator's plans; choosing one moves the customer to it.
 */
public class UpgradePlanActivity extends AppCompatActivity {
    /**
     * Replaced by the plans reply. Row i of the list is plans entry i, and the click handler
     * depends on that.
     */
    ArrayList<PlansModel> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle("Upgrade Plan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ListView lv_list = (ListView) findViewById(R.id.lv_list);

        ServerCall.post(this, "login/plans", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                plans = ServerCall.records(reply, PlansModel.class);
                ArrayList<String> rows = new ArrayList<>();
                for (PlansModel plan : plans) {
                    // A row reads "name - down / up, FUP fup - Rs. total", e.g. "Basic - 50M /
                    // 50M, FUP 500GB - Rs. 600".
                    rows.add(plan.getSrvname() + " - " + plan.getDownLimit() + " / " + plan.getUpLimit() + ", FUP " + plan.getFup()
                            + " - " + getString(R.string._rs) + " " + plan.getUnitpriceTotal());
                }
                lv_list.setAdapter(new ArrayAdapter<>(UpgradePlanActivity.this, R.layout.spinner_item, rows));
            }
        });

        // The list gets its rows in the same callback that fills plans, so a tapped position
        // always has a matching entry.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Map<String, String> params = new HashMap<>();
                params.put("srvid", plans.get(position).getSrvid());
                // The reply's "message" is shown as it arrives; getString throws JSONException if
                // the key is missing.
                ServerCall.post(UpgradePlanActivity.this, "login/upgrade_plan", params, new ServerCall.Reply() {
                    @Override
                    public void onSuccess(JSONObject reply) throws JSONException {
                        Toast.makeText(UpgradePlanActivity.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                });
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
