/*
 * Gson envelope pairing a success number and a message with a list of RegisterInfoData entries.
 * All fields are @Expose, with getters and no setters.
 */
package com.dorberix.responseModel;

import com.dorberix.model.RegisterInfoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterInfoResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<RegisterInfoData> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when data is absent, while an empty JSON array gives an empty list.
     */
    public List<RegisterInfoData> getData() {
        return data;
    }
}
