/*
 * Loads the complaints when its view is created. It loads again whenever it becomes the visible
 * page while the static refreshed flag is set. Each load replaces the adapter with the records of
 * the reply.
 */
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

import com.valvivan.ultroncommunication.Adapters.ComplaintsListAdapter;
import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.Models.ComplaintsListModel;
import com.valvivan.ultroncommunication.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's complaints, newest first as the server sends them. After the form submits one,
 * refreshed makes this list load again when it is shown.
 */
public class ComplaintsListFragment extends Fragment {
    /**
     * Static so the complaint form can request a reload without a reference to this fragment; it
     * is cleared before reloading, so one set triggers one reload.
     */
    public static boolean refreshed;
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
        // setUserVisibleHint can run before onCreateView, while rv_complaints is still null.
        // Skipping then leaves refreshed set, and onCreateView's own first load fetches the
        // current list.
        if (isVisibleToUser && refreshed && rv_complaints != null) {
            refreshed = false;
            GetComplaints();
        }
    }

    private void GetComplaints() {
        ServerCall.post(getActivity(), "login/complaints", new HashMap<String, String>(), new ServerCall.Reply() {
            @Override
            public void onSuccess(JSONObject reply) throws JSONException {
                // The list is rebuilt from scratch on every load, so a reload shows exactly what
                // the server returned.
                rv_complaints.setAdapter(new ComplaintsListAdapter(getActivity(), ServerCall.records(reply, ComplaintsListModel.class)));
            }
        });
    }
}
