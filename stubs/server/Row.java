// Stand-in for the program's API server: one stored record, written out as a JSON object with the same keys.
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class Row extends LinkedHashMap<String, Object> {

    Row set(String key, Object value) {
        put(key, value);
        return this;
    }

    /** A new row with the given keys of this one. */
    Row pick(String... keys) {
        Row row = new Row();
        for (String key : keys) {
            row.put(key, get(key));
        }
        return row;
    }

    String str(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    long lng(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }

    int num(String key) {
        return (int) lng(key);
    }

    double dbl(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(String key) {
        Object value = get(key);
        if (value == null) {
            value = new ArrayList<T>();
            put(key, value);
        }
        return (List<T>) value;
    }

    static <T> List<T> copy(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
