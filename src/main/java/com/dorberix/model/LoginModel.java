/*
 * Holds the signed-in user's details and session flags as plain strings, with a getter and setter
 * per field and no serialisation annotations. Every field starts as null and changes only through
 * its setter. Ids and status values are also strings, so comparing them needs equals, and numeric
 * use needs parsing by the caller.
 */
package com.dorberix.model;

public class LoginModel {
    private String userName;
    private String secondName;
    private String email;
    /**
     * companyId is a String here, unlike the int companyId in the line and schedule models.
     * Passing it to those models needs a conversion such as Integer.parseInt, which throws on null
     * or non-numeric text.
     */
    private String companyId;
    private String driverId;
    private String sellerId;
    private String userType;
    /**
     * These flag and status fields are strings, so test them with equals instead of ==. For
     * example, "1".equals(getLoginStatus()) is null-safe, while getLoginStatus().equals("1")
     * throws when the field is unset.
     */
    private String registerFlag;
    private String registerStatus;
    private String loginStatus;
    /**
     * busId and the two report fields are stored and returned as given; nothing here ties them to
     * userType.
     */
    private String busId;
    private String timesReport;
    private String salesReport;
    private String telephoneId;

    public String getTelephoneId() {
        return telephoneId;
    }

    public void setTelephoneId(String telephoneId) {
        this.telephoneId = telephoneId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(String registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getTimesReport() {
        return timesReport;
    }

    public void setTimesReport(String timesReport) {
        this.timesReport = timesReport;
    }

    public String getSalesReport() {
        return salesReport;
    }

    public void setSalesReport(String salesReport) {
        this.salesReport = salesReport;
    }
}
