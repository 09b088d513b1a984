/*
 * Shows the customer's name, username, contact details and address straight from the login record
 * in SaveAppData. It then asks "login/myaccount" for the current plan and wallet balance and fills
 * those two views when the reply arrives. The login record must have been saved before this screen
 * opens.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.UserModel;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's details from the login data, with the wallet balance and current plan from
 * "login/myaccount".
 */
public class MyAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setTitle("My Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These views are filled at once from the saved record. The address is joined as "address,
        // city, state zip", so A, B, C and D read "A, B, C D".
        UserModel user = SaveAppData.getLoginData();
        ((TextView) findViewById(R.id.tv_name)).setText(user.getFirstName() + " " + user.getLastName());
        ((TextView) findViewById(R.id.tv_username)).setText(user.getUserName());
        ((TextView) findViewById(R.id.tv_email)).setText(user.getEmailId());
        ((TextView) findViewById(R.id.tv_mobile)).setText(user.getMobileNo());
        ((TextView) findViewById(R.id.tv_address)).setText(user.getAddress() + ", " + user.getCity() + ", " + user.getState() + " " + user.getZip());

        // The request sends no parameters. The reply's "plan" and "Wallet" keys are
        // case-sensitive, and getString throws JSONException if either is missing. With _rs as
        // "Rs.", a Wallet of 250 shows "Wallet: Rs. 250".
        ServerCall.post(this, "login/myaccount", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                ((TextView) findViewById(R.id.tv_plan)).setText("Plan: " + reply.getString("plan"));
                ((TextView) findViewById(R.id.tv_wallet)).setText("Wallet: " + getString(R.string._rs) + " " + reply.getString("Wallet"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
