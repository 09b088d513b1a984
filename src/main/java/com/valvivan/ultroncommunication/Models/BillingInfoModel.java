/*
 * Carries one billing entry read from JSON by Gson, with each private field bound to the key in
 * its SerializedName annotation and exposed through a plain getter and setter pair. Every amount,
 * tax, balance and date is a String, so the class neither parses nor checks them and does no sums;
 * anyone adding arithmetic must convert each value and handle null or non-numeric text. Unlike the
 * other accessors, the pair for the date key is named created_date, while the field and key are
 * both date. Serializable lets a filled instance pass whole through Java serialization.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingInfoModel implements Serializable {

    /**
     * Keys absent from the response stay null, since Gson only sets fields whose keys it finds.
     */
    @SerializedName("billing_id")
    private String billing_id;

    @SerializedName("managername")
    private String managername;

    @SerializedName("username")
    private String username;

    @SerializedName("srvname")
    private String srvname;

    /**
     * The cp_ and vp_ fields come in name, price and tax triples, alongside the plain price and
     * tax pair below. The class links none of these fields together, and each is stored exactly as
     * received.
     */
    @SerializedName("cp_name")
    private String cp_name;

    @SerializedName("vp_name")
    private String vp_name;

    @SerializedName("cp_price")
    private String cp_price;

    @SerializedName("cp_tax")
    private String cp_tax;

    @SerializedName("vp_price")
    private String vp_price;

    @SerializedName("vp_tax")
    private String vp_tax;

    /**
     * price and tax are independent strings, and no getter combines them, so for a price of "100"
     * and a tax of "18", getPrice still returns "100".
     */
    @SerializedName("price")
    private String price;

    @SerializedName("tax")
    private String tax;

    @SerializedName("invnum")
    private String invnum;

    @SerializedName("expiration")
    private String expiration;

    @SerializedName("description")
    private String description;

    /**
     * installing_amount, monthly_amount and the gross, discount and net amounts are separate text
     * fields; net_amount is read as sent and is not computed from gross_amount minus
     * discount_amount.
     */
    @SerializedName("installing_amount")
    private String installing_amount;

    @SerializedName("plan")
    private String plan;

    @SerializedName("monthly_amount")
    private String monthly_amount;

    @SerializedName("month")
    private String month;

    @SerializedName("gross_amount")
    private String gross_amount;

    @SerializedName("discount_amount")
    private String discount_amount;

    @SerializedName("net_amount")
    private String net_amount;

    @SerializedName("executive")
    private String executive;

    @SerializedName("type")
    private String type;

    /**
     * open_balance and close_balance are both stored as sent, and no code here checks how they
     * relate to the entry's amounts.
     */
    @SerializedName("open_balance")
    private String open_balance;

    @SerializedName("close_balance")
    private String close_balance;

    @SerializedName("created_by")
    private String created_by;

    /**
     * The JSON key is date, yet the accessors that reach it are getCreated_date and
     * setCreated_date; renaming the field would not affect the JSON as long as the annotation
     * stays.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("credited_status")
    private String credited_status;

    /**
     * The accessors are grouped in a different order from the fields, so look them up by name
     * rather than by position.
     */
    public String getSrvname() {
        return srvname;
    }

    public void setSrvname(String srvname) {
        this.srvname = srvname;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getVp_name() {
        return vp_name;
    }

    public void setVp_name(String vp_name) {
        this.vp_name = vp_name;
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

    public String getVp_price() {
        return vp_price;
    }

    public void setVp_price(String vp_price) {
        this.vp_price = vp_price;
    }

    public String getVp_tax() {
        return vp_tax;
    }

    public void setVp_tax(String vp_tax) {
        this.vp_tax = vp_tax;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getInvnum() {
        return invnum;
    }

    public void setInvnum(String invnum) {
        this.invnum = invnum;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getBilling_id() {
        return billing_id;
    }

    public void setBilling_id(String billing_id) {
        this.billing_id = billing_id;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstalling_amount() {
        return installing_amount;
    }

    public void setInstalling_amount(String installing_amount) {
        this.installing_amount = installing_amount;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getMonthly_amount() {
        return monthly_amount;
    }

    public void setMonthly_amount(String monthly_amount) {
        this.monthly_amount = monthly_amount;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getGross_amount() {
        return gross_amount;
    }

    public void setGross_amount(String gross_amount) {
        this.gross_amount = gross_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getNet_amount() {
        return net_amount;
    }

    public void setNet_amount(String net_amount) {
        this.net_amount = net_amount;
    }

    public String getExecutive() {
        return executive;
    }

    public void setExecutive(String executive) {
        this.executive = executive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpen_balance() {
        return open_balance;
    }

    public void setOpen_balance(String open_balance) {
        this.open_balance = open_balance;
    }

    public String getClose_balance() {
        return close_balance;
    }

    public void setClose_balance(String close_balance) {
        this.close_balance = close_balance;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    /**
     * Returns the value of the date key, so code looking for a getDate method must use this one.
     */
    public String getCreated_date() {
        return date;
    }

    /**
     * Writes into the date field; the parameter name created_date has no field of its own.
     */
    public void setCreated_date(String created_date) {
        this.date = created_date;
    }

    public String getCredited_status() {
        return credited_status;
    }

    public void setCredited_status(String credited_status) {
        this.credited_status = credited_status;
    }
}
