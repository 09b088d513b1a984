/*
 * Describes one stb type as read from JSON by Gson, with each field bound to the key in its
 * SerializedName annotation and exposed through a getter and setter. Price, tax and tax_status are
 * plain Strings, so the class applies no tax and parses nothing; callers interpret them.
 * Serializable lets an instance move whole through Java serialization.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Stbtypes implements Serializable {
    @SerializedName("stb_type_id")
    private String stb_type_id;

    @SerializedName("stb_type_name")
    private String stb_type_name;

    /**
     * stb_price and stb_tax are separate strings and no total is derived, so a price of "500" with
     * a tax of "90" is returned as those two values unchanged.
     */
    @SerializedName("stb_price")
    private String stb_price;

    @SerializedName("stb_tax")
    private String stb_tax;

    @SerializedName("tax_status")
    private String tax_status;

    @SerializedName("managername")
    private String managername;

    @SerializedName("date_created")
    private String date_created;

    public String getStb_type_id() {
        return stb_type_id;
    }

    public void setStb_type_id(String stb_type_id) {
        this.stb_type_id = stb_type_id;
    }

    public String getStb_type_name() {
        return stb_type_name;
    }

    public void setStb_type_name(String stb_type_name) {
        this.stb_type_name = stb_type_name;
    }

    public String getStb_price() {
        return stb_price;
    }

    public void setStb_price(String stb_price) {
        this.stb_price = stb_price;
    }

    public String getStb_tax() {
        return stb_tax;
    }

    public void setStb_tax(String stb_tax) {
        this.stb_tax = stb_tax;
    }

    public String getTax_status() {
        return tax_status;
    }

    public void setTax_status(String tax_status) {
        this.tax_status = tax_status;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }
}
