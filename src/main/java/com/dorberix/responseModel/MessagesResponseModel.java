/*
 * Gson envelope holding a success number, a message and a list of MessageData entries; success and
 * the list have getters.
 */
package com.dorberix.responseModel;

import com.dorberix.model.MessageData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessagesResponseModel {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<MessageData> data;

    public int getSuccess() {
        return success;
    }

    /**
     * Returns null, not an empty list, when data is absent from the JSON.
     */
    public ArrayList<MessageData> getData() {
        return data;
    }
}
