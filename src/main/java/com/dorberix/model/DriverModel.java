/*
 * Maps one driver record from JSON through Gson @SerializedName keys and links it to a company
 * through "user_id"; InspectorModel has the same shape.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class DriverModel {

    @SerializedName("driver_id")
    private int driverId;

    @SerializedName("driver_name")
    private String driverName;

    /**
     * A string, so a value such as "0042" keeps its leading zeros, which an int field would drop.
     */
    @SerializedName("access_code")
    private String accessCode;

    @SerializedName("user_id")
    private int companyId;

    /**
     * Read from the plain key "email", while CompanyModel reads "driver_email"; nothing here links
     * the two values.
     */
    @SerializedName("email")
    private String driverEmail;

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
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

    public String getDriverEmail() {
        return driverEmail;
    }

    public void setDriverEmail(String driverEmail) {
        this.driverEmail = driverEmail;
    }
}
