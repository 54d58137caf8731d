/*
 * Holds the reply to an NFC credit update, read by Gson from the named JSON keys: the resulting
 * credit, the amount added and its currency, plus message and success.
 */
package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NfcUpdateCreditResponse {
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive double, so a missing final_credit key leaves 0.0, which cannot be told apart from
     * a real zero balance.
     */
    @SerializedName("final_credit")
    @Expose
    private double finalCredit;
    /**
     * Kept as text rather than a number, so arithmetic with finalCredit needs the caller to parse
     * it first.
     */
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("success")
    @Expose
    private int success;

    public int getSuccess() {
        return this.success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getFinalCredit() {
        return this.finalCredit;
    }

    public void setFinalCredit(double finalCredit) {
        this.finalCredit = finalCredit;
    }

    public String getAdded() {
        return this.added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
