/*
 * Plain holder for the details of one finished drive: driver, bus, line and journey names and
 * codes, start and stop times, ticket counts by kind and a total amount. It carries no
 * serialization annotations. The counts and the total use boxed Integer and Double, which start as
 * null, unlike the long times, which start at 0. Each getter returns exactly what the matching
 * setter stored, and no field is computed from the others.
 */
package com.dorberix.model;

public class FinishDrivingDetailData {

    private String driverName;
    /**
     * The line is described by both a code and a name, held in separate fields.
     */
    private String lineCode;
    private String busName;
    private String lineName;
    private String journeyCode;
    /**
     * Both times are longs with no unit fixed here; a caller taking stopTime minus startTime gets,
     * for example, 4000 - 1000 = 3000 in whatever unit was stored, or 0 when neither was set.
     */
    private long startTime;
    private long stopTime;
    /**
     * The ticket counts are boxed, so unboxing one that was never set, such as assigning
     * getDeleted() to an int, throws NullPointerException.
     */
    private Integer allTickets;
    private Integer deleted;
    private Integer young;
    private Integer old;
    private Integer normal;
    private Integer open;
    private Integer ignore;
    /**
     * Stored separately from allTickets; this class does not subtract deleted or ignored tickets
     * to produce it.
     */
    private Integer activeTotal;
    /**
     * A Double, whereas DriverSalesReportPrintData keeps its total as a float.
     */
    private Double totalAmount;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getJourneyCode() {
        return journeyCode;
    }

    public void setJourneyCode(String journeyCode) {
        this.journeyCode = journeyCode;
    }

    public Integer getAllTickets() {
        return allTickets;
    }

    public void setAllTickets(Integer allTickets) {
        this.allTickets = allTickets;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getActiveTotal() {
        return activeTotal;
    }

    public void setActiveTotal(Integer activeTotal) {
        this.activeTotal = activeTotal;
    }

    public Integer getYoung() {
        return young;
    }

    public void setYoung(Integer young) {
        this.young = young;
    }

    public Integer getOld() {
        return old;
    }

    public void setOld(Integer old) {
        this.old = old;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getIgnore() {
        return ignore;
    }

    public void setIgnore(Integer ignore) {
        this.ignore = ignore;
    }

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Integer getNormal() {
        return normal;
    }

    public void setNormal(Integer normal) {
        this.normal = normal;
    }
}
