/*
 * When Firebase issues a new instance ID token, the token is logged, saved in shared preferences
 * under DEVICE_TOKEN and sent to the server along with the telephone ids of up to two registered
 * drivers read from the local database. The request runs asynchronously; a failure is only logged
 * and a successful response is ignored.
 */
package com.dorberix.fcm;

import android.util.Log;

import com.dorberix.database.DbHelper;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.provider.RegisterTelephone;
import com.dorberix.responseModel.SuccessResponse;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Saves the token before the network call, so it is kept even when no driver is registered or
     * the request fails.
     */
    private void sendRegistrationToServer(String token) {
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.DEVICE_TOKEN, token);
        callWebServiceForUpdateToken(token);
    }

    private void callWebServiceForUpdateToken(String token) {

        // A value of 0 means no driver in that slot; parseInt throws if a stored telephone id is
        // not numeric.
        int telephoneId = 0, telephoneId2 = 0;
        DbHelper dbHelper = DbHelper.getInstance(this);

        if (dbHelper.getRegisteredAcceptedDriverInfo("1") != null) {
            telephoneId = Integer.parseInt(dbHelper.getRegisteredAcceptedDriverInfo("1").getTelephoneId());
        }
        if (dbHelper.getRegisteredAcceptedDriverInfo("2") != null) {
            telephoneId2 = Integer.parseInt(dbHelper.getRegisteredAcceptedDriverInfo("2").getTelephoneId());
        }

        // this is for checking whether to register both driver or only one
        String telephoneIds = "";
        // Builds a comma list from the non-zero ids, e.g. 12 and 15 give "12,15", 12 and 0 give
        // "12", 0 and 15 give "15", and two zeros give an empty string and no request.
        if (telephoneId > 0) {
            telephoneIds += telephoneId;
        }
        if (telephoneId2 > 0) {
            if (telephoneIds.length() > 0) {
                telephoneIds += "," + telephoneId2;
            } else {
                telephoneIds += telephoneId2;
            }
        }

        if (telephoneIds.length() > 0) {
            // The saved language preference is sent with the ids and the token.
            ServiceGenerator.createServiceRx(RegisterTelephone.class)
                    .updateToken(telephoneIds, token, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE))
                    .enqueue(new Callback<SuccessResponse>() {
                        @Override
                        public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        }

                        @Override
                        public void onFailure(Call<SuccessResponse> call, Throwable t) {
                            LogUtil.e(t.getMessage());
                        }
                    });
        }
    }
}
