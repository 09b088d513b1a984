package com.valvivan.ultroncommunication.SharedPreferences;

import com.valvivan.ultroncommunication.Models.UserModel;

/**
 * The logged-in customer of this session, saved by the login screen and cleared at logout.
 */
public class SaveAppData {
    private static final SaveAppData sessionData = new SaveAppData();
    /**
     * Static, so every screen shares it. It is null until saveOperatorLoginData runs, and passing
     * null clears it.
     */
    private static UserModel loginData;

    public static SaveAppData getSessionDataInstance() {
        return sessionData;
    }

    public static UserModel getLoginData() {
        return loginData;
    }

    public static void saveOperatorLoginData(UserModel userModel) {
        loginData = userModel;
    }
}
