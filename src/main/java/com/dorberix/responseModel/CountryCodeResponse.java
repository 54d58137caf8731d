/*
 * Gson envelope for the country code call: a success number, a message and one
 * CountryCodeModelData object, each under @Expose and read only through getters.
 */
package com.dorberix.responseModel;

import com.dorberix.model.CountryCodeModelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryCodeResponse {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private CountryCodeModelData data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CountryCodeModelData getData() {
        return data;
    }
}
