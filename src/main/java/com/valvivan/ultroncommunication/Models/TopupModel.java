/*
 * Holds one topup record as parsed by Gson, with each field bound to the JSON key in its
 * SerializedName annotation and reached through a getter and setter pair. Every value, amounts and
 * dates included, is a String, so this class does no parsing, validation or arithmetic.
 * Serializable lets an instance be carried whole through Java serialization.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopupModel implements Serializable {
    @SerializedName("topup_id")
    private String topup_id;

    @SerializedName("topup_name")
    private String topup_name;

    @SerializedName("topup_fup")
    private String topup_fup;

    @SerializedName("topup_type")
    private String topup_type;

    /**
     * topup_price, topup_tax and topup_tot_amount are independent; the total is returned as
     * received and never recomputed, so with a price of "200" and a tax of "36", the total is
     * still whatever topup_tot_amount held.
     */
    @SerializedName("topup_price")
    private String topup_price;

    @SerializedName("topup_tax")
    private String topup_tax;

    @SerializedName("topup_tot_amount")
    private String topup_tot_amount;

    @SerializedName("topup_comments")
    private String topup_comments;

    /**
     * dateCreated and updatedOn hold raw date text with no format check, and a missing key leaves
     * either one null.
     */
    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("updatedOn")
    private String updatedOn;

    /**
     * managername comes last among the keys and, like the rest, is copied straight from the JSON
     * with no default value.
     */
    @SerializedName("managername")
    private String managername;

    public String getTopup_id() {
        return topup_id;
    }

    public void setTopup_id(String topup_id) {
        this.topup_id = topup_id;
    }

    /**
     * The accessors for managername sit right after those for topup_id, out of field order.
     */
    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getTopup_name() {
        return topup_name;
    }

    public void setTopup_name(String topup_name) {
        this.topup_name = topup_name;
    }

    public String getTopup_fup() {
        return topup_fup;
    }

    public void setTopup_fup(String topup_fup) {
        this.topup_fup = topup_fup;
    }

    public String getTopup_type() {
        return topup_type;
    }

    public void setTopup_type(String topup_type) {
        this.topup_type = topup_type;
    }

    public String getTopup_price() {
        return topup_price;
    }

    public void setTopup_price(String topup_price) {
        this.topup_price = topup_price;
    }

    public String getTopup_tax() {
        return topup_tax;
    }

    public void setTopup_tax(String topup_tax) {
        this.topup_tax = topup_tax;
    }

    public String getTopup_tot_amount() {
        return topup_tot_amount;
    }

    public void setTopup_tot_amount(String topup_tot_amount) {
        this.topup_tot_amount = topup_tot_amount;
    }

    public String getTopup_comments() {
        return topup_comments;
    }

    public void setTopup_comments(String topup_comments) {
        this.topup_comments = topup_comments;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
