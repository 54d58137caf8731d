package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketOfficeResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private OfficeDataResponse data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public OfficeDataResponse getData() {
        return data;
    }

    public class OfficeDataResponse {

        /**
         * Server ids of the saved tickets. Typed Integer so Gson does not read them as Double.
         */
        @SerializedName("ticket_id")
        @Expose
        private List<Integer> ticketId;

        /**
         * The local ticket id; the caller sets it after the reply.
         */
        @SerializedName("booking_app_id")
        @Expose
        private String booking_app_id;

        public List<Integer> getTicketId() {
            return ticketId;
        }

        public String getBooking_app_id() {
            return booking_app_id;
        }

        public void setBooking_app_id(String booking_app_id) {
            this.booking_app_id = booking_app_id;
        }
    }
}
