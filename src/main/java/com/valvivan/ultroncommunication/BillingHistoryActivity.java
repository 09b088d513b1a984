/*
 * Shows a subscriber's past bills, one at a time, picked from a dropdown of bill dates. onCreate
 * binds the views and calls GetBillingInfo, which posts the session's username and user id to the
 * billing endpoint through Volley; a swipe-to-refresh repeats that call. On a "Success" reply,
 * every key except "msg" is parsed by Gson into a BillingInfoModel. fillMonthsDropDown then labels
 * the spinner through getMonth, and the spinner's selection listener writes the chosen bill's
 * fields and computed amounts into the views. The list, the months array and the three BigDecimal
 * amounts are fields shared by the response handler, the dropdown filler and that listener.
 */
package com.valvivan.ultroncommunication;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.BillingInfoModel;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BillingHistoryActivity extends AppCompatActivity {

    /**
     * Spinner position i and months[i] both refer to the entry at index i of this list, so all
     * three must stay in the same order.
     */
    ArrayList<BillingInfoModel> billingInfoList;
    /**
     * Filled slot by slot by getMonth; a slot stays unset when that entry's date fails to parse.
     */
    String[] months;
    Spinner sp_months;
    LinearLayout ll_addon1,ll_addon2;
    TextView tv_baseprice,tv_addon1,tv_addon2,tv_totinvoice,tv_activePlan;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hold the amounts for the current selection; each add-on is reset to zero when the chosen
     * bill has none, so an earlier bill's value never leaks into the total.
     */
    BigDecimal addon1 = BigDecimal.ZERO, addon2 = BigDecimal.ZERO, totalinvoice = BigDecimal.ZERO;

    TextView tv_billgenOn, tv_billNo, tv_usage, tv_billPeriod, tv_dueDate;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_history);
        setTitle(getString(R.string.billing_history));
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        ll_addon1 = (LinearLayout) findViewById(R.id.ll_addon1);
        ll_addon2 = (LinearLayout) findViewById(R.id.ll_addon2);
        tv_baseprice = (TextView) findViewById(R.id.tv_baseprice);
        tv_addon1 = (TextView) findViewById(R.id.tv_addon1);
        tv_addon2 = (TextView) findViewById(R.id.tv_addon2);
        tv_totinvoice = (TextView) findViewById(R.id.tv_totinvoice);
        tv_activePlan = (TextView) findViewById(R.id.tv_activePlan);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A pull reruns the whole request; every exit path of both Volley listeners turns the
        // refresh indicator off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetBillingInfo();
            }
        });

        tv_billgenOn = (TextView) findViewById(R.id.tv_billgenOn);
        tv_billNo = (TextView) findViewById(R.id.tv_billNo);
        tv_usage = (TextView) findViewById(R.id.tv_usage);
        tv_billPeriod = (TextView) findViewById(R.id.tv_billPeriod);
        tv_dueDate = (TextView) findViewById(R.id.tv_dueDate);
        sp_months = (Spinner) findViewById(R.id.sp_months);

        GetBillingInfo();
    }

    /**
     * Each call builds a new non-cancellable dialog and a new request; the user waits until one of
     * the two callbacks dismisses the dialog.
     */
    private void GetBillingInfo() {
        try {

            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(BillingHistoryActivity.this);
            progressdialog.show();
            progressdialog.setCancelable(false);

            String url =BaseUrlClass.getBaseUrl()+ "login/billinginfo";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    JSONObject jsonObject = null;
                    try {
                        // A body that is not JSON stops here, after clearing both indicators, and
                        // leaves the previous list and spinner in place.
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        progressdialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }

                    try {
                        // If "msg" is absent, getString throws JSONException; the catch below then
                        // clears the indicators.
                        if(jsonObject.getString("msg").equalsIgnoreCase("Success")){
                            // The list is rebuilt on every successful response, so a swipe refresh
                            // replaces the previous entries instead of adding to them; any other
                            // reply keeps them, as it keeps the spinner.
                            billingInfoList = new ArrayList<>();
                            // Every key other than "msg" holds one bill entry
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (!key.equalsIgnoreCase("msg")) {
                                    // Each value other than "msg" must itself be a JSON object, or
                                    // getJSONObject throws. Entries are added, and so listed in
                                    // the spinner, in the order keys() returns them.
                                    BillingInfoModel billingInfo = new Gson().fromJson(jsonObject.getJSONObject(key).toString(), new TypeToken<BillingInfoModel>() {
                                    }.getType());
                                    billingInfoList.add(billingInfo);
                                }
                            }
                            fillMonthsDropDown();
                            // The listener reads the billingInfoList field when a selection
                            // happens, so it always works on the latest list.
                            sp_months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                // Position i indexes billingInfoList directly, since the adapter
                                // was built from months in the same order.
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    tv_activePlan.setText(billingInfoList.get(i).getSrvname());
                                    tv_billgenOn.setText(billingInfoList.get(i).getCreated_date());
                                    tv_billNo.setText(billingInfoList.get(i).getInvnum());
                                    // Usage is hidden for every bill, whatever the data holds.
                                    tv_usage.setVisibility(View.GONE);
                                    // The bill period shows the same created date as the
                                    // generated-on field.
                                    tv_billPeriod.setText(billingInfoList.get(i).getCreated_date());
                                    tv_dueDate.setText(billingInfoList.get(i).getExpiration());

                                    // An add-on counts as absent when its name is a real null or
                                    // the literal text "null".
                                    if (billingInfoList.get(i).getCp_name() != null && !billingInfoList.get(i).getCp_name().equals("null")) {
                                        ll_addon1.setVisibility(View.VISIBLE);
                                        // The add-on amount is price plus tax, parsed from
                                        // strings as exact decimals. For example, "100" and "18"
                                        // give 118, shown as "Rs. 118".
                                        addon1 = new BigDecimal(billingInfoList.get(i).getCp_price()).add(new BigDecimal(billingInfoList.get(i).getCp_tax()));
                                        tv_addon1.setText("Rs. "+addon1);
                                    } else {
                                        ll_addon1.setVisibility(View.GONE);
                                        addon1 = BigDecimal.ZERO;
                                    }

                                    // The second add-on follows the same rule and arithmetic as
                                    // the first.
                                    if (billingInfoList.get(i).getVp_name() != null && !billingInfoList.get(i).getVp_name().equals("null")) {
                                        ll_addon2.setVisibility(View.VISIBLE);
                                        addon2 = new BigDecimal(billingInfoList.get(i).getVp_price()).add(new BigDecimal(billingInfoList.get(i).getVp_tax()));
                                        tv_addon2.setText("Rs. "+addon2);
                                    } else {
                                        ll_addon2.setVisibility(View.GONE);
                                        addon2 = BigDecimal.ZERO;

                                    }
                                    // Price and tax must be numeric strings; new BigDecimal throws
                                    // NumberFormatException otherwise.
                                    BigDecimal totbaseprice = new BigDecimal(billingInfoList.get(i).getPrice())
                                            .add(new BigDecimal(billingInfoList.get(i).getTax()));
                                    tv_baseprice.setText("Rs. "+totbaseprice);

                                    // The total is the sum of the three amounts. For example, base
                                    // 590, add-on 118 and add-on 0 give 708.
                                    totalinvoice = addon1.add(addon2).add(totbaseprice);
                                    // BigDecimal keeps the scale of its inputs, so "590.00" plus
                                    // "0" prints as 590.00, not 590.
                                    tv_totinvoice.setText("Rs. "+totalinvoice+"");

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }else {
                            // Any "msg" other than "Success", compared without regard to case,
                            // shows this toast and keeps the previous list and spinner.
                            Toast.makeText(BillingHistoryActivity.this, "No History Found", Toast.LENGTH_SHORT).show();
                        }

                        progressdialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressdialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached on network failure, an HTTP error status, or a timeout once the
                    // retries are used up.
                    progressdialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    VolleyLog.e("Error: ", error.getMessage());
                }
            }) {

                // Sent as form parameters of the POST. They are read from the session when the
                // request is sent, so a logged-in session must exist by then.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("username", SaveAppData.getSessionDataInstance().getLoginData().getUserName());
                    params.put("userid", SaveAppData.getSessionDataInstance().getLoginData().getUserid());


                    return params;
                }
            };

            // Each attempt waits 7500 ms. With DefaultRetryPolicy, every retry grows the timeout
            // by the backoff multiplier, and the default retry count applies.
            int socketTimeout = 7500;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);

            // The queue comes from ServerCall, not from a new Volley queue per call.
            RequestQueue requestQueue = ServerCall.queue(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Exceptions while building or queuing the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the spinner from billingInfoList. It must run after the list is filled and before
     * the selection listener is used.
     */
    private void fillMonthsDropDown() {

        // Sized to the current list so that months[i] pairs with entry i.
        months = new String[billingInfoList.size()];

        for (int i = 0; i < billingInfoList.size(); i++) {
            try {
                getMonth(billingInfoList.get(i).getCreated_date(),i);
            } catch (Exception e) {
                // A date that fails to parse is printed and skipped, and its slot in months stays
                // unset.
                e.printStackTrace();
            }
        }

        // Copied into an ArrayList because the adapter is given its own list, separate from the
        // months array.
        List<String> monthsList = new ArrayList<String>(Arrays.asList(months));
        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<String>(BillingHistoryActivity.this, R.layout.spinner_item, monthsList);
        monthsAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_months.setAdapter(monthsAdapter);

        // Selects the last entry in key order. The spinner then fires onItemSelected for it, which
        // fills the bill views.
        sp_months.setSelection(billingInfoList.size() - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Formats one created date as day, full English month name and year, and stores it in
     * months[pos]. A value with no space is parsed as a plain date; anything containing a space is
     * parsed with the time pattern. Text that matches neither throws ParseException, which
     * fillMonthsDropDown catches.
     */
    private String getMonth(String date,int pos) throws ParseException {

        String[] datearray = date.split(" ");

        Date d;
        if (datearray.length == 1) {
            d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        } else {
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // The Calendar round trip keeps the same instant, so the output is the parsed date in the
        // new format.
        String monthName = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(cal.getTime());
        // The array write is what the dropdown uses; fillMonthsDropDown ignores the return value.
        months[pos] = monthName;
        return monthName;
    }
}
