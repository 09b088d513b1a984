/*
 * Describes one plan entry as parsed by Gson, with each field tied to the JSON key in its
 * SerializedName annotation and read or written through a getter and setter. All values, including
 * prices, limits and fup, are kept as Strings, so the class does no unit handling or arithmetic
 * and callers must parse them. Serializable lets an instance travel whole through Java
 * serialization.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlansModel implements Serializable {
    @SerializedName("srvid")
    private String srvid;

    @SerializedName("srvname")
    private String srvname;

    @SerializedName("short_descr")
    private String short_descr;

    @SerializedName("descr")
    private String descr;

    /**
     * unitprice, unitpricetax and unitpriceTotal are three independent strings; nothing here
     * derives the total from the other two, so it is returned exactly as sent.
     */
    @SerializedName("unitprice")
    private String unitprice;

    @SerializedName("monthly")
    private String monthly;

    /**
     * downLimit and upLimit are stored as text with no unit attached, and any conversion to a
     * number is left to the caller.
     */
    @SerializedName("downLimit")
    private String downLimit;

    @SerializedName("upLimit")
    private String upLimit;

    @SerializedName("timeunitexp")
    private String timeunitexp;

    @SerializedName("fup")
    private String fup;

    @SerializedName("unitpriceTotal")
    private String unitpriceTotal;

    @SerializedName("unitpricetax")
    private String unitpricetax;

    /**
     * The accessors for the last two keys come first, ahead of the ones for srvid, so their order
     * here does not follow field order.
     */
    public String getUnitpricetax() {
        return unitpricetax;
    }

    public void setUnitpricetax(String unitpricetax) {
        this.unitpricetax = unitpricetax;
    }

    public String getUnitpriceTotal() {
        return unitpriceTotal;
    }

    public void setUnitpriceTotal(String unitpriceTotal) {
        this.unitpriceTotal = unitpriceTotal;
    }

    public String getShort_descr() {
        return short_descr;
    }

    public void setShort_descr(String short_descr) {
        this.short_descr = short_descr;
    }

    public String getSrvid() {
        return srvid;
    }

    public void setSrvid(String srvid) {
        this.srvid = srvid;
    }

    public String getSrvname() {
        return srvname;
    }

    public void setSrvname(String srvname) {
        this.srvname = srvname;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getDownLimit() {
        return downLimit;
    }

    public void setDownLimit(String downLimit) {
        this.downLimit = downLimit;
    }

    public String getUpLimit() {
        return upLimit;
    }

    public void setUpLimit(String upLimit) {
        this.upLimit = upLimit;
    }

    public String getTimeunitexp() {
        return timeunitexp;
    }

    public void setTimeunitexp(String timeunitexp) {
        this.timeunitexp = timeunitexp;
    }

    public String getFup() {
        return fup;
    }

    public void setFup(String fup) {
        this.fup = fup;
    }
}
