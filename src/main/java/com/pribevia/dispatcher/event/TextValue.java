package com.pribevia.dispatcher.event;

/**
 * Holds one string as given; null is accepted.
 */
public class TextValue {

    public String value;

    public TextValue(String value) {
        this.value = value;
    }
}
