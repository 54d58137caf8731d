/*
 * Holds the price between two stops of a journey on a line, as Gson decodes it. It carries the
 * stop ids and names, a base price, a combination flag, and override prices for the adult, young
 * and price3 groups. The getters and setters pass values through unchanged, and nothing here
 * chooses between the base price and an override.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class StopPriceModel {

    @SerializedName("line_id")
    private int lineId;
    @SerializedName("journey_id")
    private int journeyId;
    /**
     * Both stop names and both stop ids are stored; nothing here checks that a name matches its
     * id.
     */
    @SerializedName("stop_from_name")
    private String stopFromName;
    @SerializedName("stop_to_name")
    private String stopToName;
    @SerializedName("stop_from_id")
    private int stopFromId;
    @SerializedName("stop_to_id")
    private int stopToId;
    /**
     * The price is a double as decoded, for example 3.75, with no rounding applied here.
     */
    @SerializedName("price")
    private double price;
    /**
     * allowCombination is an int flag stored as sent.
     */
    @SerializedName("allow_combination")
    private int allowCombination;
    /**
     * The keys "overwrited_price_old", "overwrited_price_young" and "overwrited_price_price3" map
     * to overwriteAdult, overwriteYoung and overwritePrice3. When a key is absent the field is
     * 0.0, which cannot be told apart from an explicit 0 in the payload.
     */
    @SerializedName("overwrited_price_old")
    private double overwriteAdult;
    @SerializedName("overwrited_price_young")
    private double overwriteYoung;
    @SerializedName("overwrited_price_price3")
    private double overwritePrice3;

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

    public String getStopFromName() {
        return stopFromName;
    }

    public void setStopFromName(String stopFromName) {
        this.stopFromName = stopFromName;
    }

    public String getStopToName() {
        return stopToName;
    }

    public void setStopToName(String stopToName) {
        this.stopToName = stopToName;
    }

    public int getStopFromId() {
        return stopFromId;
    }

    public void setStopFromId(int stopFromId) {
        this.stopFromId = stopFromId;
    }

    public int getStopToId() {
        return stopToId;
    }

    public void setStopToId(int stopToId) {
        this.stopToId = stopToId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAllowCombination() {
        return allowCombination;
    }

    public void setAllowCombination(int allowCombination) {
        this.allowCombination = allowCombination;
    }

    public double getOverwriteAdult() {
        return overwriteAdult;
    }

    public void setOverwriteAdult(double overwriteAdult) {
        this.overwriteAdult = overwriteAdult;
    }

    public double getOverwriteYoung() {
        return overwriteYoung;
    }

    public void setOverwriteYoung(double overwriteYoung) {
        this.overwriteYoung = overwriteYoung;
    }

    public double getOverwritePrice3() {
        return overwritePrice3;
    }

    public void setOverwritePrice3(double overwritePrice3) {
        this.overwritePrice3 = overwritePrice3;
    }
}
