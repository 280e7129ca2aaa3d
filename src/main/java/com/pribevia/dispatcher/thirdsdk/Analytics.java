/*
 * Holds one tracking event as a name plus an optional JSON object of properties, with a builder
 * that collects name/value pairs and turns them into that JSON object. Tracker.track reads both
 * getters and sends the event with or without properties depending on whether the properties are
 * null.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class Analytics {
    private String name;
    private JSONObject properties;

    public Analytics() {
    }

    public Analytics(String name, JSONObject properties) {
        this.name = name;
        this.properties = properties;
    }


    public JSONObject getProperties() {
        return properties;
    }

    public String getName() {
        return name;
    }

    public final static class AnalyticsEventBuilder {
        private String name;
        private Map<String, Object> attributes;

        public AnalyticsEventBuilder(String name) {
            this.name = name;
            this.attributes = new HashMap<>();
        }

        /**
         * Rejects a null or empty key and a null value, so every collected pair can be put into
         * JSON; a repeated key replaces the earlier value.
         */
        public AnalyticsEventBuilder attribute(String attributeName, Object object) {
            if (TextUtils.isEmpty(attributeName)) {
                throw new IllegalArgumentException("AttributeName can not be null or empty!");
            }
            if (object == null) {
                throw new IllegalArgumentException("AttributeValue can not be null!");
            }
            attributes.put(attributeName, object);
            return this;
        }

        public Analytics build() {
            // Stays null when no attribute was added, e.g. new
            // AnalyticsEventBuilder("open").build() gives null properties, which makes Tracker
            // send the event by name only.
            JSONObject properties = null;
            try {
                if (attributes.size() > 0) {
                    properties = new JSONObject();
                    Set<Map.Entry<String, Object>> entrySet = attributes.entrySet();
                    for (Map.Entry<String, Object> entry : entrySet) {
                        properties.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException ex) {
                // If JSONObject.put rejects a value, the loop stops there and the event keeps only
                // the pairs already copied.
                Timber.e(ex, ex.getMessage());
            }
            return new Analytics(name, properties);
        }
    }
}
