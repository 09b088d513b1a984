/*
 * Holds one stb record parsed from JSON by Gson, with stb_id, stb_type, stb_no and
 * stb_date_created stored as Strings behind plain accessors. The creation date is kept as the raw
 * text that was sent, with no parsing or format check, and any key absent from the JSON leaves its
 * field null.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StbModel implements Serializable {
    @SerializedName("stb_id")
    private String stb_id;

    @SerializedName("stb_type")
    private String stb_type;

    @SerializedName("stb_no")
    private String stb_no;

    @SerializedName("stb_date_created")
    private String stb_date_created;

    public String getStb_id() {
        return stb_id;
    }

    public void setStb_id(String stb_id) {
        this.stb_id = stb_id;
    }

    public String getStb_type() {
        return stb_type;
    }

    public void setStb_type(String stb_type) {
        this.stb_type = stb_type;
    }

    public String getStb_no() {
        return stb_no;
    }

    public void setStb_no(String stb_no) {
        this.stb_no = stb_no;
    }

    public String getStb_date_created() {
        return stb_date_created;
    }

    public void setStb_date_created(String stb_date_created) {
        this.stb_date_created = stb_date_created;
    }
}
