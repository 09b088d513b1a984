package com.valvivan.ultroncommunication.SharedPreferences;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The operator's server and image URLs found by the operator-code lookup. Every screen appends its
 * "login/..." path to getBaseUrl().
 */
public class BaseUrlClass {
    /**
     * Both are empty until set, so getBaseUrl() returns "" before the operator-code lookup.
     */
    private static String urlBase = "";
    private static String urlBaseImg = "";

    /**
     * This is the only setter of the URL that getBaseUrl() returns.
     */
    public static void setUrlBaseDebug(String url) {
        urlBase = url;
    }

    public static void setUrlBaseImg(String url) {
        urlBaseImg = url;
    }

    public static String getBaseUrl() {
        return urlBase;
    }

    /**
     * A plain "please wait" dialog; callers show it and make it non-cancelable themselves.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        return dialog;
    }
}
