package com.valvivan.ultroncommunication.Fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

public class ComplaintsFragment extends Fragment {
    public static ViewPager viewPager;
}
