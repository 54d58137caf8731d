/*
 * Holds the data for one printed record, read by Gson from the JSON key in each SerializedName. It
 * carries bus, driver, line and journey identifiers, origin and destination stops, prices,
 * currency, company details and two code-plus-text pairs. Every field is a boxed type or String,
 * so any key absent from the JSON leaves its field null, and unboxing such a value into a
 * primitive throws NullPointerException. Accessors only store and return values, with no checks or
 * conversion.
 */
package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintData {

   /**
    * Expose only matters when Gson is built to exclude fields without it; in that case every field
    * here is still included, since each one carries the annotation.
    */
   @SerializedName("bus")
   @Expose
   private Integer bus;
   @SerializedName("bus_number")
   @Expose
   private String busNumber;
   /**
    * Stops come as id-and-name pairs, origin here and destination below, kept as separate fields
    * with nothing tying each name to its id.
    */
   @SerializedName("origin_stop_id")
   @Expose
   private Integer originStopId;
   @SerializedName("origin_stop_name")
   @Expose
   private String originStopName;
   @SerializedName("destination_stop_id")
   @Expose
   private Integer destinationStopId;
   @SerializedName("destination_stop_name")
   @Expose
   private String destinationStopName;
   @SerializedName("line_code")
   @Expose
   private String lineCode;
   @SerializedName("journey_code")
   @Expose
   private String journeyCode;
   /**
    * driver_code and driver_id are two separate Integer keys; setting one never changes the other.
    */
   @SerializedName("driver_code")
   @Expose
   private Integer driverCode;
   @SerializedName("driver_id")
   @Expose
   private Integer driverId;
   @SerializedName("line")
   @Expose
   private Integer line;
   @SerializedName("direction")
   @Expose
   private Integer direction;
   @SerializedName("origin")
   @Expose
   private Integer origin;
   /**
    * eriscal_date is an Integer while eriscal_data is a String, and other_data pairs with
    * other_data_text the same way, so each number and its text arrive and are read independently.
    */
   @SerializedName("eriscal_date")
   @Expose
   private Integer eriscalDate;
   @SerializedName("eriscal_data")
   @Expose
   private String eriscalData;
   @SerializedName("other_data")
   @Expose
   private Integer otherData;
   @SerializedName("other_data_text")
   @Expose
   private String otherDataText;
   /**
    * price is an Integer, so Gson can read 12 or 12.0 into it but fails on a fractional value such
    * as 12.5, while normal_price below is a Double and accepts it.
    */
   @SerializedName("price")
   @Expose
   private Integer price;
   /**
    * Stored as an Integer, so whatever number the JSON sends must fit in a signed 32-bit int, at
    * most 2147483647.
    */
   @SerializedName("time_date")
   @Expose
   private Integer timeDate;
   /**
    * The key must match comapny_name letter for letter; the accessors carry that same spelling,
    * getComapnyName and setComapnyName.
    */
   @SerializedName("comapny_name")
   @Expose
   private String comapnyName;
   @SerializedName("telephone_code")
   @Expose
   private String telephoneCode;
   @SerializedName("normal_price")
   @Expose
   private Double normalPrice;
   @SerializedName("profile_picture")
   @Expose
   private String profilePicture;
   /**
    * currency_type is free text; nothing here links it to price or normal_price.
    */
   @SerializedName("currency_type")
   @Expose
   private String currencyType;

   /**
    * getLineCode sits apart from its setter further down; both read and write the same lineCode
    * field.
    */
   public String getLineCode() {
      return this.lineCode;
   }

   public Integer getDriverId() {
      return this.driverId;
   }

   public void setDriverId(Integer driverId) {
      this.driverId = driverId;
   }

   public String getBusNumber() {
      return this.busNumber;
   }

   public void setBusNumber(String busNumber) {
      this.busNumber = busNumber;
   }

   public Integer getOriginStopId() {
      return this.originStopId;
   }

   public void setOriginStopId(Integer originStopId) {
      this.originStopId = originStopId;
   }

   public String getOriginStopName() {
      return this.originStopName;
   }

   public void setOriginStopName(String originStopName) {
      this.originStopName = originStopName;
   }

   public Integer getDestinationStopId() {
      return this.destinationStopId;
   }

   public void setDestinationStopId(Integer destinationStopId) {
      this.destinationStopId = destinationStopId;
   }

   public String getDestinationStopName() {
      return this.destinationStopName;
   }

   public void setDestinationStopName(String destinationStopName) {
      this.destinationStopName = destinationStopName;
   }

   public void setLineCode(String lineCode) {
      this.lineCode = lineCode;
   }

   public String getJourneyCode() {
      return this.journeyCode;
   }

   public void setJourneyCode(String journeyCode) {
      this.journeyCode = journeyCode;
   }

   public String getTelephoneCode() {
      return this.telephoneCode;
   }

   public void setTelephoneCode(String telephoneCode) {
      this.telephoneCode = telephoneCode;
   }

   public String getComapnyName() {
      return this.comapnyName;
   }

   public void setComapnyName(String comapnyName) {
      this.comapnyName = comapnyName;
   }

   public Double getNormalPrice() {
      return this.normalPrice;
   }

   public void setNormalPrice(Double normalPrice) {
      this.normalPrice = normalPrice;
   }

   public String getProfilePicture() {
      return this.profilePicture;
   }

   public void setProfilePicture(String profilePicture) {
      this.profilePicture = profilePicture;
   }

   public Integer getTimeDate() {
      return this.timeDate;
   }

   public void setTimeDate(Integer timeDate) {
      this.timeDate = timeDate;
   }

   public Integer getPrice() {
      return this.price;
   }

   public void setPrice(Integer price) {
      this.price = price;
   }

   public Integer getBus() {
      return this.bus;
   }

   public void setBus(Integer bus) {
      this.bus = bus;
   }

   public Integer getDriverCode() {
      return this.driverCode;
   }

   public void setDriverCode(Integer driverCode) {
      this.driverCode = driverCode;
   }

   public Integer getLine() {
      return this.line;
   }

   public void setLine(Integer line) {
      this.line = line;
   }

   public Integer getDirection() {
      return this.direction;
   }

   public void setDirection(Integer direction) {
      this.direction = direction;
   }

   public Integer getOrigin() {
      return this.origin;
   }

   public void setOrigin(Integer origin) {
      this.origin = origin;
   }

   public Integer getEriscalDate() {
      return this.eriscalDate;
   }

   public void setEriscalDate(Integer eriscalDate) {
      this.eriscalDate = eriscalDate;
   }

   public String getEriscalData() {
      return this.eriscalData;
   }

   public void setEriscalData(String eriscalData) {
      this.eriscalData = eriscalData;
   }

   public Integer getOtherData() {
      return this.otherData;
   }

   public void setOtherData(Integer otherData) {
      this.otherData = otherData;
   }

   public String getOtherDataText() {
      return this.otherDataText;
   }

   public void setOtherDataText(String otherDataText) {
      this.otherDataText = otherDataText;
   }

   public String getCurrencyType() {
      return this.currencyType;
   }

   public void setCurrencyType(String currencyType) {
      this.currencyType = currencyType;
   }
}
