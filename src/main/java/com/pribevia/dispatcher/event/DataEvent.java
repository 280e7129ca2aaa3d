/*
 * Event whose only payload is a UserProfile.
 */
package com.pribevia.dispatcher.event;

import com.pribevia.dispatcher.data.model.UserProfile;

public class DataEvent {

    public UserProfile data;

    public DataEvent(UserProfile data) {
        this.data = data;
    }
}
