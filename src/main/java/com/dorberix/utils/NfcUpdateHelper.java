package com.dorberix.utils;

import android.app.Activity;
import android.view.View;

import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.provider.NfcProvider;
import com.dorberix.responseModel.NfcUpdateCreditResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a card credit change (operation 1 top-up, 2 fare payment) to the server as soon as it is
 * created, with a loader over the screen. When the server accepts it (success == 1) the response
 * is kept and onSuccessEvent() runs, so the caller can write the new balance to the card; on any
 * other outcome a message is shown and onFailureEvent() runs.
 */
public abstract class NfcUpdateHelper {

    private NfcUpdateCreditResponse nfcUpdateCreditResponse;

    public NfcUpdateHelper(String telephoneId, String cardUid, int operation, double quantity, String currency,
                           final Activity activity, String loaderMessage, View view,
                           final String failureMessage, final String connectionLostMessage) {

        AppUtil.showLoader(activity, loaderMessage, view);

        Call<NfcUpdateCreditResponse> call = ServiceGenerator.createService(NfcProvider.class)
                .updateCard(telephoneId, cardUid, operation, quantity, currency,
                        SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));

        call.enqueue(new Callback<NfcUpdateCreditResponse>() {
            @Override
            public void onResponse(Call<NfcUpdateCreditResponse> call, Response<NfcUpdateCreditResponse> response) {
                AppUtil.hideLoaderMessage();
                if (response.isSuccessful()) {
                    nfcUpdateCreditResponse = response.body();
                    if (nfcUpdateCreditResponse.getSuccess() == 1) {
                        onSuccessEvent();
                    } else {
                        AppUtil.Toast(activity, nfcUpdateCreditResponse.getMessage());
                        onFailureEvent();
                    }
                } else {
                    if (response.code() == 504) {
                        AppUtil.Toast(activity, connectionLostMessage);
                    } else {
                        AppUtil.Toast(activity, response.message());
                    }
                    onFailureEvent();
                }
            }

            @Override
            public void onFailure(Call<NfcUpdateCreditResponse> call, Throwable t) {
                AppUtil.hideLoaderMessage();
                LogUtil.e("NFC_UPDATE_FAILED " + t.getMessage());
                AppUtil.Toast(activity, failureMessage);
                onFailureEvent();
            }
        });
    }

    public NfcUpdateCreditResponse getNfcUpdateCreditResponse() {
        return nfcUpdateCreditResponse;
    }

    public abstract void onSuccessEvent();

    public abstract void onFailureEvent();
}
