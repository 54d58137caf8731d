/*
 * Maps the device and company registration record that Gson reads from or writes to JSON. Each
 * field carries both @SerializedName for its snake_case key and @Expose. The getters and setters
 * pass values through unchanged. Ids use boxed Integer, so an absent key leaves null rather than
 * 0.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterInfoData {

    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("telephone_name")
    @Expose
    private String telephoneName;
    @SerializedName("device_name")
    @Expose
    private String deviceName;
    /**
     * telephoneId, companyId and countryId are Integer. They stay null when the key is missing,
     * and assigning one to an int unboxes it and throws NullPointerException on null.
     */
    @SerializedName("telephone_id")
    @Expose
    private Integer telephoneId;
    @SerializedName("second_name")
    @Expose
    private String secondName;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_id")
    @Expose
    private Integer companyId;
    @SerializedName("country_id")
    @Expose
    private Integer countryId;
    /**
     * countryCode is a String while countryId is a number; the two are stored separately and
     * nothing here checks that they agree.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("company_email")
    @Expose
    private String companyEmail;

    /**
     * telephoneStatus is kept as the raw string from the payload. Compare it with equals, since it
     * may be null when the key is absent.
     */
    @SerializedName("telephone_status")
    @Expose
    private String telephoneStatus;

    /**
     * deviceName is declared third, but its accessors come first; field order does not affect
     * Gson's mapping.
     */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephoneName() {
        return telephoneName;
    }

    public void setTelephoneName(String telephoneName) {
        this.telephoneName = telephoneName;
    }

    public Integer getTelephoneId() {
        return telephoneId;
    }

    public void setTelephoneId(Integer telephoneId) {
        this.telephoneId = telephoneId;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getTelephoneStatus() {
        return telephoneStatus;
    }

    public void setTelephoneStatus(String telephoneStatus) {
        this.telephoneStatus = telephoneStatus;
    }
}
