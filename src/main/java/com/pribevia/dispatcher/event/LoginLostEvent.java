/*
 * Carries a single value; the constructor stores the message as given and listeners read the field
 * directly.
 */
package com.pribevia.dispatcher.event;

/**
 * Posted when the login is no longer valid, with the message to show; null is accepted.
 */
public class LoginLostEvent {

    public String message;

    public LoginLostEvent(String message) {
        this.message = message;
    }
}
