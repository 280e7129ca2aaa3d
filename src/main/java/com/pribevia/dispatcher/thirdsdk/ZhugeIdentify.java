/*
 * Carries a user id and a JSON object of user properties for Tracker.identify, with a builder that
 * gathers name/value pairs into that object. Tracker.identify registers the user only when the id
 * is non-empty and the properties are not null.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class ZhugeIdentify {
    private String userId;
    private JSONObject properties;

    public ZhugeIdentify() {
    }

    public ZhugeIdentify(String userId, JSONObject properties) {
        this.userId = userId;
        this.properties = properties;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public final static class ZhugeIdentifyBuilder {
        private String userId;
        private Map<String, Object> attribute;

        public ZhugeIdentifyBuilder(String userId) {
            this.userId = userId;
            attribute = new HashMap<>();
        }

        /**
         * Throws on an empty name, or on a null value with the attribute name in the message; a
         * repeated name overwrites the earlier value.
         */
        public ZhugeIdentifyBuilder attribute(String attributeName, Object attributeValue) {
            if (TextUtils.isEmpty(attributeName)) {
                throw new IllegalArgumentException("attributeName can not be null or empty!");
            }
            if (attributeValue == null) {
                throw new IllegalArgumentException("attributeName = [" + attributeName + "] attributeValue can not be null!");
            }
            attribute.put(attributeName, attributeValue);
            return this;
        }

        public ZhugeIdentify build() {
            // Never null, even with no attributes, so a built identity passes Tracker's properties
            // check as long as the user id is not empty.
            JSONObject properties = new JSONObject();
            try {
                Set<Map.Entry<String, Object>> entrySet = attribute.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException ex) {
                // A value that JSONObject refuses ends the copy loop, leaving only the pairs
                // copied before it.
                Timber.e(ex, ex.getMessage());
            }
            return new ZhugeIdentify(userId, properties);
        }
    }


}
