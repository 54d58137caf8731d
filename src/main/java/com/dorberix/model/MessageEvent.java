/*
 * Carries one immutable text message as a plain event object.
 */
package com.dorberix.model;

public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
