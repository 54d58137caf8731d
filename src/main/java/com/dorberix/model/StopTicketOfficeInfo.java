/*
 * Holds the ticket office options nested inside a stop, which are two int flags that Gson decodes
 * and that StopDataModel reads as its stopTicketOfficeInfo.
 */
package com.dorberix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopTicketOfficeInfo {

    /**
     * Both flags are stored as sent and read 0 when their key is absent.
     */
    @SerializedName("allow_sell_all_lines")
    @Expose
    private int allowSellAllLines;
    @SerializedName("force_ticket_to_time")
    @Expose
    private int forceTicketToTime;

    public int getAllowSellAllLines() {
        return allowSellAllLines;
    }

    public void setAllowSellAllLines(int allowSellAllLines) {
        this.allowSellAllLines = allowSellAllLines;
    }

    public int getForceTicketToTime() {
        return forceTicketToTime;
    }

    public void setForceTicketToTime(int forceTicketToTime) {
        this.forceTicketToTime = forceTicketToTime;
    }
}
