/*
 * Retrofit interface that fetches messages for a user id and user type, with all three values
 * passed as URL query parameters on a POST.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.MessagesResponseModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessagesProvider {
    @POST("messages/getmessages")
    Call<MessagesResponseModel> getMessages(@Query("uid") String userId,
                                            @Query("utype") String utype,
                                            @Query("lang") String lang);
}
