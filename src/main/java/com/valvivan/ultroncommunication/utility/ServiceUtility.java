package com.valvivan.ultroncommunication.utility;

public class ServiceUtility {

    /**
     * A null value becomes an empty one, so callers can trim what they get.
     */
    public static Object chkNull(Object value) {
        // Any non-null value is returned unchanged, whatever its type.
        return value == null ? "" : value;
    }
}
