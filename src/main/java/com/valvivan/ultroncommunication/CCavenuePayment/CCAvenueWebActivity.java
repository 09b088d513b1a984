package com.valvivan.ultroncommunication.CCavenuePayment;

import android.support.v7.app.AppCompatActivity;

public class CCAvenueWebActivity extends AppCompatActivity {
}
