/*
 * Holds three payment figures read from JSON by Gson, all kept as Strings with no sum computed, so
 * the total due is whatever the sender put under totalPaymentDue.
 */
package com.valvivan.ultroncommunication.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuickPayModel implements Serializable {
    @SerializedName("totalPaymentDue")
    private String totalPaymentDue;

    /**
     * The keys PreviousDue and CurrentInvoice start with a capital letter, and the annotations
     * must keep that case to match.
     */
    @SerializedName("PreviousDue")
    private String PreviousDue;

    @SerializedName("CurrentInvoice")
    private String CurrentInvoice;

    public String getTotalPaymentDue() {
        return totalPaymentDue;
    }

    public void setTotalPaymentDue(String totalPaymentDue) {
        this.totalPaymentDue = totalPaymentDue;
    }

    public String getPreviousDue() {
        return PreviousDue;
    }

    public void setPreviousDue(String previousDue) {
        PreviousDue = previousDue;
    }

    public String getCurrentInvoice() {
        return CurrentInvoice;
    }

    public void setCurrentInvoice(String currentInvoice) {
        CurrentInvoice = currentInvoice;
    }
}
