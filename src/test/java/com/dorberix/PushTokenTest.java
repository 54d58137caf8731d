/*
 * Checks that a Firebase token refresh reaches the server only for the telephone stored as
 * accepted. refresh sets the token on FirebaseInstanceId and then starts
 * MyFirebaseInstanceIDService with the instance-id event.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorberix.fcm.MyFirebaseInstanceIDService;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubState;

public class PushTokenTest extends AppTestCase {

    private void refresh(String token) {
        FirebaseInstanceId.getInstance().setToken(token);
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
    }

    /** J27: a token refresh sends the new token for the accepted telephones only, and the server stores it. */
    @Test
    public void refreshedTokenReachesTheAcceptedTelephones() throws Exception {
        StubState.Telephone first = serverTelephone(7001, "Waiting"), second = serverTelephone(7002, "Accept");
        first.deviceToken = "old";
        // One telephone is stored as waiting and one as accepted, each matching its server record.
        storeTelephone("7001", "1", "Waiting", true);
        storeTelephone("7002", "2", "Accept", false);

        refresh("token-a");
        // The waiting telephone keeps "old", and the new token is also saved under DEVICE_TOKEN.
        waitFor(() -> "token-a".equals(second.deviceToken));
        assertEquals("old", first.deviceToken);
        assertEquals("token-a", SharedPreferenceUtil.getString(SharedPreferenceUtil.DEVICE_TOKEN));
    }
}
