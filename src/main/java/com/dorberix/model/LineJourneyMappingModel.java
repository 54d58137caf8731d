/*
 * Holds one journey-on-line record as fifteen plain fields, each read and written through its own
 * getter and setter with no checks, conversion or derived values. A new instance has every int and
 * long at 0 and lang at null until set, so an unset id and a real id of 0 look the same here.
 */
package com.dorberix.model;

/**
 * One row of line_journey_mapping_table: a journey driven on a line.
 */
public class LineJourneyMappingModel {

    /**
     * Local id (autoincrement).
     */
    private int id;

    /**
     * 0 until the server has assigned its own id.
     */
    private int serverId;

    /**
     * Foreign ids kept as plain ints. Nothing here checks that the telephone, bus, driver, seller,
     * line or journey exists, and any id not set reads as 0.
     */
    private int telephoneId;
    private int busId;
    private int driverId;
    private int sellerId;
    private int lineId;
    private int journeyId;
    /**
     * Both schedule values are stored as given. This class gives no meaning to their numbers and
     * does not tie the frequency id to the type.
     */
    private int scheduleTimeType;
    private int scheduleTimeFreqId;

    /**
     * The company id.
     */
    private int userId;

    /**
     * Epoch seconds (UTC).
     */
    private long startJourneyTime;

    /**
     * Set separately from startJourneyTime. Nothing here requires it to be later, and it stays 0
     * until setStopJourneyTime is called.
     */
    private long stopJourneyTime;
    /**
     * Null until setLang runs, so callers reading it must allow for that.
     */
    private String lang;
    private long createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * Assigning the server's id here leaves the local id untouched, so the row keeps both ids.
     */
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getTelephoneId() {
        return telephoneId;
    }

    public void setTelephoneId(int telephoneId) {
        this.telephoneId = telephoneId;
    }

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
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

    public int getScheduleTimeType() {
        return scheduleTimeType;
    }

    public void setScheduleTimeType(int scheduleTimeType) {
        this.scheduleTimeType = scheduleTimeType;
    }

    public int getScheduleTimeFreqId() {
        return scheduleTimeFreqId;
    }

    public void setScheduleTimeFreqId(int scheduleTimeFreqId) {
        this.scheduleTimeFreqId = scheduleTimeFreqId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getStartJourneyTime() {
        return startJourneyTime;
    }

    public void setStartJourneyTime(long startJourneyTime) {
        this.startJourneyTime = startJourneyTime;
    }

    public long getStopJourneyTime() {
        return stopJourneyTime;
    }

    public void setStopJourneyTime(long stopJourneyTime) {
        this.stopJourneyTime = stopJourneyTime;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
