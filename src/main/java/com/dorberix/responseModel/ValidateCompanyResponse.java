/*
 * Gson model of the company validation reply: success code, message and demo-user flag, all filled
 * by deserialization and read through getters.
 */
package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateCompanyResponse {

    /**
     * Primitive int fields, so any key missing from the reply reads as 0.
     */
    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 1 for a demo user: registering then creates a demo company.
     */
    @SerializedName("demo_user")
    @Expose
    private int demoUser;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getDemoUser() {
        return demoUser;
    }
}
