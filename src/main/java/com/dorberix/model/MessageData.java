/*
 * Gson maps the content and created_date JSON keys onto two fields, which are exposed only through
 * getters, with no setters.
 */
package com.dorberix.model;

import com.google.gson.annotations.SerializedName;

public class MessageData {

    @SerializedName("content")
    private String content;

    /**
     * Epoch seconds.
     */
    @SerializedName("created_date")
    private long createdDate;

    public String getContent() {
        return content;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
