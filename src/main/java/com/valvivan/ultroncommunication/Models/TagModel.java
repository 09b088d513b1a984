/*
 * Carries one tag record parsed from JSON by Gson and is the argument type of every
 * AddOrRemoveService callback, so one instance is what each add or remove call works on. Fields
 * map to tag_ keys through their SerializedName annotations and are plain Strings behind getters
 * and setters.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagModel implements Serializable {
    @SerializedName("tag_id")
    private String tag_id;

    @SerializedName("tag_name")
    private String tag_name;

    /**
     * tag_userid, tag_stbid and tag_stbno are stored as text, and tag_price is likewise a String
     * that the caller must parse.
     */
    @SerializedName("tag_userid")
    private String tag_userid;

    @SerializedName("tag_stbid")
    private String tag_stbid;

    @SerializedName("tag_stbno")
    private String tag_stbno;

    @SerializedName("tag_price")
    private String tag_price;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_userid() {
        return tag_userid;
    }

    public void setTag_userid(String tag_userid) {
        this.tag_userid = tag_userid;
    }

    public String getTag_stbid() {
        return tag_stbid;
    }

    public void setTag_stbid(String tag_stbid) {
        this.tag_stbid = tag_stbid;
    }

    public String getTag_stbno() {
        return tag_stbno;
    }

    public void setTag_stbno(String tag_stbno) {
        this.tag_stbno = tag_stbno;
    }

    public String getTag_price() {
        return tag_price;
    }

    public void setTag_price(String tag_price) {
        this.tag_price = tag_price;
    }
}
