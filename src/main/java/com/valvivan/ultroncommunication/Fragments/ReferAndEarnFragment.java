package com.valvivan.ultroncommunication.Fragments;

import android.support.v4.app.Fragment;

public class ReferAndEarnFragment extends Fragment {
}
