/*
 * Builds a two-page pager with tabs: page 0 is ComplaintsListFragment and page 1 is
 * RaiseACoplaintUltronFragmentNew. The pager is stored in a static field so code outside this
 * fragment can switch pages. The toolbar title is set only when the host is
 * DashboardScreenActivity, so the fragment also works inside ComplaintsScreenActivity.
 */
package com.valvivan.ultroncommunication.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivan.ultroncommunication.DashboardScreenActivity;
import com.valvivan.ultroncommunication.R;

/**
 * Customer care: the customer's complaints on page 0 and the form to raise one on page 1. The
 * form switches the static pager back to page 0 after a submit.
 */
public class ComplaintsFragment extends Fragment {
    /**
     * Static, so it holds whichever pager was created most recently.
     */
    public static ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complaints, container, false);
        if (getActivity() instanceof DashboardScreenActivity) {
            ((DashboardScreenActivity) getActivity()).setToolBar(getResources().getString(R.string.customer_care));
        }
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_complaints);
        // Uses the child fragment manager because the pages are nested in this fragment and must
        // be created and destroyed with it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no page for that position,
                // so each call builds a new fragment.
                return position == 0 ? new ComplaintsListFragment() : new RaiseACoplaintUltronFragmentNew();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "My Complaints" : "Raise Complaint";
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return rootView;
    }
}
