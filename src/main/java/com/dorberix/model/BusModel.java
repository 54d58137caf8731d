/*
 * Holds one bus record that Gson reads from JSON, filling each field from the key named in its
 * @SerializedName annotation; the rest is plain getters and setters with no checks.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class BusModel {

    /**
     * The bus's own identifier is read from the bare key "id".
     */
    @SerializedName("id")
    private int busId;

    /**
     * The "user_id" key is stored as the owning company's id.
     */
    @SerializedName("user_id")
    private int companyId;

    @SerializedName("bus_number")
    private String busNumber;

    @SerializedName("plate_number")
    private String busPlateNumber;

    @SerializedName("relay_enable")
    private int busRelayEnable;

    /**
     * Filled from "has_video_counter" as a raw int, not a boolean, so callers compare numbers.
     */
    @SerializedName("has_video_counter")
    private int videoCount;

    /**
     * Gson can build instances through this no-argument constructor, so fields missing from the
     * JSON keep their Java defaults of 0 or null.
     */
    public BusModel() {
    }

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getBusPlateNumber() {
        return busPlateNumber;
    }

    public void setBusPlateNumber(String busPlateNumber) {
        this.busPlateNumber = busPlateNumber;
    }

    public int getBusRelayEnable() {
        return busRelayEnable;
    }

    public void setBusRelayEnable(int busRelayEnable) {
        this.busRelayEnable = busRelayEnable;
    }


    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
