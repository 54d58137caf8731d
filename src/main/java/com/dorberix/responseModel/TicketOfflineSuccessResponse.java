/*
 * Gson model of the offline ticket upload reply: a success code, a message and a list of entries.
 * Each entry pairs a ticket's server id with the local ticket id it was sent with. Values come
 * only from deserialization, and the classes expose getters alone.
 */
package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketOfflineSuccessResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<TicketOfflineData> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TicketOfflineData> getData() {
        return data;
    }

    public class TicketOfflineData {

        /**
         * The ticket's server id.
         */
        @SerializedName("id")
        @Expose
        private Integer id;

        /**
         * The local ticket id the ticket was sent with.
         */
        @SerializedName("booking_app_id")
        @Expose
        private String booking_app_id;

        /**
         * Integer rather than int, so an id missing from the reply stays null instead of reading
         * as 0.
         */
        public Integer getId() {
            return id;
        }

        public String getBooking_app_id() {
            return booking_app_id;
        }
    }
}
