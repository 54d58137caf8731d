/*
 * Retrofit interface for looking up a device's registration information and for removing a company
 * link from a device.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.RegisterInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DriverProvider {
    /**
     * Both overloads post to the same path, and callers pick one by passing either two ids or one;
     * this one always includes a telephoneid2 key.
     */
    @FormUrlEncoded
    @POST("telephone/telephone-information")
    Call<RegisterInfoResponse> getRegisterInfo(@Field("telephoneid1") String telephoneId1, @Field("telephoneid2") String telephoneId2,
                                               @Field("lang") String lang);

    /**
     * This hits the same endpoint as the other getRegisterInfo but sends no telephoneid2 field at all.
     */
    @FormUrlEncoded
    @POST("telephone/telephone-information")
    Call<RegisterInfoResponse> getRegisterInfo(@Field("telephoneid1") String telephoneId1,
                                               @Field("lang") String lang);


    /**
     * Sends all three values as URL query parameters rather than form fields, and returns the raw
     * ResponseBody unparsed, which the caller must read and close.
     */
    @POST("telephone/delete-telephone-company")
    Call<ResponseBody> deleteCompany(@Query("telephoneid") String telephoneId, @Query("companyid") String companyId,
                                     @Query("lang") String lang);

}
