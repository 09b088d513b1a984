package com.valvivan.ultroncommunication.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valvivan.ultroncommunication.Adapters.ComplaintsListAdapter;
import com.valvivan.ultroncommunication.Models.ComplaintsListModel;
import com.valvivan.ultroncommunication.R;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's complaints, newest first as the server sends them. After the form submits one,
 * refrehsed makes this list load again when it is shown.
 */
public class ComplaintsListFragment extends Fragment {
    public static boolean refrehsed;
    RecyclerView rv_complaints;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complaints_list, container, false);
        rv_complaints = (RecyclerView) rootView.findViewById(R.id.rv_complaints);
        rv_complaints.setLayoutManager(new LinearLayoutManager(getActivity()));
        GetComplaints();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && refrehsed && rv_complaints != null) {
            refrehsed = false;
            GetComplaints();
        }
    }

    private void GetComplaints() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BaseUrlClass.getBaseUrl() + "login/complaints",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ArrayList<ComplaintsListModel> complaints = new ArrayList<>();
                            if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (!key.equalsIgnoreCase("msg")) {
                                        complaints.add(new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ComplaintsListModel.class));
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "No Complaints Found", Toast.LENGTH_SHORT).show();
                            }
                            rv_complaints.setAdapter(new ComplaintsListAdapter(getActivity(), complaints));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("Error: ", error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", SaveAppData.getLoginData().getUserName());
                params.put("userid", SaveAppData.getLoginData().getUserid());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
