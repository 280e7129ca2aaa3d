// Stand-in for Realm Java's io.realm.DynamicRealmObject: a stored object of a DynamicRealm, read
// and written by field name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    static Object defaultValue(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class) {
            return 0L;
        }
        if (type == double.class || type == float.class) {
            return 0d;
        }
        if (type == boolean.class) {
            return false;
        }
        return null;
    }

    public String getType() {
        return schema.getClassName();
    }

    public boolean hasField(String fieldName) {
        return schema.hasField(fieldName);
    }

    public Object get(String fieldName) {
        schema.field(fieldName);
        return values.get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) get(fieldName)).longValue();
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public void setInt(String fieldName, int value) {
        schema.field(fieldName);
        values.put(fieldName, (long) value);
    }

    public void setLong(String fieldName, long value) {
        schema.field(fieldName);
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        schema.field(fieldName);
        values.put(fieldName, value);
    }
}
