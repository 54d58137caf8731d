/*
 * Retrofit interface that posts to the common-service path, sending lang only as a URL query
 * parameter with no request body.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.CountryCodeResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CountryProvider {
    @POST("user/common-service")
    Call<CountryCodeResponse> getCountryCodes(@Query("lang") String lang);
}
