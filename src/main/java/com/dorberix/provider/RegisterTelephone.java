/*
 * Retrofit interface for registering a device, creating and validating a demo company, refreshing
 * a device token, and downloading company, line and line price data for offline use. Registration
 * and demo creation are multipart uploads that take every value as a RequestBody, so callers
 * choose each part's media type. The other calls are form-url-encoded posts of plain strings or
 * ints. As in the other service interfaces, each method only returns a Call, which the caller must
 * execute or enqueue.
 */
package com.dorberix.provider;

import com.dorberix.model.CompanyDataUpdate;
import com.dorberix.responseModel.CompanyDataResponse;
import com.dorberix.responseModel.LineDataResponse;
import com.dorberix.responseModel.LinePriceDataResponse;
import com.dorberix.responseModel.RegisterTelephoneResponse;
import com.dorberix.responseModel.SuccessResponse;
import com.dorberix.responseModel.ValidateCompanyResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RegisterTelephone {
    /**
     * The quote characters embedded in the profile_pic part name close the name value early and
     * add a filename, so the part header reads roughly form-data; name="profile_pic";
     * filename="busae_profile.png"; this lets the image go out as a file upload with that fixed
     * filename.
     */
    @Multipart
    @POST("telephone/telephone-register")
    Call<RegisterTelephoneResponse> registerTelephone(@Part("data") RequestBody data,
                                                      @Part("lang") RequestBody lang,
                                                      @Part("profile_pic\"; filename=\"busae_profile.png\" ") RequestBody file);

    /**
     * Sixteen multipart parts, sent in the order the parameters are declared; the profile picture
     * uses the same part-name filename trick as registerTelephone, and it comes before lang here.
     */
    @Multipart
    @POST("user/create-demo-company")
    Call<RegisterTelephoneResponse> createDemoProcess(@Part("country_id") RequestBody country_id,
                                                      @Part("telephone") RequestBody telephone,
                                                      @Part("telephone_name") RequestBody telephoneName,
                                                      @Part("company_email") RequestBody companyEmail,
                                                      @Part("device_unique_id") RequestBody deviceUniqueId,
                                                      @Part("timezone") RequestBody timeZone,
                                                      @Part("latlong") RequestBody latlng,
                                                      @Part("country") RequestBody country,
                                                      @Part("state") RequestBody state,
                                                      @Part("city") RequestBody city,
                                                      @Part("timezone_offset") RequestBody tz_offset,
                                                      @Part("device_name") RequestBody device_name,
                                                      @Part("device_token") RequestBody deviceToken,
                                                      @Part("device_id") RequestBody deviceId,
                                                      @Part("profile_pic\"; filename=\"busae_profile.png\" ") RequestBody file,
                                                      @Part("lang") RequestBody lang);


    /**
     * Posts the telephone and company email with lang, before a demo company is created.
     */
    @FormUrlEncoded
    @POST("user/validate-demo-company")
    Call<ValidateCompanyResponse> validateDemoData(@Field("telephone") String telephone,
                                                   @Field("company_email") String companyEmail,
                                                   @Field("lang") String lang);

    /**
     * telephone_ids is a single string, so when several devices share one token the caller joins
     * their ids into one value.
     */
    @FormUrlEncoded
    @POST("telephone/update-telephone-token")
    Call<SuccessResponse> updateToken(@Field("telephone_ids") String telephoneIds,
                                      @Field("device_token") String deviceToken,
                                      @Field("lang") String lang);

    /**
     * Unlike the other calls, this sends no lang field, and its result is parsed into a
     * model-package class rather than a responseModel class.
     */
    @FormUrlEncoded
    @POST("telephone/get-update-info")
    Call<CompanyDataUpdate> getLastUpdate(@Field("company_id") String companyId);

    /**
     * The three offline-data calls take the telephone id as an int, which goes into the form as
     * its decimal text, and each is parsed into its own response model.
     */
    @FormUrlEncoded
    @POST("telephone/get-company-data-offline")
    Call<CompanyDataResponse> getCompanyDataOffline(@Field("telephone_id") int telephoneId,
                                                    @Field("lang") String lang);

    @FormUrlEncoded
    @POST("telephone/get-line-data-offline")
    Call<LineDataResponse> getLineDataOffline(@Field("telephone_id") int telephoneId, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("telephone/get-line-price-data-offline")
    Call<LinePriceDataResponse> getLinePriceDataOffline(@Field("telephone_id") int telephoneId,
                                                        @Field("lang") String lang);
}
