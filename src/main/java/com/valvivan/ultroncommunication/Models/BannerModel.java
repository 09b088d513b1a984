package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An operator's banner: its image URL and its category ("Home Page" or an offer).
 */
public class BannerModel implements Serializable {

    /**
     * Gson fills each field from the JSON key in its annotation. The key must match the reply,
     * whatever the field is called.
     */
    @SerializedName("banner_url")
    private String banner_url;

    @SerializedName("banner_cat")
    private String banner_cat;

    public String getBanner_url() {
        return banner_url;
    }

    public String getBanner_cat() {
        return banner_cat;
    }
}
