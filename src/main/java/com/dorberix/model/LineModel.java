/*
 * Holds one transport line's settings as Gson decodes them from JSON, binding each field to a
 * snake_case key through @SerializedName. The getters and setters only read and assign, with no
 * logic between them. Values keep their JSON shape: switches are int, prices and discounts are
 * double, and names and codes are String. No field is checked against another or against a range,
 * so code that reads a price or flag must deal with the raw value itself.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class LineModel {
    /**
     * When a key is absent from the JSON, Gson leaves the field at its Java default: 0 for int and
     * double, null for String. A missing line_id therefore reads as 0, not as an error.
     */
    @SerializedName("line_id")
    private int lineId;
    @SerializedName("line_name")
    private String lineName;
    @SerializedName("line_code")
    private String lineCode;
    @SerializedName("line_color_code")
    private String lineColorCode;
    /**
     * This and the int flags below it are stored exactly as sent. Nothing here limits them to 0 or
     * 1, so any JSON integer is accepted and returned unchanged.
     */
    @SerializedName("use_seller")
    private int useSeller;
    @SerializedName("use_driver_console")
    private int useDriverConsole;
    @SerializedName("fix_variable_flag")
    private int fixVariableFlag;
    @SerializedName("open_price_flag")
    private int openPriceFlag;
    @SerializedName("old_identity_proof")
    private int oldIdentityProof;
    @SerializedName("young_identity_proof")
    private int youngIdentityProof;
    /**
     * Prices and discounts are plain doubles with no unit, rounding or currency applied here. A
     * decoded 2.5 comes back from the getter as exactly 2.5, and the currency travels separately
     * in currencyType.
     */
    @SerializedName("normal_price")
    private double normalPrice;
    @SerializedName("adult_price")
    private double adultPrice;
    @SerializedName("adult_discount")
    private double adultDiscount;
    @SerializedName("young_price")
    private double youngPrice;
    @SerializedName("young_discount")
    private double youngDiscount;
    @SerializedName("allow_delete_tickets")
    private int allowDeleteTickets;
    @SerializedName("round_ticket_price")
    private int roundTicketPrice;
    /**
     * The JSON key is "user_id" while the Java name is companyId. Decoding reads "user_id",
     * serialising writes "user_id", and callers use the companyId accessors.
     */
    @SerializedName("user_id")
    private int companyId;
    /**
     * The currency is the raw string from the payload, and null when the key is missing.
     */
    @SerializedName("currency_type")
    private String currencyType;
    @SerializedName("line_type")
    private int lineType;
    /**
     * These three price3 fields follow the pattern of the adult and young groups: an
     * identity-proof flag, a price and a discount, each read from its own price3_ key.
     */
    @SerializedName("price3_identity_proof")
    private int price3IdentityProof;
    @SerializedName("price3_price")
    private double price3Price;
    @SerializedName("price3_discount")
    private double price3Discount;

    public int getAllowDeleteTickets() {
        return allowDeleteTickets;
    }

    /**
     * Setters assign without validation, so whatever value is set here is what Gson writes out if
     * this object is serialised again.
     */
    public void setAllowDeleteTickets(int allowDeleteTickets) {
        this.allowDeleteTickets = allowDeleteTickets;
    }

    public int getRoundTicketPrice() {
        return roundTicketPrice;
    }

    public void setRoundTicketPrice(int roundTicketPrice) {
        this.roundTicketPrice = roundTicketPrice;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineColorCode() {
        return lineColorCode;
    }

    public void setLineColorCode(String lineColorCode) {
        this.lineColorCode = lineColorCode;
    }

    public int getUseSeller() {
        return useSeller;
    }

    public void setUseSeller(int useSeller) {
        this.useSeller = useSeller;
    }

    public int getFixVariableFlag() {
        return fixVariableFlag;
    }

    public void setFixVariableFlag(int fixVariableFlag) {
        this.fixVariableFlag = fixVariableFlag;
    }

    public int getOpenPriceFlag() {
        return openPriceFlag;
    }

    public void setOpenPriceFlag(int openPriceFlag) {
        this.openPriceFlag = openPriceFlag;
    }

    public int getOldIdentityProof() {
        return oldIdentityProof;
    }

    public void setOldIdentityProof(int oldIdentityProof) {
        this.oldIdentityProof = oldIdentityProof;
    }

    public int getYoungIdentityProof() {
        return youngIdentityProof;
    }

    public void setYoungIdentityProof(int youngIdentityProof) {
        this.youngIdentityProof = youngIdentityProof;
    }

    public double getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(double adultPrice) {
        this.adultPrice = adultPrice;
    }

    public double getAdultDiscount() {
        return adultDiscount;
    }

    public void setAdultDiscount(double adultDiscount) {
        this.adultDiscount = adultDiscount;
    }

    public double getYoungPrice() {
        return youngPrice;
    }

    public void setYoungPrice(double youngPrice) {
        this.youngPrice = youngPrice;
    }

    public double getYoungDiscount() {
        return youngDiscount;
    }

    public void setYoungDiscount(double youngDiscount) {
        this.youngDiscount = youngDiscount;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getPrice3IdentityProof() {
        return price3IdentityProof;
    }

    public void setPrice3IdentityProof(int price3IdentityProof) {
        this.price3IdentityProof = price3IdentityProof;
    }

    public double getPrice3Price() {
        return price3Price;
    }

    public void setPrice3Price(double price3Price) {
        this.price3Price = price3Price;
    }

    public double getPrice3Discount() {
        return price3Discount;
    }

    public void setPrice3Discount(double price3Discount) {
        this.price3Discount = price3Discount;
    }

    /**
     * The accessors for use_driver_console sit at the end even though the field is declared near
     * the top; its key is bound where the field is declared.
     */
    public int getUseDriverConsole() {
        return useDriverConsole;
    }

    public void setUseDriverConsole(int useDriverConsole) {
        this.useDriverConsole = useDriverConsole;
    }
}
