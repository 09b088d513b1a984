/*
 * Carries the logged-in customer's record as Gson parses it from the login reply. SaveAppData
 * keeps it for the session, and screens such as My Account and UpdateSTBActivity read its getters.
 * All fields are strings with no setters, so a key the reply lacks stays null.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer record of the login reply.
 */
public class UserModel implements Serializable {

    /**
     * Several fields differ from their JSON keys (username, firstname, email, mobile). The
     * annotation string, not the field name, decides which key fills a field, so a field can be
     * renamed without touching parsing, but the string must match the server's key.
     */
    @SerializedName("username")
    private String userName;

    @SerializedName("userid")
    private String userid;

    @SerializedName("owner")
    private String owner;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("email")
    private String emailId;

    @SerializedName("mobile")
    private String mobileNo;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    @SerializedName("country")
    private String country;

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return userid;
    }

    public String getOwner() {
        return owner;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }
}
