/*
 * Carries one location record as plain fields with getters and setters and does no checks or
 * conversions. Positions and speed are doubles, ids and flags are ints, and the log time is text.
 * The rowid field has a setter but no getter.
 */
package com.dorberix.model;

/**
 * One row of location_data_table.
 */
public class LocationModel {

    /**
     * Ids stored as ints, and an unset one reads as 0. Nothing here checks any link between bus,
     * company, line, journey and lineJourneyId.
     */
    private int busId;
    private int companyId;
    private int lineId;
    private int journeyId;
    private int lineJourneyId;
    /**
     * Coordinates are stored as given, with no range check on latitude or longitude.
     */
    private double latitude;
    private double longitude;

    /**
     * Epoch seconds (UTC) as text.
     */
    private String logTime;

    /**
     * Speed is stored without any unit or range applied by this class.
     */
    private double speed;
    private int lastStopId;
    private int currentStopId;
    /**
     * These are held as ints rather than booleans, so this class does not restrict them to 0 and
     * 1.
     */
    private int isLastStop;
    private int busFlag;
    private int status;

    /**
     * SQLite rowid of the row; the table has no key of its own.
     */
    private int rowid;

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

    public int getLineJourneyId() {
        return lineJourneyId;
    }

    public void setLineJourneyId(int lineJourneyId) {
        this.lineJourneyId = lineJourneyId;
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

    public String getLogTime() {
        return logTime;
    }

    /**
     * Stores the text unchanged, so a value that is not a number of seconds is not rejected here.
     */
    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getLastStopId() {
        return lastStopId;
    }

    public void setLastStopId(int lastStopId) {
        this.lastStopId = lastStopId;
    }

    public int getCurrentStopId() {
        return currentStopId;
    }

    public void setCurrentStopId(int currentStopId) {
        this.currentStopId = currentStopId;
    }

    public int getIsLastStop() {
        return isLastStop;
    }

    public void setIsLastStop(int isLastStop) {
        this.isLastStop = isLastStop;
    }

    public int getBusFlag() {
        return busFlag;
    }

    public void setBusFlag(int busFlag) {
        this.busFlag = busFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }
}
