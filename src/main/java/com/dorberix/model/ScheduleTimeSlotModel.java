/*
 * Holds one time entry of a schedule, decoded by Gson with its own id, its parent schedule id, a
 * frequency id and the time as text. The time string is kept unparsed, so its format is whatever
 * the payload sends.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class ScheduleTimeSlotModel {

    @SerializedName("schedule_time_id")
    private int timeId;
    /**
     * This reads the same "schedule_id" key that ScheduleTimeMasterModel maps to scheduleId, which
     * links a slot to its parent.
     */
    @SerializedName("schedule_id")
    private int timeMasterId;
    @SerializedName("schedule_time_frequency_id")
    private int frequencyId;
    @SerializedName("time")
    private String timeSlot;

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public int getTimeMasterId() {
        return timeMasterId;
    }

    public void setTimeMasterId(int timeMasterId) {
        this.timeMasterId = timeMasterId;
    }

    public int getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(int frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
