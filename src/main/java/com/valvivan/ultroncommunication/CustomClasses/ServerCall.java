package com.valvivan.ultroncommunication.CustomClasses;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request of the screens added beside the first ones: a form POST to the operator's server
 * with the logged-in user, behind a blocking dialog. A reply whose msg is "Success" goes to the caller;
 * any other shows its msg.
 */
public class ServerCall {
    /**
     * Shared by every screen and built lazily by queue().
     */
    private static RequestQueue queue;

    public interface Reply {
        void onSuccess(JSONObject reply) throws JSONException;
    }

    /**
     * When the request is sent, owner, username and userid are written into the caller's map,
     * overwriting any of the caller's keys with the same names.
     */
    public static void post(final Activity activity, String path, final Map<String, String> params, final Reply reply) {
        final ProgressDialog progressdialog = BaseUrlClass.createProgressDialog(activity);
        progressdialog.show();
        // Not cancellable, so the screen stays blocked until a reply or an error dismisses it.
        progressdialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BaseUrlClass.getBaseUrl() + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        // Dismissed before parsing, so a malformed reply cannot leave the dialog
                        // up.
                        progressdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Compared without case. A reply without msg throws and is only
                            // logged, so the caller hears nothing.
                            if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                reply.onSuccess(jsonObject);
                            } else {
                                Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the dialog goes, nothing is shown to the
                        // user, and onSuccess is not called.
                        progressdialog.dismiss();
                        VolleyLog.e("Error: ", error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so the login data is read at
                // send time, not when post() was called.
                params.put("owner", SaveAppData.getLoginData().getOwner());
                params.put("username", SaveAppData.getLoginData().getUserName());
                params.put("userid", SaveAppData.getLoginData().getUserid());
                return params;
            }
        };
        RequestQueue requestQueue = queue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * The app's one request queue: its threads start with the first request and serve every
     * screen for the rest of the process.
     */
    public static RequestQueue queue(Context context) {
        if (queue == null) {
            // The application context keeps the long-lived queue from holding the first activity
            // alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * The records of a list reply: every key but "msg", in the reply's order.
     */
    public static <T> ArrayList<T> records(JSONObject reply, Class<T> type) throws JSONException {
        ArrayList<T> records = new ArrayList<>();
        Iterator<String> keys = reply.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equalsIgnoreCase("msg")) {
                // Each record value must be a JSON object. Any other value throws and ends the
                // whole parse, so no records are returned.
                records.add(new Gson().fromJson(reply.getJSONObject(key).toString(), type));
            }
        }
        return records;
    }
}
