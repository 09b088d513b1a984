/*
 * Checks both fields, then posts the username and password to the login endpoint through the
 * shared request queue. On a "Success" reply it parses and stores the user with SaveAppData and
 * writes the mobile, cust_tax and payment_gateway settings to the business_mobile preference file.
 * It then opens the dashboard and finishes, so Back does not return here. Any other msg is
 * toasted, and the screen stays.
 */
package com.valvivan.ultroncommunication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.UserModel;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the customer in on the operator's server found by the lookup. The reply's user becomes the
 * session's login data and the operator's settings are kept for the other screens.
 */
public class LoginScreenActivity extends AppCompatActivity {
    EditText et_username, et_password;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = et_username.getText().toString().trim();
                String password = et_password.getText().toString();
                // The username is trimmed but the password is not, so a password may begin or end
                // with spaces; if either field is empty, the prompt is shown and nothing is sent.
                if (username.length() == 0 || password.length() == 0) {
                    Toast.makeText(LoginScreenActivity.this, "Please Enter Username and Password", Toast.LENGTH_SHORT).show();
                } else {
                    login(username, password);
                }
            }
        });
    }

    private void login(final String username, final String password) {
        // The non-cancelable dialog blocks further taps until the reply or error listener
        // dismisses it, so one press sends one request.
        final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(this);
        progressdialog.show();
        progressdialog.setCancelable(false);
        // Built by hand rather than with ServerCall.post, because that call adds owner, username
        // and userid from the saved login data, which this screen stores only after a success.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BaseUrlClass.getBaseUrl() + "login/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        progressdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                // The user is saved before the settings are read. If "settings" or
                                // one of its three keys is missing, the throw comes after the
                                // save, the catch only logs, and the dashboard does not open.
                                UserModel user = new Gson().fromJson(jsonObject.getJSONObject("user").toString(), UserModel.class);
                                SaveAppData.saveOperatorLoginData(user);
                                JSONObject settings = jsonObject.getJSONObject("settings");
                                // ContactUsActivity reads "mobile" back from this same file, so
                                // the file name and key must match there.
                                getSharedPreferences(getString(R.string.business_mobile), Context.MODE_PRIVATE).edit()
                                        .putString("mobile", settings.getString("mobile"))
                                        .putString("cust_tax", settings.getString("cust_tax"))
                                        .putString("payment_gateway", settings.getString("payment_gateway"))
                                        .apply();
                                startActivity(new Intent(LoginScreenActivity.this, DashboardScreenActivity.class));
                                finish();
                            } else {
                                Toast.makeText(LoginScreenActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error only dismisses the dialog; no message is shown,
                        // and the fields keep their values for another try.
                        progressdialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };
        RequestQueue requestQueue = ServerCall.queue(this);
        requestQueue.add(stringRequest);
    }
}
