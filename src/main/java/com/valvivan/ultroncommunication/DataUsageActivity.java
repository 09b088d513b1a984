package com.valvivan.ultroncommunication;

import android.support.v7.app.AppCompatActivity;

public class DataUsageActivity extends AppCompatActivity {
}
