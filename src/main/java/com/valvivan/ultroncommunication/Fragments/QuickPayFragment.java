/*
 * Shows the signed-in user's dues and wallet balance and starts a web payment for either the full
 * due or an amount the user types. onCreateView binds the views, reads cust_tax from shared
 * preferences to decide whether the transaction type spinner is shown, then sends two POST
 * requests whose replies fill the labels; pulling to refresh sends both again. The proceed button
 * stores the chosen amount in the amount field, and NavigatetoPayment reads it back.
 * NavigatetoPayment checks payment_gateway and cust_tax before it builds an intent for
 * CCAvenueWebActivity carrying the order, billing and callback URL extras.
 */
package com.valvivan.ultroncommunication.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.valvivan.ultroncommunication.CCavenuePayment.CCAvenueWebActivity;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.DashboardScreenActivity;
import com.valvivan.ultroncommunication.Models.QuickPayModel;
import com.valvivan.ultroncommunication.Models.UserModel;
import com.valvivan.ultroncommunication.R;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;
import com.valvivan.ultroncommunication.utility.ServiceUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayFragment extends Fragment {

    /**
     * Labels filled by the quickpay and myaccount replies; tv_displayName and tv_userName both
     * show the login user name.
     */
    TextView tv_displayName , tv_previousDue, tv_fullname, tv_currentInvoice, tv_userName, tv_totalDue;
    /**
     * et_totalDue is prefilled with the total due from the server; et_otherDue holds a free
     * amount, and typing in it switches the radio selection.
     */
    EditText et_totalDue, et_otherDue;
    Button btn_proceed;
    /**
     * The two radio buttons are not in a shared group handled here; every listener below sets both
     * explicitly so exactly one stays checked.
     */
    RadioButton radio_dueamt, radio_otheramt;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Session user captured once in onCreateView and used for the name labels and the quickpay
     * request parameters.
     */
    UserModel loginobj;
    ScrollView scrollView;
    /**
     * Last successfully parsed quickpay reply; it is replaced on each refresh and left unchanged
     * when a reply fails.
     */
    QuickPayModel model;
    private TextView tv_wallet;
    /**
     * Amount last chosen by the proceed handler; NavigatetoPayment reads this field, so it must be
     * assigned before that call.
     */
    private String amount = "0";
    Spinner sp_transtypes;
    /**
     * Read once in onCreateView; "1" makes NavigatetoPayment demand a transaction type, while "0"
     * or a missing value hides the spinner.
     */
    String cust_tax;
    String Method = "";
    /**
     * Spinner index of the chosen transaction type, where 0 means none chosen; NavigatetoPayment
     * checks it when cust_tax is "1".
     */
    private int Position = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_quickpay, container, false);
        ((DashboardScreenActivity) getActivity()).setToolBar(getResources().getString(R.string.quick_pay));
        loginobj = SaveAppData.getLoginData();

        sp_transtypes = (Spinner) rootView.findViewById(R.id.sp_transtypes);
        sp_transtypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The raw index is kept because NavigatetoPayment tells index 2 apart from index
                // 1, even though both map to the same method string below.
                Position = position;
                Log.d("Payment Method","");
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The same preferences file, named by the business_mobile string resource, also supplies
        // payment_gateway in NavigatetoPayment.
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.business_mobile), Context.MODE_PRIVATE);
        cust_tax = prefs.getString("cust_tax", null);
        // The spinner stays visible for any stored value other than "0", but only "1" makes
        // NavigatetoPayment require a choice from it.
        if (cust_tax != null) {
            if (cust_tax.equals("0")) {
                sp_transtypes.setVisibility(View.GONE);
            }
        } else {
            sp_transtypes.setVisibility(View.GONE);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull to refresh sends both requests again; only the quickpay reply stops the refresh
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuickPayDetails();
                WalletBalence();
            }
        });

        tv_displayName = (TextView)rootView.findViewById(R.id.tv_displayName);
        tv_wallet = (TextView)rootView.findViewById(R.id.tv_wallet);
        tv_userName = (TextView)rootView.findViewById(R.id.tv_userName);
        tv_previousDue = (TextView)rootView.findViewById(R.id.tv_previousDue);
        tv_fullname = (TextView)rootView.findViewById(R.id.tv_fullname);
        tv_currentInvoice= (TextView)rootView.findViewById(R.id.tv_currentInvoice);
        tv_totalDue = (TextView)rootView.findViewById(R.id.tv_totalDue);
        et_totalDue = (EditText)rootView.findViewById(R.id.et_totalDue);
        // These listeners refer to radio_dueamt and radio_otheramt, which are assigned further
        // down; that works because the callbacks only run after onCreateView has returned.
        et_totalDue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the full-due field selects the due option, so editing that field pays
                // the edited value.
                if (b){
                    radio_dueamt.setChecked(true);
                    radio_otheramt.setChecked(false);
                }

            }
        });
        et_otherDue = (EditText)rootView.findViewById(R.id.et_otherDue);
        et_otherDue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Any non-empty text selects the other-amount option; clearing the text does not
                // switch back on its own.
                if (s.length() != 0){
                    radio_dueamt.setChecked(false);
                    radio_otheramt.setChecked(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_otherDue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    radio_dueamt.setChecked(false);
                    radio_otheramt.setChecked(true);
                }

            }
        });

        radio_dueamt = (RadioButton)rootView.findViewById(R.id.radio_dueamt);
        radio_dueamt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the other field calls onTextChanged with length 0, which the watcher
                // ignores, so the due radio stays checked.
                et_otherDue.setText("");
            }
        });
        radio_otheramt = (RadioButton)rootView.findViewById(R.id.radio_otheramt);

        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        btn_proceed = (Button)rootView.findViewById(R.id.btn_proceed);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the due option is selected, the text in et_totalDue is taken as it stands,
                // including any edits. The other option needs non-empty text, otherwise a snackbar
                // is shown and nothing is launched.
                if (radio_dueamt.isChecked()) {
                    amount = et_totalDue.getText().toString();
                    NavigatetoPayment(amount);
                }else{
                    if (et_otherDue.getText().toString().equals("")){
                        ShowSnackBarAlert("Enter Other Amount to Pay");
                    }else{
                        amount = et_otherDue.getText().toString();
                        NavigatetoPayment(amount);
                    }
                }
            }
        });

        // The first load sends both requests at once; each shows its own non-cancelable progress
        // dialog and dismisses only that dialog.
        getQuickPayDetails();
        WalletBalence();

        return rootView;
    }

    /**
     * Every path either shows a toast or, when its checks pass, starts the payment activity. The
     * extras come from the amount field, the session user and the base URL. The three launching
     * branches put the same extras on the intent: cust_tax "1" with a chosen transaction type, any
     * other non-null cust_tax, and a null cust_tax.
     */
    private void NavigatetoPayment(String amt) {

        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.business_mobile), Context.MODE_PRIVATE);
        String payment_gateway = prefs.getString("payment_gateway", null);
        // Payment is allowed only when payment_gateway is exactly "1"; a missing or different
        // value gives the operator toast.
        if (payment_gateway != null) {
            if (payment_gateway.equals("1")) {
                if (cust_tax != null) {
                    if (cust_tax.equals("1")) {

                        // With cust_tax "1", index 0 blocks the launch. If cust_tax is "1" and the
                        // spinner was never touched, Position is still 0, so the user must pick a
                        // type.
                        if (Position == 0) {
                            Toast.makeText(getActivity(), "Please Select Transaction type", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Position == 2) {
                                String.valueOf(Double.parseDouble(amount) + (((Double.parseDouble(amount) * 3 / 100)) * 18 / 100 + (Double.parseDouble(amount) * 3 / 100)));
                            } else {
                                String.valueOf(Double.parseDouble(amount) + (((Double.parseDouble(amount) * 2 / 100) * 18 / 100 + (Double.parseDouble(amount) * 2 / 100))));
                            }


                            String vAccessCode = "YOUR_ACCESS_CODE";
                            String vMerchantId = "YOUR_MERCHANT_ID";
                            String vCurrency = "INR";

                            // The order id is the current epoch time in whole seconds, for example
                            // 12,345,678 ms gives "12345", so two launches within the same second
                            // carry the same id.
                            Long tsLong = System.currentTimeMillis() / 1000;
                            String Orderid = tsLong.toString();

                            // The intent is built only when these four values are non-empty. An
                            // empty amount, which can come from a cleared et_totalDue on the due
                            // path, returns without any message.
                            if (!(vAccessCode.equals("")) && !(vMerchantId.equals("")) && !(vCurrency.equals("")) && !(amount.equals(""))) {
                                Intent intent = new Intent(getActivity(), CCAvenueWebActivity.class);
                                // Each extra passes through ServiceUtility.chkNull and is then
                                // trimmed before it is put on the intent.
                                intent.putExtra("access_code", ServiceUtility.chkNull(vAccessCode).toString().trim());
                                intent.putExtra("merchant_id", ServiceUtility.chkNull(vMerchantId).toString().trim());
                                intent.putExtra("order_id", ServiceUtility.chkNull(Orderid).toString().trim());
                                intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());

                                // The billing fields are read fresh from the session, not from
                                // loginobj.
                                intent.putExtra("billing_name", ServiceUtility.chkNull(SaveAppData.getLoginData().getFirstName()).toString().trim());
                                intent.putExtra("billing_address", ServiceUtility.chkNull(SaveAppData.getLoginData().getAddress()).toString().trim());
                                intent.putExtra("billing_city", ServiceUtility.chkNull(SaveAppData.getLoginData().getCity()).toString().trim());
                                intent.putExtra("billing_state", ServiceUtility.chkNull(SaveAppData.getLoginData().getState()).toString().trim());
                                intent.putExtra("billing_zip", ServiceUtility.chkNull(SaveAppData.getLoginData().getZip()).toString().trim());
                                intent.putExtra("billing_country", ServiceUtility.chkNull(SaveAppData.getLoginData().getCountry()).toString().trim());
                                intent.putExtra("billing_tel", ServiceUtility.chkNull(SaveAppData.getLoginData().getMobileNo()).toString().trim());
                                intent.putExtra("billing_email", ServiceUtility.chkNull(SaveAppData.getLoginData().getEmailId()).toString().trim());
                                // Any amount containing a minus sign, for example "-150.00", is
                                // sent as "0"; other text is passed on exactly as entered, with no
                                // numeric check.
                                if (amount.contains("-")) {
                                    intent.putExtra("amount", "0");
                                } else {
                                    intent.putExtra("amount", amount);
                                }

                                // Redirect and cancel both point at the same response handler
                                // under the base URL, and the RSA key URL sits beside it.
                                intent.putExtra("redirect_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/ccavResponseHandler.php").toString().trim());
                                intent.putExtra("cancel_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/ccavResponseHandler.php").toString().trim());
                                intent.putExtra("rsa_key_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/GetRSA.php").toString().trim());
                                startActivity(intent);


                            }
                        }
                    } else {


                        String vAccessCode = "YOUR_ACCESS_CODE";
                        String vMerchantId = "YOUR_MERCHANT_ID";
                        String vCurrency = "INR";



                        Long tsLong = System.currentTimeMillis() / 1000;
                        String Orderid = tsLong.toString();

                        // Same extras and checks as the cust_tax "1" branch, but no transaction
                        // type is required.
                        if (!(vAccessCode.equals("")) && !(vMerchantId.equals("")) && !(vCurrency.equals("")) && !(amount.equals(""))) {
                            Intent intent = new Intent(getActivity(), CCAvenueWebActivity.class);
                            intent.putExtra("access_code", ServiceUtility.chkNull(vAccessCode).toString().trim());
                            intent.putExtra("merchant_id", ServiceUtility.chkNull(vMerchantId).toString().trim());
                            intent.putExtra("order_id", ServiceUtility.chkNull(Orderid).toString().trim());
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

                            intent.putExtra("redirect_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/ccavResponseHandler.php").toString().trim());
                            intent.putExtra("cancel_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/ccavResponseHandler.php").toString().trim());
                            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/GetRSA.php").toString().trim());
                            startActivity(intent);


                        }
                    }
                } else {

                    String vAccessCode = "YOUR_ACCESS_CODE";
                    String vMerchantId = "YOUR_MERCHANT_ID";
                    String vCurrency = "INR";

                    Long tsLong = System.currentTimeMillis() / 1000;
                    String Orderid = tsLong.toString();

                    // Reached when cust_tax is null, which also hid the spinner, so no transaction
                    // type is asked for.
                    if (!(vAccessCode.equals("")) && !(vMerchantId.equals("")) && !(vCurrency.equals("")) && !(amount.equals(""))) {
                        Intent intent = new Intent(getActivity(), CCAvenueWebActivity.class);
                        intent.putExtra("access_code", ServiceUtility.chkNull(vAccessCode).toString().trim());
                        intent.putExtra("merchant_id", ServiceUtility.chkNull(vMerchantId).toString().trim());
                        intent.putExtra("order_id", ServiceUtility.chkNull(Orderid).toString().trim());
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

                        intent.putExtra("redirect_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/ccavResponseHandler.php").toString().trim());
                        intent.putExtra("cancel_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/ccavResponseHandler.php").toString().trim());
                        intent.putExtra("rsa_key_url", ServiceUtility.chkNull(BaseUrlClass.getBaseUrl()+"ccavenue/GetRSA.php").toString().trim());
                        startActivity(intent);


                    }
                }
            } else {
                Toast.makeText(getActivity(), "Please contact your operator", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please contact your operator", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Anchored to scrollView, so the message appears inside this fragment's layout.
     */
    private void ShowSnackBarAlert(String s) {
        Snackbar snackbar = Snackbar.make(scrollView, s,Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Posts the username and userid to login/quickpay and fills the dues labels from the reply.
     * The progress dialog and the refresh spinner are cleared on every outcome: success, a "msg"
     * other than "Success", unparseable JSON and network error.
     */
    private void getQuickPayDetails() {

        final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
        progressdialog.show();
        progressdialog.setCancelable(false);

        // The base URL comes from BaseUrlClass and must end with a separator, because the path is
        // appended directly.
        String URL = BaseUrlClass.getBaseUrl()+"login/quickpay";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // A reply that comes after the user left this screen only closes the indicators.
                if (!isAdded()) {
                    progressdialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    // The outer catch handles a body that is not JSON; the inner catch handles a
                    // missing "msg" key, because getString throws when the key is absent.
                    jsonObject = new JSONObject(response);
                    try {
                        // The comparison is case-sensitive here, unlike the wallet reply, which
                        // uses equalsIgnoreCase.
                        if (jsonObject.getString("msg").equals("Success")) {
                            // The whole reply object is mapped onto QuickPayModel, so the model's
                            // fields are filled from the matching top-level keys.
                            model = new Gson().fromJson(jsonObject.toString(), new TypeToken<QuickPayModel>() {}.getType());
                            progressdialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            tv_displayName.setText(loginobj.getUserName());
                            tv_userName.setText(loginobj.getUserName());
                            tv_fullname.setText(loginobj.getFirstName()+" "+loginobj.getLastName());
                            // A null previous due shows a bare "0" without the rupee prefix, while
                            // the other amounts always carry it.
                            if (model.getPreviousDue() != null)
                                tv_previousDue.setText(getString(R.string._rs)+" "+model.getPreviousDue());
                            else
                                tv_previousDue.setText("0");
                            tv_totalDue.setText(getString(R.string._rs)+" "+model.getTotalPaymentDue());
                            tv_currentInvoice.setText(getString(R.string._rs)+" "+model.getCurrentInvoice());
                            // This fills the value that the proceed button uses when the due
                            // option is checked, so a failed load leaves the field as it was.
                            et_totalDue.setText(model.getTotalPaymentDue());
                        }else{
                            progressdialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), "Failed to Load Data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        progressdialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressdialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressdialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                VolleyLog.e("Error: ", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Parameters come from the loginobj snapshot, while WalletBalence reads the
                // session again for its own parameters.
                params.put("username", loginobj.getUserName());
                params.put("userid", loginobj.getUserid());
                return params;
            }
        };
        // Volley's first timeout is 7500 ms with the library's default retry count and backoff
        // multiplier, which grow each retry's timeout from the previous one.
        RetryPolicy policy = new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = ServerCall.queue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the session username and userid to login/myaccount and shows the "Wallet" value as
     * "Rs." followed by the text from the reply. It does not touch the refresh spinner. The outer
     * try covers only building and queuing the request; the callbacks catch their own errors.
     */
    private void WalletBalence() {
        try {
        final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(getActivity());
        progressdialog.show();
        progressdialog.setCancelable(false);
        String url = BaseUrlClass.getBaseUrl()+"login/myaccount";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        // When the fragment is no longer attached, only the dialog is closed and
                        // the views are left alone.
                        if (!isAdded()) {
                            progressdialog.dismiss();
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            // A body that is not JSON closes the dialog and returns before any key
                            // is read.
                            jsonObject = new JSONObject(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressdialog.dismiss();
                            return;
                        }
                        try {
                            // Any exception from a missing "msg" or "Wallet" key is caught below,
                            // and the dialog is closed on that path too.
                            if(jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                String wallet = jsonObject.getString("Wallet");
                                tv_wallet.setText("Rs."+wallet);
                            }else{
                                // A non-success reply shows this toast and leaves the previous
                                // wallet text in place.
                                Toast.makeText(getActivity(), "No History Found", Toast.LENGTH_SHORT).show();
                            }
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
                //Here we are passing the parameter to web service
                Map<String, String> params = new HashMap<String, String>();
                // The session is read again each time Volley asks for the parameters, rather than
                // using the loginobj snapshot.
                params.put("username",SaveAppData.getLoginData().getUserName());
                params.put("userid", SaveAppData.getLoginData().getUserid());
                return params;
            }
        };
        // Same timeout and retry settings as the quickpay request.
        RetryPolicy policy = new DefaultRetryPolicy(7500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = ServerCall.queue(getActivity());

        requestQueue.add(stringRequest);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
