/*
 * Holds the data of one ticket (ids, stops, price, sale time, redeemed state and bus, seller, line
 * and journey ids) behind accessors whose names are longer than the short fields they wrap. The
 * accessors read and write those fields directly, with no conversion. A serializer that reads
 * fields by reflection rather than through accessors would therefore see the short names, such as
 * pTyp or fPri.
 */
package com.dorberix.model;

public class TicketQrModel {

    /**
     * The ticket id, passenger type, stop ids, price and sale time are strings, unlike TicketForm
     * where passenger type is an int.
     */
    private String id;
    private String pTyp;
    private String fSId;
    private String tSId;
    private String fPri;
    private String sTim;
    /**
     * Redeemed state as a raw int, 0 until set; no other value is rejected.
     */
    private int rede;
    private int busId;
    private int seId;
    private int liId;
    private int joId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Getter and setter names here do not match the field names, so renaming a field does not
     * change the accessor API.
     */
    public String getPassengerType() {
        return pTyp;
    }

    public void setPassengerType(String passengerType) {
        this.pTyp = passengerType;
    }

    public String getFromStopId() {
        return fSId;
    }

    public void setFromStopId(String fromStopId) {
        this.fSId = fromStopId;
    }

    public String getToStopId() {
        return tSId;
    }

    public void setToStopId(String toStopId) {
        this.tSId = toStopId;
    }

    public String getFinalPrice() {
        return fPri;
    }

    public void setFinalPrice(String finalPrice) {
        this.fPri = finalPrice;
    }

    public String getSaleTime() {
        return sTim;
    }

    public void setSaleTime(String saleTime) {
        this.sTim = saleTime;
    }

    public int getRedeemed() {
        return rede;
    }

    public void setRedeemed(int redeemed) {
        this.rede = redeemed;
    }

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public int getSellerId() {
        return seId;
    }

    public void setSellerId(int sellerId) {
        this.seId = sellerId;
    }

    public int getLineId() {
        return liId;
    }

    public void setLineId(int lineId) {
        this.liId = lineId;
    }


    public int getJourneyId() {
        return joId;
    }

    public void setJourneyId(int journeyId) {
        this.joId = journeyId;
    }
}
