/*
 * Reads the "mobile" value that login stored in the business_mobile preference file, shows it, and
 * opens the dialer with it when the call button is pressed.
 */
package com.valvivan.ultroncommunication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * The operator's mobile number stored at login, and a button that dials it.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle("Contact Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default is empty when login has stored nothing: the label stays blank and the dialer
        // receives a bare "tel:" URI.
        final String businessMobileNo = getSharedPreferences(getString(R.string.business_mobile), Context.MODE_PRIVATE).getString("mobile", "");
        ((TextView) findViewById(R.id.tv_mobile)).setText(businessMobileNo);
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the number into the dialer, so no call permission is
                // needed and the user places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + businessMobileNo)));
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
