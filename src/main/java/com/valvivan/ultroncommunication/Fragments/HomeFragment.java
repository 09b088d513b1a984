package com.valvivan.ultroncommunication.Fragments;

import android.support.v4.app.Fragment;

public class HomeFragment extends Fragment {
}
