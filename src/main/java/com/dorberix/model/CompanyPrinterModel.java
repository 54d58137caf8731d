/*
 * Holds the object that CompanyModel stores as its printer, read by Gson with each field bound to
 * the JSON key in its @SerializedName. Most settings are ints, while profile_picture, eriscal_data
 * and other_data_text are strings. Nothing is validated, and absent keys leave 0 or null.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class CompanyPrinterModel {

    /**
     * As in CompanyModel, "user_id" is stored as the company id, independently of the parent
     * object's own copy.
     */
    @SerializedName("user_id")
    private int companyId;

    /**
     * An int read from the key "bus", stored as sent.
     */
    @SerializedName("bus")
    private int bus;

    @SerializedName("profile_picture")
    private String profilePicture;

    @SerializedName("driver_code")
    private int driverCode;

    @SerializedName("line")
    private int line;

    @SerializedName("direction")
    private int direction;

    @SerializedName("origin")
    private int origin;

    /**
     * The keys eriscal_date (an int) and eriscal_data (a string, below) differ by one letter, as
     * do their fields; mixing them up makes Gson try to read text into an int, which fails on
     * non-numeric values.
     */
    @SerializedName("eriscal_date")
    private int eriscalDate;

    @SerializedName("eriscal_data")
    private String eriscalData;

    @SerializedName("time_date")
    private int timeDate;

    /**
     * Stored as an int, so a value with a fractional part cannot be held here.
     */
    @SerializedName("price")
    private int price;

    /**
     * The int under other_data is separate from the string under other_data_text, and each is read
     * from its own key.
     */
    @SerializedName("other_data")
    private int otherData;

    @SerializedName("other_data_text")
    private String otherDataText;

    public int getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(int timeDate) {
        this.timeDate = timeDate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBus() {
        return bus;
    }

    public void setBus(int bus) {
        this.bus = bus;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(int driverCode) {
        this.driverCode = driverCode;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getEriscalDate() {
        return eriscalDate;
    }

    public void setEriscalDate(int eriscalDate) {
        this.eriscalDate = eriscalDate;
    }

    public String getEriscalData() {
        return eriscalData;
    }

    public void setEriscalData(String eriscalData) {
        this.eriscalData = eriscalData;
    }

    public int getOtherData() {
        return otherData;
    }

    public void setOtherData(int otherData) {
        this.otherData = otherData;
    }

    public String getOtherDataText() {
        return otherDataText;
    }

    public void setOtherDataText(String otherDataText) {
        this.otherDataText = otherDataText;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
