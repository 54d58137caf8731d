/*
 * Mutable holder for one register entry: the caller fills each field through its setter and reads
 * it back through the matching getter, with no checks. It has no Gson annotations, so no JSON key
 * is tied to these field names.
 */
package com.dorberix.model;

/**
 * One telephone entry of the register request; the JSON is built by hand.
 */
public class RegisterTelephoneRequest {

    private String deviceUniqueId;
    /**
     * The accessors follow this lower-case spelling: getDevicename and setDevicename.
     */
    private String devicename;
    private String telephoneName;
    private String secondName;
    /**
     * An int that stays 0 when never set, unlike the text country_code in RegisterTelephoneData.
     */
    private int countryId;
    private String telephone;
    /**
     * Company name and email are stored as given, and no format check is made on the email.
     */
    private String companyName;
    private String companyEmail;

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getTelephoneName() {
        return telephoneName;
    }

    public void setTelephoneName(String telephoneName) {
        this.telephoneName = telephoneName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }
}
