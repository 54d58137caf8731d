package com.dorberix.responseModel;

import com.dorberix.model.DataError;
import com.dorberix.model.RegisterTelephoneData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the register call. Besides success, message and the list of registered
 * telephones, it carries an error number, the conflicting entries and a total record count.
 */
public class RegisterTelephoneResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<RegisterTelephoneData> data;

    /**
     * An int, so a reply without error_no reads as 0.
     */
    @SerializedName("error_no")
    @Expose
    private int errorNo;

    /**
     * The index of each request entry that conflicts with an existing telephone.
     */
    @SerializedName("data_error")
    @Expose
    private List<DataError> dataError;

    /**
     * Also 0 when total_record is missing. It is parsed as sent, not counted from data.
     */
    @SerializedName("total_record")
    @Expose
    private int totalRecord;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<RegisterTelephoneData> getData() {
        return data;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public List<DataError> getDataError() {
        return dataError;
    }

    public int getTotalRecord() {
        return totalRecord;
    }
}
