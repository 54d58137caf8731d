/*
 * Plain mutable holder for one stop's record within a line journey. It has fourteen private
 * fields, each with a getter and a setter that read or write the field directly, with no
 * validation, conversion or derived values. Times and the early/late minute texts are kept as
 * strings and flags as ints, so any format or range rule belongs to the code that fills and reads
 * an instance.
 */
package com.dorberix.model;

/**
 * Only silences compiler or IDE warnings about unused members; it has no effect at run time.
 */
@SuppressWarnings("unused")
public class StopsReportData {

    /**
     * Every int field starts at 0 and every String field at null until its setter is called, so a
     * partly filled instance reads back those defaults.
     */
    private int status;
    private int lineJourneyId;
    private int stopId;
    /**
     * None of the three time strings is parsed or checked here; whatever text a caller stores is
     * returned unchanged.
     */
    private String stopActualTime;
    private String stopArrivalTime;
    private String stopDepartureTime;
    /**
     * The string early/late fields and the int stopEarlyMin/stopLateMin fields are stored
     * independently: setting one never updates the other, so callers that use both must keep them
     * consistent themselves.
     */
    private String stopEarlyMinutes;
    private String stopLateMinutes;
    /**
     * Flag-like values such as this one, entryComplete and isImpStop are raw ints with no enforced
     * range, so any value a caller passes is kept.
     */
    private int stopReachFlag;
    private int stopEarlyMin;
    private int stopLateMin;
    private String stopLang;
    private int entryComplete;
    private int isImpStop;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLineJourneyId() {
        return lineJourneyId;
    }

    public void setLineJourneyId(int lineJourneyId) {
        this.lineJourneyId = lineJourneyId;
    }

    public int getStopId() {
        return stopId;
    }

    public void setStopId(int stopId) {
        this.stopId = stopId;
    }

    public String getStopActualTime() {
        return stopActualTime;
    }

    public void setStopActualTime(String stopActualTime) {
        this.stopActualTime = stopActualTime;
    }

    public String getStopArrivalTime() {
        return stopArrivalTime;
    }

    public void setStopArrivalTime(String stopArrivalTime) {
        this.stopArrivalTime = stopArrivalTime;
    }

    public String getStopDepartureTime() {
        return stopDepartureTime;
    }

    public void setStopDepartureTime(String stopDepartureTime) {
        this.stopDepartureTime = stopDepartureTime;
    }

    public String getStopEarlyMinutes() {
        return stopEarlyMinutes;
    }

    public void setStopEarlyMinutes(String stopEarlyMinutes) {
        this.stopEarlyMinutes = stopEarlyMinutes;
    }

    public String getStopLateMinutes() {
        return stopLateMinutes;
    }

    public void setStopLateMinutes(String stopLateMinutes) {
        this.stopLateMinutes = stopLateMinutes;
    }

    public int getStopReachFlag() {
        return stopReachFlag;
    }

    public void setStopReachFlag(int stopReachFlag) {
        this.stopReachFlag = stopReachFlag;
    }

    public int getStopEarlyMin() {
        return stopEarlyMin;
    }

    public void setStopEarlyMin(int stopEarlyMin) {
        this.stopEarlyMin = stopEarlyMin;
    }

    public int getStopLateMin() {
        return stopLateMin;
    }

    public void setStopLateMin(int stopLateMin) {
        this.stopLateMin = stopLateMin;
    }

    public String getStopLang() {
        return stopLang;
    }

    public void setStopLang(String stopLang) {
        this.stopLang = stopLang;
    }

    public int getEntryComplete() {
        return entryComplete;
    }

    public void setEntryComplete(int entryComplete) {
        this.entryComplete = entryComplete;
    }

    public int getIsImpStop() {
        return isImpStop;
    }

    public void setIsImpStop(int isImpStop) {
        this.isImpStop = isImpStop;
    }

}
