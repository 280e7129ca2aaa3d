/*
 * Carries one phone string; toString shows a null phone as the text "null".
 */
package com.pribevia.dispatcher.data.model;

/**
 * A web page's request (through KMBrowserActivity's JS bridge) to bind this phone number to the
 * store.
 */
public class PhoneRequest {
    public String phone;

    @Override
    public String toString() {
        return "PhoneRequest{phone=" + phone + "}";
    }
}
