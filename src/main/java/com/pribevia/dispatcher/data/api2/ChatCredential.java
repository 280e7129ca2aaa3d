/*
 * Holds the chat login name and password, hx_username and hx_password, from a response.
 */
package com.pribevia.dispatcher.data.api2;

public class ChatCredential {
    public String hx_username;
    public String hx_password;
}
