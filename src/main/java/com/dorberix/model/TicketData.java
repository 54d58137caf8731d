/*
 * Holds one ticket row as plain fields with a getter and setter each, doing no parsing or checks.
 * Ids, prices, counts, flags, coordinates and times are Strings, so callers must convert them, and
 * a field never set reads as null. The five int fields read as 0 instead.
 */
package com.dorberix.model;

/**
 * One row of the driver sales ticket table (Ticket). Most columns are handled as text.
 */
public class TicketData {

    /**
     * Both ids are text, so compare them with equals, not ==, and parse them before any numeric
     * use.
     */
    private String id;
    private String serverId;
    /**
     * Text form of the line journey id; no link to that row is checked here.
     */
    private String lineJourneyId;
    /**
     * Price and finalPrice are separate texts. Nothing here derives finalPrice from price and
     * discountPrice, so each must be set on its own.
     */
    private String price;
    private String passengerType;
    private String lang;
    /**
     * Stop ids as text; the from and to stops are not compared or validated.
     */
    private String fromStopId;
    private String toStopId;

    /**
     * The discount_perc column: a percentage.
     */
    private String discountPrice;

    private String finalPrice;
    /**
     * Text, so an identification number keeps any leading zeros.
     */
    private String identificationNo;
    /**
     * A count held as text. It must be parsed before arithmetic, and a missing value is null
     * rather than 0.
     */
    private String ticketCount;
    private String lastStop;
    /**
     * A flag held as text, so its values are whatever strings were stored; no boolean conversion
     * happens here.
     */
    private String isLastStop;
    /**
     * Coordinates as text, kept exactly as stored rather than as doubles as in LocationModel.
     */
    private String latitude;
    private String longitude;
    /**
     * Deletion flag as text, null until set.
     */
    private String isDeleted;
    private String stopId;
    /**
     * Sale time as text, with no time format enforced.
     */
    private String saleTime;

    /**
     * The category_image_key column. It is also sent as the ticket's unique number.
     */
    private String imageKey;

    /**
     * Local path of the passenger photo; blank when there is none.
     */
    private String imagePath;

    /**
     * ignoreTicket, openTicket and isOffice are int flags that default to 0 on a new instance,
     * unlike the String flags above.
     */
    private int ignoreTicket;

    /**
     * 4 new, 1 being sent, 2 confirmed by the server, 0 to send again.
     */
    private int ticketSync;

    private int openTicket;
    private int isOffice;

    /**
     * The office_ticket_id column.
     */
    private int ticketOfficeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLineJourneyId() {
        return lineJourneyId;
    }

    public void setLineJourneyId(String lineJourneyId) {
        this.lineJourneyId = lineJourneyId;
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

    public String getLastStop() {
        return lastStop;
    }

    public void setLastStop(String lastStop) {
        this.lastStop = lastStop;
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

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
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

    public int getIgnoreTicket() {
        return ignoreTicket;
    }

    public void setIgnoreTicket(int ignoreTicket) {
        this.ignoreTicket = ignoreTicket;
    }

    public int getTicketSync() {
        return ticketSync;
    }

    /**
     * Stores any int. The listed sync values are not enforced, so a number outside the list is
     * kept as is.
     */
    public void setTicketSync(int ticketSync) {
        this.ticketSync = ticketSync;
    }

    public int getOpenTicket() {
        return openTicket;
    }

    public void setOpenTicket(int openTicket) {
        this.openTicket = openTicket;
    }

    public int getIsOffice() {
        return isOffice;
    }

    public void setIsOffice(int isOffice) {
        this.isOffice = isOffice;
    }

    public int getTicketOfficeId() {
        return ticketOfficeId;
    }

    public void setTicketOfficeId(int ticketOfficeId) {
        this.ticketOfficeId = ticketOfficeId;
    }
}
