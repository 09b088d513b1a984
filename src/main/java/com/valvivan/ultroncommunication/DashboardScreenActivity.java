/*
 * Hosts one fragment at a time in main_container, switched from a bottom navigation bar, beside a
 * side drawer whose items open other screens or log the user out. onCreate sets up the toolbar,
 * shows HomeFragment first, wires the bottom bar, fires the wallet request and then builds the
 * drawer. The wallet request posts the stored login's username and userid, and on a "Success"
 * reply appends the returned Wallet value, highlighted, to the wallet drawer item's title.
 * onResume fills the drawer header with the stored user's name and email, and a back press asks
 * for confirmation before leaving.
 */
package com.valvivan.ultroncommunication;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valvivan.ultroncommunication.CustomClasses.BottomNavigationViewHelper;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Fragments.ComplaintsFragment;
import com.valvivan.ultroncommunication.Fragments.HomeFragment;
import com.valvivan.ultroncommunication.Fragments.QuickPayFragment;
import com.valvivan.ultroncommunication.Fragments.ReferAndEarnFragment;
import com.valvivan.ultroncommunication.Models.UserModel;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardScreenActivity extends AppCompatActivity {
    /**
     * Reused for every fragment swap; a fresh transaction is begun each time because a committed
     * one cannot be committed again.
     */
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * The fragment most recently chosen, replaced by a new instance on every bottom-bar tap.
     */
    Fragment fragment;
    ImageView img_call;
    RelativeLayout rl_main;
    private Toolbar toolbar;
    /**
     * The bottom bar's menu, kept so the listener can reset the icons of the items that were not
     * tapped.
     */
    Menu menu;
    TextView tv_userName;
    TextView tv_email;
    private DrawerLayout drawerLayout;
    ScrollView scrl_nav;
    NavigationView navigationView;
    private TextView wallet;
    /**
     * Wallet value from the last successful account reply, also used to size the highlighted span
     * in the drawer title.
     */
    private String walletamount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_screen);
        img_call = (ImageView) findViewById(R.id.img_call);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.dashboard);
        setSupportActionBar(toolbar);

        // HomeFragment is committed before the bottom bar is wired, so the container is never
        // empty on first display.
        fragmentManager = getSupportFragmentManager();
        fragment = new HomeFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, fragment).commit();
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        menu = bottomNavigationView.getMenu();
        // Home starts with its dark icon to mark it as selected, matching the fragment shown
        // above.
        menu.findItem(R.id.action_home).setIcon(R.drawable.homeblk);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case hides the call icon, builds a new fragment, gives the tapped item its
                // selected icon and resets the other three to their plain icons; an id not listed
                // here leaves fragment unchanged and re-commits it.
                switch (item.getItemId()) {
                    case R.id.action_home:
                        img_call.setVisibility(View.GONE);
                        fragment = new HomeFragment();
                        item.setIcon(R.drawable.homeblk);
                        menu.findItem(R.id.action_quickpay).setIcon(R.drawable.quickicon);
                        menu.findItem(R.id.action_referandearn).setIcon(R.drawable.referwhite);
                        menu.findItem(R.id.action_customercare).setIcon(R.drawable.customergreen);
                        break;
                    case R.id.action_quickpay:
                        img_call.setVisibility(View.GONE);
                        fragment = new QuickPayFragment();
                        item.setIcon(R.drawable.quickpayblack);
                        menu.findItem(R.id.action_home).setIcon(R.drawable.homewhite);
                        menu.findItem(R.id.action_referandearn).setIcon(R.drawable.referwhite);
                        menu.findItem(R.id.action_customercare).setIcon(R.drawable.customergreen);
                        break;
                    case R.id.action_referandearn:
                        img_call.setVisibility(View.GONE);
                        fragment = new ReferAndEarnFragment();
                        item.setIcon(R.drawable.referandearngreen);
                        menu.findItem(R.id.action_home).setIcon(R.drawable.homewhite);
                        menu.findItem(R.id.action_quickpay).setIcon(R.drawable.quickicon);
                        menu.findItem(R.id.action_customercare).setIcon(R.drawable.customergreen);
                        break;
                    case R.id.action_customercare:
                        img_call.setVisibility(View.GONE);
                        fragment = new ComplaintsFragment();
                        item.setIcon(R.drawable.customergreen);
                        menu.findItem(R.id.action_home).setIcon(R.drawable.homewhite);
                        menu.findItem(R.id.action_quickpay).setIcon(R.drawable.quickicon);
                        menu.findItem(R.id.action_referandearn).setIcon(R.drawable.referwhite);
                        break;
                }
                // The replace is not added to the back stack, so a tab switch cannot be undone
                // with Back, and each new instance starts with fresh state.
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.main_container, fragment).commit();
                return true;
            }
        });
        // Called before initNavigationDrawer even though its response handler reads
        // navigationView, so it relies on that field being set by the time the reply is handled.
        WalletBalence();
        initNavigationDrawer();
    }

    /**
     * Works only after setSupportActionBar in onCreate; before that getSupportActionBar returns
     * null.
     */
    public void setToolBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void initNavigationDrawer() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // A null tint list makes the drawer show each icon in its own colours instead of one tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Every listed item starts its screen on top of this one and closes the drawer, so
                // Back from that screen returns here; logout is the only case that also finishes
                // this activity.
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.new_stb:
                        Intent stbIntent = new Intent(DashboardScreenActivity.this, NewSTBActivity.class);
                        startActivity(stbIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.update_stb:
                        // The static list on UpdateSTBActivity is emptied only when it already
                        // exists, so a new update session does not start with items from an
                        // earlier one; a null list stays null.
                        if (UpdateSTBActivity.tagalacarteList != null) {
                            UpdateSTBActivity.tagalacarteList = new ArrayList<>();
                        }
                        Intent updateIntent = new Intent(DashboardScreenActivity.this, UpdateSTBActivity.class);
                        startActivity(updateIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_myAccount:
                        Intent myAccountIntent = new Intent(DashboardScreenActivity.this, MyAccountActivity.class);
                        startActivity(myAccountIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_billingHistory:
                        Intent billinghistoryIntent = new Intent(DashboardScreenActivity.this, BillingHistoryActivity.class);
                        startActivity(billinghistoryIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_paymentHistory:
                        Intent paymenthistoryIntent = new Intent(DashboardScreenActivity.this, PaymentHistoryActivity.class);
                        startActivity(paymenthistoryIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_raiseComplaint:
                        Intent complIntent = new Intent(DashboardScreenActivity.this, ComplaintsScreenActivity.class);
                        startActivity(complIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_dataUsage:
                        Intent dataUsageIntent = new Intent(DashboardScreenActivity.this, DataUsageActivity.class);
                        startActivity(dataUsageIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_upgradePlans:
                        Intent upgradePlansIntent = new Intent(DashboardScreenActivity.this, UpgradePlanActivity.class);
                        startActivity(upgradePlansIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_buytopup:
                        Intent topupIntent = new Intent(DashboardScreenActivity.this, BuyTopupsActivity.class);
                        startActivity(topupIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.my_alaboquet:
                        Intent myalaintent = new Intent(DashboardScreenActivity.this, MyAlacarteBoquetActivity.class);
                        startActivity(myalaintent);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.menu_special_offers:
                        Intent specialpffersIntent = new Intent(DashboardScreenActivity.this, SpecialOffersActivity.class);
                        startActivity(specialpffersIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_referandearn:
                        Intent referandearnIntent = new Intent(DashboardScreenActivity.this, ReferandEarnActivity.class);
                        startActivity(referandearnIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_change_pwd:
                        Intent changepwdIntent = new Intent(DashboardScreenActivity.this, ChangePasswordActivity.class);
                        startActivity(changepwdIntent);
                        drawerLayout.closeDrawers();

                        break;

                    case R.id.menu_contactus:
                        Intent contactusIntent = new Intent(DashboardScreenActivity.this, ContactUsActivity.class);
                        startActivity(contactusIntent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.menu_logout:
                        // Passing null to the saved operator login means the app must go back
                        // through operator-code search on the next start.
                        SaveAppData.saveOperatorLoginData(null);
                        Intent loginIntent = new Intent(DashboardScreenActivity.this, SearchOperatorCodeActivity.class);
                        // CLEAR_TASK with NEW_TASK drops every activity in the task, so Back from
                        // the operator-code screen cannot return to the dashboard.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);
                        finish();
                        drawerLayout.closeDrawers();

                        break;
                }
                return true;
            }
        });
        // The header is child 0 of the navigation view; its name and email views are filled in
        // onResume, which therefore needs this method to have run.
        View header = navigationView.getHeaderView(0);
        tv_email = (TextView) header.findViewById(R.id.tv_email);
        tv_userName = (TextView) header.findViewById(R.id.tv_userName);
        // Assigned after the item listener is installed, which works because the listener reads
        // drawerLayout only when an item is clicked.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // The overridden open and close callbacks only call super, so the toggle behaves as the
        // stock one tied to this toolbar.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Syncs the toolbar's drawer indicator with whether the drawer is currently open or
        // closed.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so a name or email changed elsewhere shows in the
        // header; with no stored login the header keeps its previous text.
        UserModel model = SaveAppData.getLoginData();
        if (model != null) {
            tv_userName.setText(model.getFirstName());
            tv_email.setText(model.getEmailId());
        }

    }

    @Override
    public void onBackPressed() {
        // The negative button has no listener and just closes the dialog; only the positive button
        // leaves the screen.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Calling the outer class's super avoids re-entering this override, which
                        // would only show the dialog again.
                        DashboardScreenActivity.super.onBackPressed();
                    }
                }).create().show();
    }

    /**
     * Shows a non-cancelable progress dialog, POSTs to login/myaccount and updates the wallet
     * drawer title on success; the dialog is dismissed on success, on a non-success msg, on any
     * parsing exception and on a network error.
     */
    private void WalletBalence() {

        try {
            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(DashboardScreenActivity.this);
            progressdialog.show();
            progressdialog.setCancelable(false);

            // The endpoint path is joined onto whatever base URL BaseUrlClass returns.
            String url = BaseUrlClass.getBaseUrl() + "login/myaccount";
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);

                                // A reply without a msg key throws JSONException, handled below by
                                // logging and dismissing the dialog without touching the title.
                                if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {

                                    walletamount = jsonObject.getString("Wallet");
                                    MenuItem tvWallet = navigationView.getMenu().findItem(R.id.menu_wallet);
                                    String label = tvWallet.getTitle().toString();
                                    // With label "Wallet" and amount "250" the title is "Wallet
                                    // 250 ", 13 chars; the spans start at 13 - (3 + 2) = 8, so
                                    // they cover " 250 ", the amount with one space on each side.
                                    String title = label + "   " + walletamount + " ";
                                    SpannableString sColored = new SpannableString(title);
                                    // Grey background and white text apply only to that trailing
                                    // part, so the label keeps the drawer's normal styling.
                                    sColored.setSpan(new BackgroundColorSpan(Color.GRAY), title.length() - (walletamount.length() + 2), title.length(), 0);
                                    sColored.setSpan(new ForegroundColorSpan(Color.WHITE), title.length() - (walletamount.length() + 2), title.length(), 0);
                                    // The alignment spans the whole title it builds.
                                    sColored.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, title.length(), 0);
                                    // The new title is built from the current one, so each
                                    // successful call appends another amount to whatever title is
                                    // already there.
                                    tvWallet.setTitle(sColored);
                                } else {
                                    // Any msg other than "Success", in any letter case, leads here
                                    // and leaves the wallet title as it was.
                                    Toast.makeText(DashboardScreenActivity.this, "No History Found", Toast.LENGTH_SHORT).show();
                                }
                                progressdialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressdialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressdialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressdialog.dismiss();
                    VolleyLog.e("Error: ", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Params are read when Volley builds the request body, so the stored login
                    // must still be present at that moment.
                    params.put("username", SaveAppData.getLoginData().getUserName());
                    params.put("userid", SaveAppData.getLoginData().getUserid());
                    return params;
                }
            };
            // The first attempt times out after 7500 ms, and Volley's default retry count and
            // backoff multiplier govern any retries.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            // The request goes onto the queue that ServerCall supplies for this context; the reply
            // is handled by the listeners above.
            RequestQueue requestQueue = ServerCall.queue(DashboardScreenActivity.this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Only failures while building or queuing the request reach here; they are logged and
            // nothing else is done.
            e.printStackTrace();
        }
    }
}
