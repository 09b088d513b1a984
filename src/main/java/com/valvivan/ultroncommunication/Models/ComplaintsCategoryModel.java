/*
 * Holds one complaint category read from JSON via Gson, mapping the keys ct_id, ct_title and
 * ct_cat to String fields with plain accessors; a missing key leaves its field null, and
 * Serializable allows whole-object Java serialization.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComplaintsCategoryModel implements Serializable {
    @SerializedName("ct_id")
    private String ct_id;

    @SerializedName("ct_title")
    private String ct_title;

    @SerializedName("ct_cat")
    private String ct_cat;


    public String getCt_id() {
        return ct_id;
    }

    public void setCt_id(String ct_id) {
        this.ct_id = ct_id;
    }

    public String getCt_title() {
        return ct_title;
    }

    public void setCt_title(String ct_title) {
        this.ct_title = ct_title;
    }

    public String getCt_cat() {
        return ct_cat;
    }

    public void setCt_cat(String ct_cat) {
        this.ct_cat = ct_cat;
    }
}
