/*
 * Reads a friend's name and mobile and requires both after trimming. It then posts them to the
 * refer endpoint together with the login fields that ServerCall adds. On success it toasts the
 * reply's "message" and clears both fields for the next referral. The toolbar title is set only
 * when the host is DashboardScreenActivity.
 */
package com.valvivan.ultroncommunication.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valvivan.ultroncommunication.CustomClasses.ServerCall;
import com.valvivan.ultroncommunication.DashboardScreenActivity;
import com.valvivan.ultroncommunication.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refers a friend by name and mobile number; the server records the referral for the customer.
 */
public class ReferAndEarnFragment extends Fragment {
    EditText et_friendname, et_friendmobile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_refer_and_earn, container, false);
        if (getActivity() instanceof DashboardScreenActivity) {
            ((DashboardScreenActivity) getActivity()).setToolBar(getResources().getString(R.string.refer_and_earn));
        }
        et_friendname = (EditText) rootView.findViewById(R.id.et_friendname);
        et_friendmobile = (EditText) rootView.findViewById(R.id.et_friendmobile);
        rootView.findViewById(R.id.btn_refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_friendname.getText().toString().trim();
                String mobile = et_friendmobile.getText().toString().trim();
                // The trimmed values are both checked and sent, so "  " counts as empty and
                // surrounding spaces never reach the server. The mobile number's format and length
                // are not checked here.
                if (name.equals("") || mobile.equals("")) {
                    Toast.makeText(getActivity(), "Please enter your friend's name and mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("mobile", mobile);
                ServerCall.post(getActivity(), "login/refer", params, new ServerCall.Reply() {
                    @Override
                    public void onSuccess(JSONObject reply) throws JSONException {
                        // Uses "message", not the status key "msg"; if it is missing, getString
                        // throws, ServerCall's catch only logs it, and the fields are not cleared.
                        Toast.makeText(getActivity(), reply.getString("message"), Toast.LENGTH_SHORT).show();
                        // Clearing only after success keeps the entries for another try when the
                        // reply's msg is not "Success".
                        et_friendname.setText("");
                        et_friendmobile.setText("");
                    }
                });
            }
        });
        return rootView;
    }
}
