/*
 * Holds one complaint row that Gson parses from the server's JSON. Each field is filled from the
 * key in its @SerializedName, so a key missing from the reply leaves that field null. There are no
 * setters, so values come only from parsing, or from Java deserialization since the class is
 * Serializable, and each getter returns the string exactly as it arrived.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One complaint of the customer, as the complaints list shows it.
 */
public class ComplaintsListModel implements Serializable {

    @SerializedName("display_name")
    private String display_name;

    @SerializedName("username")
    private String username;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("comp_ticketno")
    private String comp_ticketno;

    @SerializedName("complaintCategory")
    private String complaintCategory;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("complaint")
    private String complaint;

    @SerializedName("comp_status")
    private String comp_status;

    public String getDisplay_name() {
        return display_name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getComp_ticketno() {
        return comp_ticketno;
    }

    public String getComplaintCategory() {
        return complaintCategory;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getComp_status() {
        return comp_status;
    }
}
