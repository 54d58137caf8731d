/*
 * Gson fills a seller from the JSON keys named by @SerializedName, and setters let the caller
 * change any field afterwards. The fields carry no @Expose, so a Gson built to require @Expose
 * skips all of them.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class SellerModel {

    /**
     * Defaults to 0 when seller_id is absent.
     */
    @SerializedName("seller_id")
    private int sellerId;

    @SerializedName("seller_name")
    private String sellerName;

    /**
     * Held as a String so a code like "0042" keeps its leading zeros.
     */
    @SerializedName("access_code")
    private String accessCode;

    /**
     * The server sends the company id as user_id.
     */
    @SerializedName("user_id")
    private int companyId;

    /**
     * Read from the plain email key. The Java name can change as long as the annotation keeps that
     * key.
     */
    @SerializedName("email")
    private String sellerEmail;

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }
}
