/*
 * Shows the logged-in user's dues and wallet balance, then sends a chosen amount to the CCAvenue
 * web payment screen. On create, and again on each swipe-to-refresh, two Volley POST requests are
 * queued: one fills the due labels and the due-amount field from a QuickPayModel, and the other
 * fills the wallet label. The proceed button takes the amount from either the due field or the
 * other-amount field, stores it in the amount field, and calls NavigatetoPayment. That method
 * reads the payment_gateway and cust_tax preferences, then packs merchant, order, billing and URL
 * extras into an intent. The spinner position set by its listener is checked only when cust_tax is
 * "1".
 */
package com.valvivan.ultroncommunication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valvivan.ultroncommunication.CCavenuePayment.CCAvenueWebActivity;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.QuickPayModel;
import com.valvivan.ultroncommunication.Models.UserModel;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;
import com.valvivan.ultroncommunication.utility.ServiceUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QuickPayActivity extends AppCompatActivity {

    TextView tv_displayName,tv_userName,tv_previousDue,tv_fullname,tv_currentInvoice,tv_totalDue;
    EditText et_totalDue,et_otherDue;
    RadioButton radio_dueamt,radio_otheramt;
    ScrollView scrollView;
    /**
     * Login data read once in onCreate; it fills the name labels and the quickpay request
     * parameters.
     */
    UserModel loginobj;
    Button btn_proceed;
    /**
     * Stays null until a quickpay response reports Success, and keeps its last value when a later
     * refresh fails.
     */
    QuickPayModel model;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Amount text from the last proceed tap; NavigatetoPayment reads this field when it builds the
     * intent extras.
     */
    private String amount = "0";
    private TextView tv_wallet;
    Spinner sp_transtypes;
    /**
     * Read once in onCreate from the business_mobile preferences. Null or "0" hides the
     * transaction-type spinner, and "1" makes a spinner choice mandatory before payment.
     */
    String cust_tax;
    /**
     * Payment method string derived from the spinner position by the selection listener.
     */
    String Method = "";
    /**
     * Spinner index of the chosen transaction type; 0 means nothing chosen, which blocks payment
     * when cust_tax is "1".
     */
    private int Position = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        setTitle(getString(R.string.quick_pay));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the soft keyboard hidden when the screen opens, even though it has editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loginobj = SaveAppData.getLoginData();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull reruns both requests; only the quickpay handlers stop the refresh indicator, so
        // it clears when the dues finish loading.
        swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuickPayDetails();
                WalletBalence();

            }
        });

        sp_transtypes = findViewById(R.id.sp_transtypes);
        sp_transtypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Position = position;
                Log.d("Payment Method","");
                // Maps the spinner index to a method string: for example, position 3 gives
                // "netbanking". Positions 1 and 2 both give "card", and index 0 clears it.
                if (position == 0) {
                    Method = "";
                } else if (position == 1) {
                    Method = "card";
                } else if (position == 2) {
                    Method = "card";
                } else if (position == 3) {
                    Method = "netbanking";
                } else if (position == 4) {
                    Method = "wallet";
                } else if (position == 5) {
                    Method = "upi";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        SharedPreferences prefs = getSharedPreferences(getString(R.string.business_mobile), MODE_PRIVATE);
        cust_tax = prefs.getString("cust_tax", null);
        // The spinner is hidden when cust_tax is missing or "0"; any other stored value leaves it
        // visible.
        if (cust_tax != null) {
            if (cust_tax.equals("0")) {
                sp_transtypes.setVisibility(View.GONE);
            }
        } else {
            sp_transtypes.setVisibility(View.GONE);
        }

        tv_displayName = (TextView) findViewById(R.id.tv_displayName);
        tv_userName=(TextView)findViewById(R.id.tv_userName);
        tv_previousDue=(TextView)findViewById(R.id.tv_previousDue);
        tv_fullname=(TextView)findViewById(R.id.tv_fullname);
        tv_wallet=(TextView)findViewById(R.id.tv_wallet);
        tv_currentInvoice=(TextView)findViewById(R.id.tv_currentInvoice);
        tv_totalDue=(TextView)findViewById(R.id.tv_totalDue);

        et_totalDue=(EditText)findViewById(R.id.et_totalDue);
        et_otherDue=(EditText)findViewById(R.id.et_otherDue);
        // Any non-empty text moves the selection to the other-amount radio. The radio fields are
        // looked up just below, and the watcher first runs on user input after onCreate returns.
        et_otherDue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()!=0){
                    radio_dueamt.setChecked(false);
                    radio_otheramt.setChecked(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        radio_dueamt=(RadioButton)findViewById(R.id.radio_dueamt);
        // Choosing the due amount clears the other field; the watcher ignores the resulting empty
        // text, so the due radio stays checked.
        radio_dueamt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_otherDue.setText("");
            }
        });

        radio_otheramt=(RadioButton)findViewById(R.id.radio_otheramt);
        scrollView=(ScrollView)findViewById(R.id.scrollView);

        btn_proceed=(Button)findViewById(R.id.btn_proceed);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the due radio checked, the amount is whatever et_totalDue holds, which the
                // quickpay response fills with the total due.
                if (radio_dueamt.isChecked()) {
                    amount = et_totalDue.getText().toString();
                    NavigatetoPayment(amount);

                } else{
                    // Only an exactly empty field is rejected here; text made only of spaces is
                    // passed on as the amount.
                    if (et_otherDue.getText().toString().equals("")) {
                        ShowSnackBarAlert("Enter Other Amount to Pay");
                    }else {
                        amount = et_otherDue.getText().toString();
                        NavigatetoPayment(amount);
                    }
                }
            }
        });
        // Initial load of dues and wallet; both requests are queued independently and may finish
        // in either order.
        getQuickPayDetails();
        WalletBalence();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen and returns to the previous activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds and starts the CCAvenue intent only when the payment_gateway preference is "1". The
     * three branches differ only in the spinner check: cust_tax "1" requires a transaction type,
     * while any other value, or no value, skips that check. Otherwise a toast asks the user to
     * contact their operator.
     */
    private void NavigatetoPayment(String amt) {

        SharedPreferences prefs = getSharedPreferences(getString(R.string.business_mobile), MODE_PRIVATE);
        String payment_gateway = prefs.getString("payment_gateway", null);

        if (payment_gateway != null) {
            if (payment_gateway.equals("1")) {
                if (cust_tax != null) {
                    if (cust_tax.equals("1")) {
                        String vAccessCode, vMerchantId, vCurrency;
                        Long tsLong;
                        String vOrderId;

                        // With cust_tax "1", index 0 means no transaction type was chosen, so the
                        // method stops after the toast.
                        if (Position == 0) {
                            Toast.makeText(this, "Please Select Transaction type", Toast.LENGTH_SHORT).show();
                        } else {

                            if (Position == 2) {
                                String charges = String.valueOf(Double.parseDouble(amount) + Double.parseDouble(amount) * (3 / 100.0) * (18 / 100.0) + Double.parseDouble(amount) * (3 / 100.0));
                            } else {
                                String charges = String.valueOf(Double.parseDouble(amount) + Double.parseDouble(amount) * (2 / 100.0) * (18 / 100.0) + Double.parseDouble(amount) * (2 / 100.0));
                            }


                            vAccessCode = "YOUR_CCAVENUE_ACCESS_CODE";
                            vMerchantId = "YOUR_CCAVENUE_MERCHANT_ID";
                            vCurrency = "INR";

                            // The order id is the current time in whole seconds: for example,
                            // 1234567 ms gives "1234".
                            tsLong = System.currentTimeMillis() / 1000;
                            vOrderId = tsLong.toString();

                            // An empty amount, for example when the dues never loaded and the due
                            // field is blank, starts nothing and shows no message.
                            if (!(vAccessCode.equals("")) && !(vMerchantId.equals("")) && !(vCurrency.equals("")) && !(amount.equals("")))

                            {
                                Intent intent = new Intent(QuickPayActivity.this, CCAvenueWebActivity.class);
                                intent.putExtra("access_code", ServiceUtility.chkNull(vAccessCode).toString().trim());
                                intent.putExtra("merchant_id", ServiceUtility.chkNull(vMerchantId).toString().trim());
                                intent.putExtra("order_id", ServiceUtility.chkNull(vOrderId).toString().trim());
                                intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());

                                // Billing details are read from SaveAppData at call time. Each one
                                // passes through ServiceUtility.chkNull and is then trimmed.
                                intent.putExtra("billing_name", ServiceUtility.chkNull(SaveAppData.getLoginData().getFirstName()).toString().trim());
                                intent.putExtra("billing_address", ServiceUtility.chkNull(SaveAppData.getLoginData().getAddress()).toString().trim());
                                intent.putExtra("billing_city", ServiceUtility.chkNull(SaveAppData.getLoginData().getCity()).toString().trim());
                                intent.putExtra("billing_state", ServiceUtility.chkNull(SaveAppData.getLoginData().getState()).toString().trim());
                                intent.putExtra("billing_zip", ServiceUtility.chkNull(SaveAppData.getLoginData().getZip()).toString().trim());
                                intent.putExtra("billing_country", ServiceUtility.chkNull(SaveAppData.getLoginData().getCountry()).toString().trim());
                                intent.putExtra("billing_tel", ServiceUtility.chkNull(SaveAppData.getLoginData().getMobileNo()).toString().trim());
                                intent.putExtra("billing_email", ServiceUtility.chkNull(SaveAppData.getLoginData().getEmailId()).toString().trim());
                                // Any amount containing a minus sign is sent as "0": for example,
                                // "-150" becomes "0".
                                if (amount.contains("-")) {
                                    intent.putExtra("amount", "0");
                                } else {
                                    intent.putExtra("amount", amount);
                                }

                                // Redirect and cancel both point to the same response handler
                                // under the base URL; the RSA key URL points to a separate script.
                                intent.putExtra("redirect_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/ccavResponseHandler.php").toString().trim());
                                intent.putExtra("cancel_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/ccavResponseHandler.php").toString().trim());
                                intent.putExtra("rsa_key_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/GetRSA.php").toString().trim());
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A cust_tax value other than "1" skips the transaction-type check and
                        // builds the same intent directly.
                        String vAccessCode, vMerchantId, vCurrency;
                        Long tsLong;
                        String vOrderId;
                        vAccessCode = "YOUR_CCAVENUE_ACCESS_CODE";
                        vMerchantId = "YOUR_CCAVENUE_MERCHANT_ID";
                        vCurrency = "INR";

                        tsLong = System.currentTimeMillis() / 1000;
                        vOrderId = tsLong.toString();

                        if (!(vAccessCode.equals("")) && !(vMerchantId.equals("")) && !(vCurrency.equals("")) && !(amount.equals("")))

                        {
                            Intent intent = new Intent(QuickPayActivity.this, CCAvenueWebActivity.class);
                            intent.putExtra("access_code", ServiceUtility.chkNull(vAccessCode).toString().trim());
                            intent.putExtra("merchant_id", ServiceUtility.chkNull(vMerchantId).toString().trim());
                            intent.putExtra("order_id", ServiceUtility.chkNull(vOrderId).toString().trim());
                            intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());

                            intent.putExtra("billing_name", ServiceUtility.chkNull(SaveAppData.getLoginData().getFirstName()).toString().trim());
                            intent.putExtra("billing_address", ServiceUtility.chkNull(SaveAppData.getLoginData().getAddress()).toString().trim());
                            intent.putExtra("billing_city", ServiceUtility.chkNull(SaveAppData.getLoginData().getCity()).toString().trim());
                            intent.putExtra("billing_state", ServiceUtility.chkNull(SaveAppData.getLoginData().getState()).toString().trim());
                            intent.putExtra("billing_zip", ServiceUtility.chkNull(SaveAppData.getLoginData().getZip()).toString().trim());
                            intent.putExtra("billing_country", ServiceUtility.chkNull(SaveAppData.getLoginData().getCountry()).toString().trim());
                            intent.putExtra("billing_tel", ServiceUtility.chkNull(SaveAppData.getLoginData().getMobileNo()).toString().trim());
                            intent.putExtra("billing_email", ServiceUtility.chkNull(SaveAppData.getLoginData().getEmailId()).toString().trim());
                            if (amount.contains("-")) {
                                intent.putExtra("amount", "0");
                            } else {

                                intent.putExtra("amount", amount);
                            }

                            intent.putExtra("redirect_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/ccavResponseHandler.php").toString().trim());
                            intent.putExtra("cancel_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/ccavResponseHandler.php").toString().trim());
                            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/GetRSA.php").toString().trim());
                            startActivity(intent);
                        }
                    }
                } else {
                    // No stored cust_tax also skips the transaction-type check, matching the
                    // hidden spinner from onCreate.
                    String vAccessCode, vMerchantId, vCurrency;
                    Long tsLong;
                    String vOrderId;
                    vAccessCode = "YOUR_CCAVENUE_ACCESS_CODE";
                    vMerchantId = "YOUR_CCAVENUE_MERCHANT_ID";
                    vCurrency = "INR";

                    tsLong = System.currentTimeMillis() / 1000;
                    vOrderId = tsLong.toString();

                    if (!(vAccessCode.equals("")) && !(vMerchantId.equals("")) && !(vCurrency.equals("")) && !(amount.equals("")))

                    {
                        Intent intent = new Intent(QuickPayActivity.this, CCAvenueWebActivity.class);
                        intent.putExtra("access_code", ServiceUtility.chkNull(vAccessCode).toString().trim());
                        intent.putExtra("merchant_id", ServiceUtility.chkNull(vMerchantId).toString().trim());
                        intent.putExtra("order_id", ServiceUtility.chkNull(vOrderId).toString().trim());
                        intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());

                        intent.putExtra("billing_name", ServiceUtility.chkNull(SaveAppData.getLoginData().getFirstName()).toString().trim());
                        intent.putExtra("billing_address", ServiceUtility.chkNull(SaveAppData.getLoginData().getAddress()).toString().trim());
                        intent.putExtra("billing_city", ServiceUtility.chkNull(SaveAppData.getLoginData().getCity()).toString().trim());
                        intent.putExtra("billing_state", ServiceUtility.chkNull(SaveAppData.getLoginData().getState()).toString().trim());
                        intent.putExtra("billing_zip", ServiceUtility.chkNull(SaveAppData.getLoginData().getZip()).toString().trim());
                        intent.putExtra("billing_country", ServiceUtility.chkNull(SaveAppData.getLoginData().getCountry()).toString().trim());
                        intent.putExtra("billing_tel", ServiceUtility.chkNull(SaveAppData.getLoginData().getMobileNo()).toString().trim());
                        intent.putExtra("billing_email", ServiceUtility.chkNull(SaveAppData.getLoginData().getEmailId()).toString().trim());
                        if (amount.contains("-")) {
                            intent.putExtra("amount", "0");
                        } else {
                            intent.putExtra("amount", amount);
                        }

                        intent.putExtra("redirect_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/ccavResponseHandler.php").toString().trim());
                        intent.putExtra("cancel_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/ccavResponseHandler.php").toString().trim());
                        intent.putExtra("rsa_key_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl() + "ccavenue/GetRSA.php").toString().trim());
                        startActivity(intent);

                    }
                }

            }else {
                // A payment_gateway value other than "1" ends here without starting any payment
                // screen.
                Toast.makeText(this, "Please contact your operator", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no payment_gateway preference stored at all, the same toast appears.
            Toast.makeText(this, "Please contact your operator", Toast.LENGTH_SHORT).show();
        }
    }


    private void ShowSnackBarAlert(String s) {
        // Anchored to the scroll view so the message shows at the bottom of this screen for the
        // long duration.
        Snackbar snackbar= Snackbar.make(scrollView,s,Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Posts the username and userid to login/quickpay and shows a non-cancelable progress dialog
     * until a response or error arrives. On a Success status, Gson maps the whole JSON object into
     * model; then the labels and the due field are refreshed.
     */
    private void getQuickPayDetails(){

        // Every response, parse-failure and error path dismisses this dialog, since it cannot be
        // cancelled by the user.
        final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(this);
        progressdialog.show();
        progressdialog.setCancelable(false);

        String URL = BaseUrlClass.getBaseUrl()+"login/quickpay";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    try {
                        // The status check is an exact, case-sensitive match on "Success"; any
                        // other value falls to the failure toast.
                        if(jsonObject.getString("msg").equals("Success")){
                            Gson gson = new Gson();
                            model = gson.fromJson(jsonObject.toString(), new TypeToken<QuickPayModel>(){}.getType());

                            progressdialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        else
                        {
                            progressdialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(QuickPayActivity.this,"Failed to Load Data",Toast.LENGTH_SHORT).show();
                        }


                        // Name labels are filled from loginobj whatever the status, so they appear
                        // even when the dues fail to load.
                        tv_displayName.setText(loginobj.getUserName());
                        tv_userName.setText(loginobj.getUserName());
                        tv_fullname.setText(loginobj.getFirstName()+" "+loginobj.getLastName());
                        // No dues can be shown until a successful response has been received
                        if (model != null) {
                            // Each due label shows the _rs string resource, a space, and then the
                            // raw value from the model.
                            tv_previousDue.setText(getString(R.string._rs)+" "+model.getPreviousDue());
                            tv_totalDue.setText(getString(R.string._rs)+" "+model.getTotalPaymentDue());
                            tv_currentInvoice.setText(getString(R.string._rs)+" "+model.getCurrentInvoice());
                            // The due field gets the bare value without the currency prefix,
                            // because the proceed button sends this text as the amount.
                            et_totalDue.setText(model.getTotalPaymentDue());
                        }


                    } catch (JSONException e) {
                        // Reached when the JSON lacks a "msg" key; labels stay as they were.
                        progressdialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    // Reached when the response is not valid JSON; the dialog and refresh
                    // indicator are still cleared.
                    e.printStackTrace();
                    progressdialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called on network failure or timeout once the retry policy is used up; nothing
                // is shown besides the log entry.
                progressdialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                VolleyLog.e("Error: ", error.getMessage());
            }
        }) {

            /**
             * Form parameters posted with the request
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Values come from the login snapshot taken in onCreate.
                params.put("username",loginobj.getUserName());
                params.put("userid",loginobj.getUserid());
                return params;
            }
        };
        // Each attempt waits 7500 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = ServerCall.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the username and userid to login/myaccount and writes the "Wallet" value into the
     * wallet label. It runs alongside getQuickPayDetails and shows its own progress dialog.
     */
    private void WalletBalence(){
        try {
            final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(this);
            progressdialog.show();
            progressdialog.setCancelable(false);
            String url= BaseUrlClass.getBaseUrl()+"login/myaccount";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            JSONObject jobj = null;
                            try {
                                jobj = new JSONObject(response);
                                try {

                                    // Unlike the quickpay check, this one ignores case, so
                                    // "success" also counts.
                                    if(jobj.getString("msg").equalsIgnoreCase("Success"))
                                    {
                                        String wallet = jobj.getString("Wallet");
                                        // Shown with a literal "Rs." prefix rather than the _rs
                                        // resource used for the dues.
                                        tv_wallet.setText("Rs."+wallet);

                                    }else {
                                        // Any other status shows this toast and leaves the wallet
                                        // label unchanged.
                                        Toast.makeText(QuickPayActivity.this, "No History Found", Toast.LENGTH_SHORT).show();
                                    }
                                    // Dismissed on both the success and non-success branches.
                                    progressdialog.dismiss();
                                } catch (Exception e) {
                                    // Also catches a Success response that has no "Wallet" key.
                                    e.printStackTrace();
                                    progressdialog.dismiss();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressdialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Does not stop the swipe-refresh indicator; only the quickpay handlers do
                    // that.
                    progressdialog.dismiss();
                    VolleyLog.e("Error: ", error.getMessage());

                }
            }) {

                /**
                 * Form parameters posted with the request
                 * */
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // Reads login data at send time instead of using the snapshot in loginobj.
                    params.put("username",SaveAppData.getLoginData().getUserName());
                    params.put("userid",SaveAppData.getLoginData().getUserid());

                    return params;
                }

            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    7500,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue requestQueue = ServerCall.queue(this);
            requestQueue.add(stringRequest);
        }catch (Exception e){
            // Only covers exceptions thrown while building and queueing the request, not those
            // raised later in the callbacks.
            e.printStackTrace();
        }
    }


}
