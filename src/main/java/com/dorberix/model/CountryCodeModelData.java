/*
 * Wraps the "country_code" array of a JSON response as a list of CountryCodeData.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeModelData {


    /**
     * Starts as an empty list, so a response without this key yields an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("country_code")
    private List<CountryCodeData> countryCode = new ArrayList<>();

    public List<CountryCodeData> getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(List<CountryCodeData> countryCode) {
        this.countryCode = countryCode;
    }

}
