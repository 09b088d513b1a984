/*
 * Takes an operator code typed by the user and posts it to a lookup service. On a success reply it
 * stores the operator's server and image URLs, then opens the login screen. The click handler
 * checks the input and calls searchOperatorCode, which queues a Volley POST. Its response listener
 * parses the JSON and writes the URLs both to BaseUrlClass and to the default shared preferences
 * before finishing this activity. A progress dialog that the user cannot dismiss stays up for the
 * whole request, and every listener path closes it.
 */
package com.valvivan.ultroncommunication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for an operator code and looks up that operator's server and image URLs on the lookup
 * host named by the "LookupUrl" setting. It stores both URLs and then hands off to the login screen.
 */
public class SearchOperatorCodeActivity extends AppCompatActivity {
    EditText et_searchopcode;
    Button btn_searchoperatorcode;
    String loginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_operator_code);
        et_searchopcode=(EditText)findViewById(R.id.et_searchopcode);
        btn_searchoperatorcode=(Button) findViewById(R.id.btn_searchoperatorcode);

        btn_searchoperatorcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a code made only of spaces counts as empty and never
                // reaches the network.
                String operatorCode   =  et_searchopcode.getText().toString().trim();

                if (operatorCode.length()!=0){

                    searchOperatorCode(operatorCode);
                }
                else {

                    Toast.makeText(SearchOperatorCodeActivity.this, "Please Enter Operator Code", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends one POST with the operator code as the op_code form field. Results arrive
     * asynchronously on the listeners below, so this method returns as soon as the request is
     * queued.
     */
    private void searchOperatorCode(final String operatorCode) {

        final ProgressDialog progressdialog= BaseUrlClass.createProgressDialog(this);
        progressdialog.show();
        // Because the dialog cannot be cancelled, it stays up until a callback closes it; the
        // success, invalid-code, both catch and error paths below each dismiss it.
        progressdialog.setCancelable(false);
        // The lookup address is a setting, so a run can point it at another host.
        String lookupUrl = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("LookupUrl", "https://lookup.example/webservices/radius_operator_info.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, lookupUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            try {
                                // A reply is accepted only when its message field equals the
                                // lowercase string success exactly; any other value shows the
                                // invalid-code toast.
                                String  status=   jsonObject.getString("message");
                                if(status.equals("success")) {

                                    // The operator record sits under the key 0 of the reply
                                    // object.
                                    JSONObject operator = jsonObject.getJSONObject("0");

                                    // If r_op_image_url is missing, the JSONException skips
                                    // everything after this line. The server URL is then already
                                    // set in BaseUrlClass, but nothing is written to preferences.
                                    BaseUrlClass.setUrlBaseDebug(operator.getString("r_op_url"));
                                    BaseUrlClass.setUrlBaseImg(operator.getString("r_op_image_url"));

                                    PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putString("BaseUrl", operator.getString("r_op_url")).apply();
                                    PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putString("BaseUrlImg", operator.getString("r_op_image_url")).apply();

                                    progressdialog.dismiss();
                                    Intent regIntent = new Intent(SearchOperatorCodeActivity.this, LoginScreenActivity.class);
                                    startActivity(regIntent);
                                    // finish removes this screen, so going back from the login
                                    // screen does not return to the code prompt.
                                    finish();

                                }else{
                                    progressdialog.dismiss();


                                    Toast.makeText(SearchOperatorCodeActivity.this, "Invalid Operator code", Toast.LENGTH_SHORT).show();

                                }



                            } catch (JSONException e) {

                                // Reached when the message field or a record field is missing;
                                // only the dialog is dismissed, and no message is shown.
                                progressdialog.dismiss();
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not valid JSON at all.
                            e.printStackTrace();
                            progressdialog.dismiss();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts end here; the dialog closes without any
                        // message to the user.
                        progressdialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The code sent is the trimmed one the click handler checked.
                params.put("op_code",operatorCode);


                return params;
            }
        };
        // Each attempt waits up to 7500 ms, with Volley's default retry count and backoff
        // multiplier applied on timeout.
        int socketTimeout = 7500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = ServerCall.queue(this);
        requestQueue.add(stringRequest);
    }



}
