package com.valvivan.ultroncommunication;

import android.support.v7.app.AppCompatActivity;

import com.valvivan.ultroncommunication.Models.TagModel;

import java.util.ArrayList;

public class UpdateSTBActivity extends AppCompatActivity {
    public static ArrayList<TagModel> tagalacarteList;
}
