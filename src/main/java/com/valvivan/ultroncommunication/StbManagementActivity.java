/*
 * Offers two tappable labels that open NewSTBActivity and UpdateSTBActivity, plus an up arrow that
 * closes the screen.
 */
package com.valvivan.ultroncommunication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class StbManagementActivity extends AppCompatActivity {
    TextView new_stb;
    TextView update_stb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stb_management);
        new_stb=(TextView)findViewById(R.id.new_stb);
        update_stb=(TextView)findViewById(R.id.update_stb);


        setTitle("STB Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // This activity is not finished when either screen opens, so pressing back there returns
        // here.
        new_stb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StbManagementActivity.this,NewSTBActivity.class);
                startActivity(i);

            }
        });
        update_stb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StbManagementActivity.this,UpdateSTBActivity.class);
                startActivity(i);

            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this activity rather than navigating to a declared parent;
        // super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }
}
