/*
 * Maps one calendar entry, made of a day string, a day type and a company id, from JSON through
 * Gson's @SerializedName keys.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarModel {

    /**
     * Kept as the raw string from "specified_day"; no date parsing happens here.
     */
    @SerializedName("specified_day")
    private String specifiedDay;

    @SerializedName("day_type_id")
    private int dayTypeId;

    @Expose
    @SerializedName("company_id")
    private int companyId;

    public String getSpecifiedDay() {
        return specifiedDay;
    }

    public void setSpecifiedDay(String specifiedDay) {
        this.specifiedDay = specifiedDay;
    }

    public int getDayTypeId() {
        return dayTypeId;
    }

    public void setDayTypeId(int dayTypeId) {
        this.dayTypeId = dayTypeId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
