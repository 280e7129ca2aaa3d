// Stand-in for Realm Java's io.realm.RealmObjectSchema: one class of a RealmSchema, its fields
// with their attributes, and transform over its stored objects.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    String className;
    /** Each field's attributes (none for a link or list to another class). */
    private final Map<String, Set<FieldAttribute>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private void checkNew(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    /**
     * The field type is ignored, so any class is accepted; Realm throws IllegalArgumentException
     * for a type it cannot store.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        if (attributes != null) {
            set.addAll(Arrays.asList(attributes));
        }
        if (set.contains(FieldAttribute.PRIMARY_KEY)) {
            for (Set<FieldAttribute> other : fields.values()) {
                if (other.contains(FieldAttribute.PRIMARY_KEY)) {
                    throw new IllegalStateException("A primary key is already defined in " + className);
                }
            }
        }
        fields.put(fieldName, set);
        return this;
    }

    /**
     * The linked schema is ignored here, as in addRealmListField; in Realm the new field links to
     * that class.
     */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, EnumSet.noneOf(FieldAttribute.class));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, EnumSet.noneOf(FieldAttribute.class));
        return this;
    }

    /**
     * Runs the function over every stored object of this class. The dynamic view holds none: a
     * store starts empty at its configuration's version, so there is no older data to transform.
     */
    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
