/*
 * Hosts ReferAndEarnFragment full-screen under the refer-and-earn title, so one fragment serves in
 * both places.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.valvivan.ultroncommunication.Fragments.ReferAndEarnFragment;

/**
 * The drawer's refer-and-earn screen: the refer tab's fragment in its own activity.
 */
public class ReferandEarnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle(getString(R.string.refer_and_earn));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation, such as after rotation, the fragment manager restores the fragment
        // itself. Adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ReferAndEarnFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
