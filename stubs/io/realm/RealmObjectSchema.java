// Stand-in for Realm Java's io.realm.RealmObjectSchema: one class of a RealmSchema, its fields
// with their types and attributes, and transform over its stored objects.
package io.realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    /** A field: a value type, or a link or list to another class. */
    static final class FieldInfo {
        final Class<?> type;
        final RealmObjectSchema linked;
        final boolean list;
        final Set<FieldAttribute> attributes = EnumSet.noneOf(FieldAttribute.class);

        FieldInfo(Class<?> type, RealmObjectSchema linked, boolean list) {
            this.type = type;
            this.linked = linked;
            this.list = list;
        }
    }

    String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private final java.util.List<DynamicRealmObject> objects = new java.util.ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(fields.keySet());
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private void checkNew(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        if (attributes != null && Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            for (FieldInfo info : fields.values()) {
                if (info.attributes.contains(FieldAttribute.PRIMARY_KEY)) {
                    throw new IllegalStateException("A primary key is already defined in " + className);
                }
            }
        }
        FieldInfo info = new FieldInfo(fieldType, null, false);
        if (attributes != null) {
            info.attributes.addAll(Arrays.asList(attributes));
        }
        fields.put(fieldName, info);
        for (DynamicRealmObject object : objects) {
            object.values.put(fieldName, DynamicRealmObject.defaultValue(fieldType));
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(null, objectSchema, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(null, objectSchema, true));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    /** Runs the function over every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : new java.util.ArrayList<>(objects)) {
            function.apply(object);
        }
        return this;
    }

    DynamicRealmObject createObject() {
        DynamicRealmObject object = new DynamicRealmObject(this);
        for (Map.Entry<String, FieldInfo> e : fields.entrySet()) {
            object.values.put(e.getKey(), e.getValue().list ? new java.util.ArrayList<DynamicRealmObject>()
                    : DynamicRealmObject.defaultValue(e.getValue().type));
        }
        objects.add(object);
        return object;
    }

    FieldInfo field(String fieldName) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return info;
    }
}
