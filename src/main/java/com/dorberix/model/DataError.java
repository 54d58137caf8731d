/*
 * Reads the "error" key into a nullable Integer, which stays null when the key is absent.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataError {

    @Expose
    @SerializedName("error")
    private Integer errorNo;

    public Integer getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(Integer errorNo) {
        this.errorNo = errorNo;
    }
}
