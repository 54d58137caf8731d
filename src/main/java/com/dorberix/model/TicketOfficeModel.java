/*
 * Holds one office ticket as plain fields with getters and setters, applying no checks or
 * conversions. Sale details such as prices, stops, coordinates and flags are Strings, while ids,
 * journey times and status are numbers, so a field never set reads as null or 0 by its type.
 * timeValue has a setter but no getter.
 */
package com.dorberix.model;

/**
 * One office ticket, a row of the tickets_office table. Times are epoch seconds in UTC.
 */
public class TicketOfficeModel {

    /**
     * Local id (autoincrement), sent to the server as booking_app_id.
     */
    private int id;

    /**
     * An int here, unlike the text serverId of TicketData; it reads 0 until set.
     */
    private int serverId;
    /**
     * Price, discount and final price are separate texts. finalPrice is not computed from the
     * others, so each must be set.
     */
    private String price;
    private String passengerType;
    private String lang;
    /**
     * Stop ids as text; the from and to stops are not compared here.
     */
    private String fromStopId;
    private String toStopId;

    /**
     * The discount_perc column: a percentage.
     */
    private String discountPrice;

    private String finalPrice;
    /**
     * Text, so leading zeros in an identification number survive.
     */
    private String identificationNo;
    /**
     * Count as text, so parse it before arithmetic and expect null when it was never set.
     */
    private String ticketCount;
    /**
     * Flag as text; no boolean conversion is done here.
     */
    private String isLastStop;
    /**
     * Coordinates as text, stored exactly as given.
     */
    private String latitude;
    private String longitude;
    private String stopId;
    /**
     * Sale time as text, kept separate from the long createdDate and journey times below.
     */
    private String saleTime;
    /**
     * Image key and photo path are text, and this class does not check that the path exists.
     */
    private String imageKey;
    private String imagePath;
    /**
     * Deletion flag as text, null until set.
     */
    private String isDeleted;
    /**
     * openTicket and redeemed are int flags that default to 0 on a new instance, and any int is
     * accepted.
     */
    private int openTicket;
    private int redeemed;
    /**
     * Ids of the telephone, bus, driver, seller, line and journey as ints. No link to those rows
     * is checked, and unset ones read 0.
     */
    private int telephoneId;
    private int busId;
    private int driverId;
    private int sellerId;
    private int lineId;
    private int journeyId;
    /**
     * Schedule type and frequency id are stored as given; no meaning is assigned to their numbers
     * here.
     */
    private int scheduleTimeType;
    private int scheduleTimeFreqId;

    /**
     * The company id.
     */
    private int userId;

    /**
     * The journey times and createdDate are longs set independently, and nothing here orders start
     * before stop.
     */
    private long startJourneyTime;
    private long stopJourneyTime;
    private long createdDate;

    /**
     * 4 new, 1 being sent, 2 confirmed by the server, 0 to send again.
     */
    private int status;

    /**
     * An int flag, 0 on a new instance; any int is accepted.
     */
    private int fixedTimeTicket;

    /**
     * The departure time as printed on the ticket. It is not stored in the table.
     */
    private String timeValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getFromStopId() {
        return fromStopId;
    }

    public void setFromStopId(String fromStopId) {
        this.fromStopId = fromStopId;
    }

    public String getToStopId() {
        return toStopId;
    }

    public void setToStopId(String toStopId) {
        this.toStopId = toStopId;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getIsLastStop() {
        return isLastStop;
    }

    public void setIsLastStop(String isLastStop) {
        this.isLastStop = isLastStop;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getOpenTicket() {
        return openTicket;
    }

    public void setOpenTicket(int openTicket) {
        this.openTicket = openTicket;
    }

    public int getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(int redeemed) {
        this.redeemed = redeemed;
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

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int. The listed status values are not enforced, so moving between them is left to
     * the caller.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getFixedTimeTicket() {
        return fixedTimeTicket;
    }

    public void setFixedTimeTicket(int fixedTimeTicket) {
        this.fixedTimeTicket = fixedTimeTicket;
    }

    /**
     * The only accessor for timeValue: the value can be set but not read back through this class.
     */
    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }
}
