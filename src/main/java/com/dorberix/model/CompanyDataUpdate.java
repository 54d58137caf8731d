package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class CompanyDataUpdate {

    /**
     * The company data version; it changes whenever the company's data does.
     */
    @SerializedName("last_update")
    private String lastUpdate;

    public String getLastUpdate() {
        return lastUpdate;
    }
}
