/*
 * Maps one inspector record from JSON through Gson @SerializedName keys; its shape matches
 * DriverModel, with inspector_id and inspector_name in place of the driver keys.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class InspectorModel {

    @SerializedName("inspector_id")
    private int inspectorId;

    @SerializedName("inspector_name")
    private String inspectorName;

    /**
     * Uses the same "access_code" key as DriverModel and is kept as a string, so leading zeros
     * survive.
     */
    @SerializedName("access_code")
    private String accessCode;

    /**
     * The company link comes from "user_id", as in the other models.
     */
    @SerializedName("user_id")
    private int companyId;

    /**
     * Read from the plain key "email"; CompanyModel has no matching inspector address field.
     */
    @SerializedName("email")
    private String inspectorEmail;

    public int getInspectorId() {
        return inspectorId;
    }

    public void setInspectorId(int inspectorId) {
        this.inspectorId = inspectorId;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getInspectorEmail() {
        return inspectorEmail;
    }

    public void setInspectorEmail(String inspectorEmail) {
        this.inspectorEmail = inspectorEmail;
    }
}
