package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryCodeData {

    @SerializedName("country_id")
    @Expose
    private int countryId;

    /**
     * Boxed so lists can be sorted by it with compareTo; shown with String.valueOf.
     */
    @SerializedName("country_phone_code")
    @Expose
    private Integer countryPhoneCode;

    public int getCountryId() {
        return countryId;
    }

    public Integer getCountryPhoneCode() {
        return countryPhoneCode;
    }
}
