/*
 * Loads the operator's set-top box types from "login/stb_types" into a spinner headed by a prompt.
 * The button sends the chosen type's id to "login/new_stb". On success it opens the
 * registration-success screen and closes this one. Spinner positions are offset by one from
 * stbTypes because of the prompt, and the click handler relies on that offset.
 */
package com.valvivan.ultroncommunication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.Stbtypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a new set-top box of one of the operator's box types.
 */
public class NewSTBActivity extends AppCompatActivity {
    Spinner sp_stbtypes;
    /**
     * Replaced wholesale by the types reply and empty until then; the position check on the button
     * keeps it from being indexed before that.
     */
    ArrayList<Stbtypes> stbTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stb);
        setTitle("New STB");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sp_stbtypes = (Spinner) findViewById(R.id.sp_stbtypes);

        ServerCall.post(this, "login/stb_types", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                stbTypes = ServerCall.records(reply, Stbtypes.class);
                ArrayList<String> labels = new ArrayList<>();
                // Position 0 is the prompt, so position i is stbTypes entry i - 1.
                labels.add("Select STB type");
                for (Stbtypes type : stbTypes) {
                    // A label reads "name - Rs. price + tax tax", e.g. "HD Box - Rs. 1500 + tax
                    // 270".
                    labels.add(type.getStb_type_name() + " - " + getString(R.string._rs) + " " + type.getStb_price() + " + tax " + type.getStb_tax());
                }
                sp_stbtypes.setAdapter(new ArrayAdapter<>(NewSTBActivity.this, R.layout.spinner_item, labels));
            }
        });

        findViewById(R.id.btn_requeststb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = sp_stbtypes.getSelectedItemPosition();
                // Rejects the prompt at 0 and also -1, which a spinner reports while it has no
                // adapter, that is, before the types reply has come.
                if (position < 1) {
                    Toast.makeText(NewSTBActivity.this, "Please select STB type", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // Position 2 is the second type, so it maps to stbTypes index 1.
                params.put("stb_type_id", stbTypes.get(position - 1).getStb_type_id());
                ServerCall.post(NewSTBActivity.this, "login/new_stb", params, new ServerCall.Reply() {
                    @Override
                    public void onSuccess(JSONObject reply) {
                        // Finishing after starting the success screen stops the back button from
                        // returning to this filled form.
                        startActivity(new Intent(NewSTBActivity.this, RegistrationSuccesfullActivity.class));
                        finish();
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
