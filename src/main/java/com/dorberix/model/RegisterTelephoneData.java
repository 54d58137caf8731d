/*
 * Gson reads one telephone record from the server into these fields, mapping each snake_case key
 * through @SerializedName. The @Expose marks keep them included when Gson is set to require it.
 * There are no setters, so the values are filled by the parser.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterTelephoneData {

    /**
     * Boxed, so it is null when telephone_id is missing or null, and unboxing it to int then
     * throws NullPointerException.
     */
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

    /**
     * Also boxed and null when company_id is absent, so check it before unboxing.
     */
    @SerializedName("company_id")
    @Expose
    private Integer companyId;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * country_code arrives as text here and is kept exactly as sent.
     */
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

    public String getTelephone() {
        return telephone;
    }

    public String getTelephoneName() {
        return telephoneName;
    }

    public String getSecondName() {
        return secondName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStatus() {
        return status;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
