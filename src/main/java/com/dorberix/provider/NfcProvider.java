/*
 * Retrofit interface for NFC card operations: changing a card's credit and activating a card with
 * its holder's details. Both are form-url-encoded POSTs returning their own response models.
 */
package com.dorberix.provider;

import com.dorberix.responseModel.NfcActivationResponse;
import com.dorberix.responseModel.NfcUpdateCreditResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NfcProvider {

    /**
     * operation and quantity are converted to text for the form, so a quantity of 5.0 is sent as
     * "5.0" and 2.5 as "2.5"; the meaning of each operation code is not defined here.
     */
    @FormUrlEncoded
    @POST("nfc-card/update-card-credit")
    Call<NfcUpdateCreditResponse> updateCard(@Field("telephone_id") String telephoneId,
                                             @Field("card_id") String card_id,
                                             @Field("operation") int operation,
                                             @Field("quantity") double quantity,
                                             @Field("currency") String currency,
                                             @Field("lang") String lang);

    /**
     * Sends the holder's name, surname, telephone and birthday as separate form fields; the
     * birthday string is sent in whatever format the caller gives it.
     */
    @FormUrlEncoded
    @POST("nfc-card/activate-card")
    Call<NfcActivationResponse> activateCard(@Field("card_id") String card_id,
                                             @Field("activated_by") String activatedBy,
                                             @Field("company_id") String companyId,
                                             @Field("user_name") String user_name,
                                             @Field("user_surname") String user_surname,
                                             @Field("user_telephone") String user_telephone,
                                             @Field("user_birthday") String user_birthday,
                                             @Field("lang") String lang);
}
