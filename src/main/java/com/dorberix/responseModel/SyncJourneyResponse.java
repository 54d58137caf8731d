package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class SyncJourneyResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Maps each local line journey id (as text) to the id the server gave it.
     */
    @SerializedName("data")
    @Expose
    private HashMap<String, Integer> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, Integer> getData() {
        return data;
    }
}
