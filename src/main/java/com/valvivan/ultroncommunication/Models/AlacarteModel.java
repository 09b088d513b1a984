/*
 * Holds one record as parsed by Gson: each field is bound to the JSON key named in its
 * SerializedName annotation, so the Java field name can change freely but the annotation string
 * must match the key that is sent. Every value, cp_price and cp_tax included, is kept as a String,
 * and the class does no parsing or arithmetic of its own; callers convert values as needed.
 * Implementing Serializable lets an instance be written out whole with Java serialization.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlacarteModel implements Serializable {
    /**
     * A key missing from the JSON leaves its field null, so any getter here can return null.
     */
    @SerializedName("cp_id")
    private String cp_id;

    @SerializedName("cp_name")
    private String cp_name;

    /**
     * Price and tax arrive as text, so a value such as "150.00" must be parsed by the caller
     * before use.
     */
    @SerializedName("cp_price")
    private String cp_price;

    @SerializedName("cp_tax")
    private String cp_tax;

    @SerializedName("tax_status")
    private String tax_status;

    @SerializedName("description")
    private String description;

    @SerializedName("cp_type")
    private String cp_type;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("managername")
    private String managername;


    /**
     * The last three keys, stb_id, userid and stb_no, sit apart from the others but are mapped the
     * same way.
     */
    @SerializedName("stb_id")
    private String stb_id;

    @SerializedName("userid")
    private String userid;

    @SerializedName("stb_no")
    private String stb_no;

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getCp_price() {
        return cp_price;
    }

    public void setCp_price(String cp_price) {
        this.cp_price = cp_price;
    }

    public String getCp_tax() {
        return cp_tax;
    }

    public void setCp_tax(String cp_tax) {
        this.cp_tax = cp_tax;
    }

    public String getTax_status() {
        return tax_status;
    }

    public void setTax_status(String tax_status) {
        this.tax_status = tax_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCp_type() {
        return cp_type;
    }

    public void setCp_type(String cp_type) {
        this.cp_type = cp_type;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getStb_id() {
        return stb_id;
    }

    public void setStb_id(String stb_id) {
        this.stb_id = stb_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStb_no() {
        return stb_no;
    }

    public void setStb_no(String stb_no) {
        this.stb_no = stb_no;
    }
}
