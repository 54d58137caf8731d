/*
 * Carries a company's settings and contact data as one Gson-mapped object, with each JSON key
 * bound by @SerializedName, plus a nested printer configuration. Flags such as is_printer_used and
 * is_demo arrive as ints, so callers test numbers rather than booleans. Nothing is validated:
 * absent keys leave ints at 0, the radius at 0.0, and the strings and the printer at null.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class CompanyModel {

    /**
     * The company id comes from "user_id", the same key that BusModel, DriverModel, InspectorModel
     * and CompanyPrinterModel bind to their own company id fields.
     */
    @SerializedName("user_id")
    private int id;
    /**
     * Telephone, bus, driver and seller are each held as a single int id, not a list.
     */
    @SerializedName("telephone_id")
    private int telephoneId;
    @SerializedName("bus_id")
    private int busId;
    @SerializedName("driver_id")
    private int driverId;
    @SerializedName("seller_id")
    private int sellerId;
    /**
     * The two report settings are plain ints taken as sent, with no range check.
     */
    @SerializedName("time_report")
    private int timeReport;
    @SerializedName("sales_report")
    private int salesReport;
    /**
     * An int flag; a missing key reads as 0.
     */
    @SerializedName("is_printer_used")
    private int isPrinterUsed;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("seller_email")
    private String sellerEmail;
    @SerializedName("driver_email")
    private String driverEmail;
    /**
     * Both time zone values stay strings, so the offset is not parsed into a number here and any
     * arithmetic on it is up to the caller.
     */
    @SerializedName("time_zone")
    private String timeZone;
    @SerializedName("time_zone_offset")
    private String timeZoneOffset;
    /**
     * The company's own address is read from "company_email", separate from the seller and driver
     * addresses above.
     */
    @SerializedName("company_email")
    private String email;
    @SerializedName("company_name")
    private String name;
    @SerializedName("address")
    private String address;
    /**
     * Read as a double from "radius"; no unit is fixed by this class.
     */
    @SerializedName("radius")
    private double radius;
    /**
     * Kept as a string, so a leading plus sign or leading zeros in the value survive.
     */
    @SerializedName("telephone_code")
    private String telephoneCode;
    @SerializedName("is_demo")
    private int isDemo;

    private CompanyPrinterModel printer;

    public CompanyPrinterModel getPrinter() {
        return printer;
    }

    public void setPrinter(CompanyPrinterModel printer) {
        this.printer = printer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getTimeReport() {
        return timeReport;
    }

    public void setTimeReport(int timeReport) {
        this.timeReport = timeReport;
    }

    public int getSalesReport() {
        return salesReport;
    }

    public void setSalesReport(int salesReport) {
        this.salesReport = salesReport;
    }

    public int getIsPrinterUsed() {
        return isPrinterUsed;
    }

    public void setIsPrinterUsed(int isPrinterUsed) {
        this.isPrinterUsed = isPrinterUsed;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getDriverEmail() {
        return driverEmail;
    }

    public void setDriverEmail(String driverEmail) {
        this.driverEmail = driverEmail;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getTelephoneCode() {
        return telephoneCode;
    }

    public void setTelephoneCode(String telephoneCode) {
        this.telephoneCode = telephoneCode;
    }

    public int getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }
}
