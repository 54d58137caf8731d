/*
 * Gson envelope whose data holds a report page address and the receipt totals as
 * DriverSalesReportPrintData; callers reach both through getData. Every field is @Expose, with a
 * getter and no setter.
 */
package com.dorberix.responseModel;

import com.dorberix.model.DriverSalesReportPrintData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportDataResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ReportData data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ReportData getData() {
        return data;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing ReportDataResponse
     * instance.
     */
    public class ReportData {

        /**
         * Address of the report page.
         */
        @SerializedName("url")
        @Expose
        private String url;

        /**
         * The totals printed on the receipt.
         */
        @SerializedName("print_data")
        @Expose
        private DriverSalesReportPrintData driverSalesReportPrintData;

        public String getUrl() {
            return url;
        }

        /**
         * Null when print_data is absent from the reply.
         */
        public DriverSalesReportPrintData getDriverSalesReportPrintData() {
            return driverSalesReportPrintData;
        }
    }
}
