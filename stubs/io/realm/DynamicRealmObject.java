// Stand-in for Realm Java's io.realm.DynamicRealmObject: a stored object of a DynamicRealm, written
// by field name (a migration's transform function gets them; the stand-in's dynamic view holds none).
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final Map<String, Object> values = new HashMap<>();

    private DynamicRealmObject() {
    }

    public void setInt(String fieldName, int value) {
        // Writes only this map, not a stored object as Realm does.
        values.put(fieldName, (long) value);
    }
}
