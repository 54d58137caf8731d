package com.dorberix.model;

/**
 * One row of the alarm log table (AlarmDataTable).
 */
public class AlarmLogData {

    private int lineJourneyId;
    private String latitude;
    private String longitude;

    /**
     * Epoch seconds (UTC) as text, when the alarm started.
     */
    private String timeOff;

    /**
     * Epoch seconds (UTC) as text, when it ended; "0" while the entry is open.
     */
    private String timeOn;

    /**
     * One of DbUtilities.ALARM_*_TYPE.
     */
    private int type;

    private int manual;
    private String lang;

    /**
     * 0 while the entry is open, 1 once timeOn is set.
     */
    private int entryComplete;

    public int getLineJourneyId() {
        return lineJourneyId;
    }

    public void setLineJourneyId(int lineJourneyId) {
        this.lineJourneyId = lineJourneyId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTimeOff() {
        return timeOff;
    }

    public void setTimeOff(String timeOff) {
        this.timeOff = timeOff;
    }

    public String getTimeOn() {
        return timeOn;
    }

    public void setTimeOn(String timeOn) {
        this.timeOn = timeOn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getManual() {
        return manual;
    }

    public void setManual(int manual) {
        this.manual = manual;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getEntryComplete() {
        return entryComplete;
    }

    public void setEntryComplete(int entryComplete) {
        this.entryComplete = entryComplete;
    }
}
