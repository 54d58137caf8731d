/*
 * Describes one schedule: its ids and day and time types, plus the list of time slots that Gson
 * decodes from a nested JSON array. Each slot in time_list is a ScheduleTimeSlotModel whose
 * "schedule_id" should match this schedule's scheduleId. No code here enforces that link or orders
 * the list.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleTimeMasterModel {

    @SerializedName("schedule_id")
    private int scheduleId;
    /**
     * The key is "user_id", read into a field named companyId, which is the same mapping LineModel
     * uses.
     */
    @SerializedName("user_id")
    private int companyId;
    @SerializedName("line_id")
    private int lineId;
    @SerializedName("journey_id")
    private int journeyId;
    @SerializedName("schedule_time_type")
    private int timeType;
    @SerializedName("day_type")
    private int dayType;
    private ArrayList<ScheduleTimeSlotModel> time_list;

    /**
     * Returns the stored list itself, so any add or remove by a caller changes this schedule's
     * slots.
     */
    public ArrayList<ScheduleTimeSlotModel> getTime_list() {
        return time_list;
    }

    public void setTime_list(ArrayList<ScheduleTimeSlotModel> time_list) {
        this.time_list = time_list;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(int journeyId) {
        this.journeyId = journeyId;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

}
