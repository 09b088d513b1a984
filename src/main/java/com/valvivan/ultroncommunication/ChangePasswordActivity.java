/*
 * Checks the three password fields on the device, then posts the old and new password to the
 * change-password endpoint. A success reply toasts and closes the screen. Any other reply's msg is
 * toasted by ServerCall, and the screen stays open. The confirmation value is compared only here
 * and is never sent.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvivan.ultroncommunication.CustomClasses.ServerCall;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Changes the customer's password; the server checks the old one.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    EditText et_oldpwd, et_newpwd, et_confirmpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);

        findViewById(R.id.btn_changepwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPassword = et_oldpwd.getText().toString();
                String newPassword = et_newpwd.getText().toString();
                // Emptiness is tested first, so an empty field gives "Please fill all fields" even
                // when the other two also differ. Fields are not trimmed, so a single space counts
                // as filled and is part of the password.
                if (oldPassword.equals("") || newPassword.equals("") || et_confirmpwd.getText().toString().equals("")) {
                    Toast.makeText(ChangePasswordActivity.this, "Please fill all fields", Toast.LENGTH_SHORT).show();
                } else if (!newPassword.equals(et_confirmpwd.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "Passwords do not match", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("old_password", oldPassword);
                    params.put("new_password", newPassword);
                    ServerCall.post(ChangePasswordActivity.this, "login/changepassword", params, new ServerCall.Reply() {
                        @Override
                        public void onSuccess(JSONObject reply) {
                            // Closing only on success keeps the typed values for another try when
                            // the reply's msg is not "Success".
                            Toast.makeText(ChangePasswordActivity.this, "Password changed", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
