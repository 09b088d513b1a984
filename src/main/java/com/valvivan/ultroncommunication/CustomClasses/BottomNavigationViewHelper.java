package com.valvivan.ultroncommunication.CustomClasses;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {

    /**
     * Every tab keeps its label and none shifts when selected. A null tint list keeps the icons in
     * their own colours, so the selected and plain variants the dashboard swaps in tell apart.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setItemIconTintList(null);
        // LABELED shows every tab's label, not just the selected one's.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
