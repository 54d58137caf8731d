/*
 * Holds one journey of a line, with its time-control settings and its stops, read from JSON by
 * Gson. The allowance values come in advance and late pairs for four kinds of day: normal,
 * weekend, holiday and special. Choosing which pair applies is left to callers. The stops list is
 * stored and returned by reference, so editing it through the getter changes this object.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JourneyModel {

    @SerializedName("journey_id")
    private int journeyId;

    /**
     * The owning line's id, stored as sent with no check that such a line exists.
     */
    @SerializedName("line_id")
    private int lineId;

    @SerializedName("journey_name")
    private String journeyName;

    /**
     * An int flag rather than a boolean; any integer is accepted and 0 is used when the key is
     * absent.
     */
    @SerializedName("time_control_flag")
    private int timeControlFlag;

    /**
     * Each of the eight advance and late ints below is stored as sent, with no range or sign
     * check, and is 0 when its key is absent.
     */
    @SerializedName("advance_min_normal")
    private int advanceMinNormal;

    @SerializedName("late_min_normal")
    private int lateMinNormal;

    @SerializedName("advance_min_weekend")
    private int advanceMinWeekend;

    @SerializedName("late_min_weekend")
    private int lateMinWeekend;

    @SerializedName("advance_min_holiday")
    private int advanceMinHoliday;

    @SerializedName("late_min_holiday")
    private int lateMinHoliday;

    @SerializedName("advance_min_special")
    private int advanceMinSpecial;

    @SerializedName("late_min_special")
    private int lateMinSpecial;

    /**
     * A string code kept apart from the numeric journeyId, and not derived from it.
     */
    @SerializedName("journey_code")
    private String journeyCode;

    @Expose
    private ArrayList<StopDataModel> stops;

    public ArrayList<StopDataModel> getStops() {
        return stops;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setStops(ArrayList<StopDataModel> stops) {
        this.stops = stops;
    }

    public int getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(int journeyId) {
        this.journeyId = journeyId;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getJourneyName() {
        return journeyName;
    }

    public void setJourneyName(String journeyName) {
        this.journeyName = journeyName;
    }

    public int getTimeControlFlag() {
        return timeControlFlag;
    }

    public void setTimeControlFlag(int timeControlFlag) {
        this.timeControlFlag = timeControlFlag;
    }

    public int getAdvanceMinNormal() {
        return advanceMinNormal;
    }

    public void setAdvanceMinNormal(int advanceMinNormal) {
        this.advanceMinNormal = advanceMinNormal;
    }

    public int getLateMinNormal() {
        return lateMinNormal;
    }

    public void setLateMinNormal(int lateMinNormal) {
        this.lateMinNormal = lateMinNormal;
    }

    public int getAdvanceMinWeekend() {
        return advanceMinWeekend;
    }

    public void setAdvanceMinWeekend(int advanceMinWeekend) {
        this.advanceMinWeekend = advanceMinWeekend;
    }

    public int getLateMinWeekend() {
        return lateMinWeekend;
    }

    public void setLateMinWeekend(int lateMinWeekend) {
        this.lateMinWeekend = lateMinWeekend;
    }

    public int getAdvanceMinHoliday() {
        return advanceMinHoliday;
    }

    public void setAdvanceMinHoliday(int advanceMinHoliday) {
        this.advanceMinHoliday = advanceMinHoliday;
    }

    public int getLateMinHoliday() {
        return lateMinHoliday;
    }

    public void setLateMinHoliday(int lateMinHoliday) {
        this.lateMinHoliday = lateMinHoliday;
    }

    public int getAdvanceMinSpecial() {
        return advanceMinSpecial;
    }

    public void setAdvanceMinSpecial(int advanceMinSpecial) {
        this.advanceMinSpecial = advanceMinSpecial;
    }

    public int getLateMinSpecial() {
        return lateMinSpecial;
    }

    public void setLateMinSpecial(int lateMinSpecial) {
        this.lateMinSpecial = lateMinSpecial;
    }

    public String getJourneyCode() {
        return journeyCode;
    }

    public void setJourneyCode(String journeyCode) {
        this.journeyCode = journeyCode;
    }
}
