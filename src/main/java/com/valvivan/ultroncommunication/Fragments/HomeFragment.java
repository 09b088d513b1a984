package com.valvivan.ultroncommunication.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.valvivan.ultroncommunication.Adapters.CustomPagerAdapter;
import com.valvivan.ultroncommunication.DashboardScreenActivity;
import com.valvivan.ultroncommunication.Models.BannerModel;
import com.valvivan.ultroncommunication.QuickPayActivity;
import com.valvivan.ultroncommunication.R;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;
import com.valvivan.ultroncommunication.StbManagementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard's home tab: the operator's "Home Page" banners in a pager, and the ways to Quick
 * Pay and STB Management.
 */
public class HomeFragment extends Fragment {
    ViewPager vp_banners;
    ArrayList<BannerModel> home_banners;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ((DashboardScreenActivity) getActivity()).setToolBar(getResources().getString(R.string.dashboard));
        vp_banners = (ViewPager) rootView.findViewById(R.id.vp_banners);
        rootView.findViewById(R.id.btn_quickpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), QuickPayActivity.class));
            }
        });
        rootView.findViewById(R.id.btn_stbmanagement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), StbManagementActivity.class));
            }
        });
        GetBanners();
        return rootView;
    }

    private void GetBanners() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BaseUrlClass.getBaseUrl() + "login/homepage_banner",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            home_banners = new ArrayList<>();
                            if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    if (!key.equalsIgnoreCase("msg")) {
                                        BannerModel banner = new Gson().fromJson(jsonObject.getJSONObject(key).toString(), BannerModel.class);
                                        // Only the home page's banners; the others are special offers.
                                        if (banner.getBanner_cat().equals("Home Page")) {
                                            home_banners.add(banner);
                                        }
                                    }
                                }
                                vp_banners.setAdapter(new CustomPagerAdapter(getActivity(), home_banners));
                            } else {
                                Toast.makeText(getActivity(), "No Banners Found", Toast.LENGTH_SHORT).show();
                            }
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
                params.put("owner", SaveAppData.getLoginData().getOwner());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
