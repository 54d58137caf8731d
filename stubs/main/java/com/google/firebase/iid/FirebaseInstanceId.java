/*
 * Stand-in for Firebase's instance id (com.google.firebase.iid), which is not served here. The
 * token is made here, not by Firebase: a random id generated on first use and kept for the life
 * of the app's process; setToken() replaces it, as a token refresh would (the app learns of it
 * when FirebaseInstanceIdService is started with INSTANCE_ID_EVENT).
 */
package com.google.firebase.iid;

import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = randomPart(8) + ":" + randomPart(105);
        }
        return token;
    }

    /** Replaces the token (a refresh). */
    public synchronized void setToken(String token) {
        this.token = token;
    }

    private static String randomPart(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
