/*
 * Holds per-driver sales totals: a journey count, ticket counts split by kind, and a total amount,
 * each bound by Gson to a JSON key. Every field has @Expose, so each one is read and written even
 * when Gson excludes unexposed fields. Nothing here checks that the per-kind counts add up to
 * total_tickets; each count is stored as given.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverSalesReportPrintData {

    @Expose
    @SerializedName("driver_name")
    private String driverName;

    /**
     * The "= 0" initializers equal Java's int default; because the class has an implicit
     * no-argument constructor, any count whose key is missing stays 0.
     */
    @Expose
    @SerializedName("journey")
    private int journey = 0;

    @Expose
    @SerializedName("tickets")
    private int tickets = 0;

    /**
     * Deleted, ignored and open tickets each have their own counter beside the plain tickets
     * count, and no field is derived from another.
     */
    @Expose
    @SerializedName("deleted_tickets")
    private int deletedTickets = 0;

    @Expose
    @SerializedName("ignore_tickets")
    private int ignoreTickets = 0;

    @Expose
    @SerializedName("open_tickets")
    private int openTickets = 0;

    /**
     * Normal, young and old counts are independent ints; for example 3, 1 and 2 are not summed
     * into total_tickets here.
     */
    @Expose
    @SerializedName("normal_tickets")
    private int normalTickets = 0;

    @Expose
    @SerializedName("young_tickets")
    private int youngTickets = 0;

    @Expose
    @SerializedName("old_tickets")
    private int oldTickets = 0;

    @Expose
    @SerializedName("total_tickets")
    private int totalTickets = 0;

    /**
     * A float with no initializer, so it is 0.0f when the key is absent; copying in a Double total
     * such as FinishDrivingDetailData's needs a narrowing conversion.
     */
    @Expose
    @SerializedName("total_amount")
    private float totalAmount;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getJourney() {
        return journey;
    }

    public void setJourney(int journey) {
        this.journey = journey;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public int getDeletedTickets() {
        return deletedTickets;
    }

    public void setDeletedTickets(int deletedTickets) {
        this.deletedTickets = deletedTickets;
    }

    public int getIgnoreTickets() {
        return ignoreTickets;
    }

    public void setIgnoreTickets(int ignoreTickets) {
        this.ignoreTickets = ignoreTickets;
    }

    public int getOpenTickets() {
        return openTickets;
    }

    public void setOpenTickets(int openTickets) {
        this.openTickets = openTickets;
    }

    public int getNormalTickets() {
        return normalTickets;
    }

    public void setNormalTickets(int normalTickets) {
        this.normalTickets = normalTickets;
    }

    public int getYoungTickets() {
        return youngTickets;
    }

    public void setYoungTickets(int youngTickets) {
        this.youngTickets = youngTickets;
    }

    public int getOldTickets() {
        return oldTickets;
    }

    public void setOldTickets(int oldTickets) {
        this.oldTickets = oldTickets;
    }

    public int getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(int totalTickets) {
        this.totalTickets = totalTickets;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }
}
