package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterTelephoneData {

    @SerializedName("telephone_id")
    @Expose
    private Integer telephoneID;

    @SerializedName("telephone")
    @Expose
    private String telephone;

    @SerializedName("telephone_name")
    @Expose
    private String telephoneName;

    @SerializedName("second_name")
    @Expose
    private String secondName;

    @SerializedName("company_id")
    @Expose
    private Integer companyId;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("country_code")
    @Expose
    private String countryCode;

    /**
     * Waiting, Accept or Denied, stored as sent.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * URL of the profile picture.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    public Integer getTelephoneID() {
        return telephoneID;
    }

    public void setTelephoneID(Integer telephoneID) {
        this.telephoneID = telephoneID;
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

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
