/*
 * Sets the dashboard title and sends the Quick Pay and STB Management buttons to their activities.
 * It fetches banners once per view creation and fills the pager only with those whose category is
 * "Home Page". The host is cast to DashboardScreenActivity with no type check, so this fragment
 * requires that activity as its host.
 */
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

import com.valvivan.ultroncommunication.Adapters.CustomPagerAdapter;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.DashboardScreenActivity;
import com.valvivan.ultroncommunication.Models.BannerModel;
import com.valvivan.ultroncommunication.QuickPayActivity;
import com.valvivan.ultroncommunication.R;
import com.valvivan.ultroncommunication.StbManagementActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard's home tab: the operator's "Home Page" banners in a pager, and the ways to Quick
 * Pay and STB Management.
 */
public class HomeFragment extends Fragment {
    ViewPager vp_banners;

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
        // The request is sent while the view is still being returned, so its reply can arrive
        // after the user has left the tab.
        GetBanners();
        return rootView;
    }

    private void GetBanners() {
        ServerCall.post(getActivity(), "login/homepage_banner", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                // If the fragment was detached before the reply came, getActivity() would be null
                // and the pager adapter could not be built, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                ArrayList<BannerModel> home_banners = new ArrayList<>();
                // The category match is exact and case-sensitive. Example: records with categories
                // "Home Page", "Offers" and "Home Page" give a pager of two banners, in reply
                // order.
                for (BannerModel banner : ServerCall.records(reply, BannerModel.class)) {
                    // Only the home page's banners; the others are special offers.
                    if (banner.getBanner_cat().equals("Home Page")) {
                        home_banners.add(banner);
                    }
                }
                // An empty filtered list still sets an adapter, leaving the pager empty.
                vp_banners.setAdapter(new CustomPagerAdapter(getActivity(), home_banners));
            }
        });
    }
}
