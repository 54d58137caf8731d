/*
 * Retrofit interface for uploading offline journey data and for finishing a journey, the second
 * posting only URL query parameters.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.SuccessResponse;
import com.dorberix.responseModel.SyncJourneyResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JourneyProvider {
    /**
     * The whole offline journey is sent as one journey_data form field, so the caller serializes
     * all records into one string first.
     */
    @FormUrlEncoded
    @POST("driver-line-mapping/sync-offline-journey-data")
    Call<SyncJourneyResponse> syncOfflineJourney(@Field("journey_data") String journeyData, @Field("lang") String lang);

    /**
     * Every argument, including the line journey id and the device date-time, is a string query
     * parameter, so the server receives exactly the text the caller formats.
     */
    @POST("driver-line-mapping/finish-journey-sendmail")
    Call<SuccessResponse> finishDriving(@Query("mail_to") String mailTo,
                                        @Query("line_journey_id") String line_journey_id,
                                        @Query("update_stopj_time") String update_stopj_time,
                                        @Query("lang") String lang,
                                        @Query("device_datetime") String deviceDatetime);
}
