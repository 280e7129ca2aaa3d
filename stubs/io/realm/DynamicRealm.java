// Stand-in for Realm Java's io.realm.DynamicRealm: a Realm seen through class and field names,
// as a RealmMigration gets it. Its schema is the store's RealmSchema.
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    private static final Factory<DynamicRealm> FACTORY = new Factory<DynamicRealm>() {
        @Override
        public DynamicRealm create(RealmConfiguration configuration, RealmStore store) {
            return new DynamicRealm(configuration, store);
        }
    };

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return cached(configuration, DynamicRealm.class, FACTORY);
    }

    @Override
    public RealmSchema getSchema() {
        checkIfValid();
        return store.dynamicSchema;
    }

    public DynamicRealmObject createObject(String className) {
        checkIfInTransaction();
        RealmObjectSchema schema = store.dynamicSchema.get(className);
        if (schema == null) {
            throw new IllegalArgumentException("Class not found: " + className);
        }
        return schema.createObject();
    }
}
