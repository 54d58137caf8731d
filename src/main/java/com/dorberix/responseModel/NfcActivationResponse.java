/*
 * Gson envelope for a card activation reply: success, message and the server card id, each read
 * through a getter.
 */
package com.dorberix.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NfcActivationResponse {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Text, so the id keeps its exact form; it is null when the key is absent.
     */
    @SerializedName("server_card_id")
    @Expose
    private String serverCardId;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getServerCardId() {
        return serverCardId;
    }
}
