/*
 * Retrofit service interface for bus location, sales report, stop time log and alarm log uploads.
 * Each method only builds a Call for a POST to a path relative to the Retrofit base URL, and
 * nothing is sent until the caller executes or enqueues it.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.LocationUpdateResponse;
import com.dorberix.responseModel.ReportDataResponse;
import com.dorberix.responseModel.SuccessResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BusLocationProvider {
    @FormUrlEncoded
    @POST("bus-location/bus-current-location")
    Call<LocationUpdateResponse> updateBusLocationOffline(@Field("lang") String lang,
                                                          @Field("location_data") String locationData);

    /**
     * reportType is an int and is written into the form as its decimal text, for example 2 becomes
     * "2"; the dates are sent exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("report/sales-report")
    Call<ReportDataResponse> getReportUrl(@Field("user_id") String userId,
                                          @Field("user_type") String userType,
                                          @Field("company_id") String companyId,
                                          @Field("from_date") String fromDate,
                                          @Field("to_date") String toDate,
                                          @Field("report_type") int reportType,
                                          @Field("lang") String lang);

    /**
     * The stop time log and alarm log methods post a single pre-serialized data string along with
     * lang; any batching or encoding of the records is done before this call.
     */
    @FormUrlEncoded
    @POST("stops/stop-time-log")
    Call<SuccessResponse> updateStopTimeLog(@Field("data") String data,
                                            @Field("lang") String lang);

    @FormUrlEncoded
    @POST("alarm/alarm-log")
    Call<SuccessResponse> updateAlarmLogData(@Field("data") String data,
                                             @Field("lang") String lang);

}
