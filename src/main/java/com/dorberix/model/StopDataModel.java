/*
 * Describes one stop on a journey as Gson decodes it: id, name, coordinates, sequence, and four
 * pairs of stop time plus important-stop flag for the normal, weekend, holiday and special day
 * types. Stops that are ticket offices can carry a nested StopTicketOfficeInfo object. The getters
 * and setters hold no logic. Only some fields carry @Expose, which matters only when Gson is
 * configured to exclude fields without it.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopDataModel {

    @SerializedName("stop_id")
    private int stopId;
    @SerializedName("journey_id")
    @Expose
    private int journeyId;
    @SerializedName("stop_name")
    private String stopName;
    private double latitude;
    private double longitude;
    @SerializedName("stop_sequence")
    private int stopSequence;
    /**
     * Each day type has a stop time and an is_imp_stop flag. Both are ints stored as sent, with no
     * unit applied here.
     */
    @SerializedName("stop_time_normal")
    @Expose
    private int stopTimeNormal;
    @SerializedName("is_imp_stop_normal")
    @Expose
    private int isImpStopNormal;
    @SerializedName("stop_time_weekend")
    @Expose
    private int stopTimeWeekend;
    @SerializedName("is_imp_stop_weekend")
    @Expose
    private int isImpStopWeekend;
    @SerializedName("stop_time_holiday")
    @Expose
    private int stopTimeHoliday;
    @SerializedName("is_imp_stop_holiday")
    @Expose
    private int isImpStopHoliday;
    @SerializedName("stop_time_special")
    @Expose
    private int stopTimeSpecial;
    @SerializedName("is_imp_stop_special")
    @Expose
    private int isImpStopSpecial;

    /**
     * isTicketOffice is an int flag kept separate from stopTicketOfficeInfo; nothing here requires
     * one to agree with the other.
     */
    @SerializedName("is_ticket_office")
    @Expose
    private int isTicketOffice;

    /**
     * The nested object is decoded from its own JSON object and is null when the key is absent, so
     * check it before reading its fields.
     */
    @SerializedName("stop_ticket_officeinfo")
    @Expose
    private StopTicketOfficeInfo stopTicketOfficeInfo;

    public int getIsTicketOffice() {
        return isTicketOffice;
    }

    public void setIsTicketOffice(int isTicketOffice) {
        this.isTicketOffice = isTicketOffice;
    }

    public int getStopId() {
        return stopId;
    }

    public void setStopId(int stopId) {
        this.stopId = stopId;
    }

    public int getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(int journeyId) {
        this.journeyId = journeyId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The int field is returned boxed as Integer, so the result is never null. An absent
     * stop_sequence comes back as 0.
     */
    public Integer getStopSequence() {
        return stopSequence;
    }

    public void setStopSequence(int stopSequence) {
        this.stopSequence = stopSequence;
    }

    public int getIsImpStopNormal() {
        return isImpStopNormal;
    }

    public void setIsImpStopNormal(int isImpStopNormal) {
        this.isImpStopNormal = isImpStopNormal;
    }

    public int getStopTimeNormal() {
        return stopTimeNormal;
    }

    public void setStopTimeNormal(int stopTimeNormal) {
        this.stopTimeNormal = stopTimeNormal;
    }

    public int getIsImpStopWeekend() {
        return isImpStopWeekend;
    }

    public void setIsImpStopWeekend(int isImpStopWeekend) {
        this.isImpStopWeekend = isImpStopWeekend;
    }

    public int getStopTimeWeekend() {
        return stopTimeWeekend;
    }

    public void setStopTimeWeekend(int stopTimeWeekend) {
        this.stopTimeWeekend = stopTimeWeekend;
    }

    public int getIsImpStopHoliday() {
        return isImpStopHoliday;
    }

    public void setIsImpStopHoliday(int isImpStopHoliday) {
        this.isImpStopHoliday = isImpStopHoliday;
    }

    public int getStopTimeHoliday() {
        return stopTimeHoliday;
    }

    public void setStopTimeHoliday(int stopTimeHoliday) {
        this.stopTimeHoliday = stopTimeHoliday;
    }

    public int getIsImpStopSpecial() {
        return isImpStopSpecial;
    }

    public void setIsImpStopSpecial(int isImpStopSpecial) {
        this.isImpStopSpecial = isImpStopSpecial;
    }

    public int getStopTimeSpecial() {
        return stopTimeSpecial;
    }

    public void setStopTimeSpecial(int stopTimeSpecial) {
        this.stopTimeSpecial = stopTimeSpecial;
    }

    public StopTicketOfficeInfo getStopTicketOfficeInfo() {
        return stopTicketOfficeInfo;
    }

    public void setStopTicketOfficeInfo(StopTicketOfficeInfo stopTicketOfficeInfo) {
        this.stopTicketOfficeInfo = stopTicketOfficeInfo;
    }
}
