/*
 * Retrofit interface for ticket uploads: offline ticket batches as multipart, deletion of one
 * ticket by id, and counter-office bookings sent as a raw @Body whose content type comes from the
 * RequestBody the caller builds.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.SuccessResponse;
import com.dorberix.responseModel.TicketOfficeResponse;
import com.dorberix.responseModel.TicketOfflineSuccessResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface TicketDataProvider {

    /**
     * ticket_data is one fixed part, and each map entry becomes an extra part named by its key;
     * Retrofit rejects a map with a null key or value, so callers must leave out empty entries.
     */
    @Multipart
    @POST("tickets/offline-book-tickets")
    Call<TicketOfflineSuccessResponse> submitTicketData(@Part("ticket_data") RequestBody ticket_data,
                                                        @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * The ticket id goes into the form as decimal text next to lang; the call returns the shared
     * SuccessResponse type.
     */
    @FormUrlEncoded
    @POST("tickets/delete-ticket")
    Call<SuccessResponse> deleteTicket(@Field("ticket_id") int ticketId, @Field("lang") String lang);

    /*COUNTER TICKET*/
    @POST("tickets-office/book-office-tickets")
    Call<TicketOfficeResponse> submitTicketOfficeData(@Body RequestBody request);
}
