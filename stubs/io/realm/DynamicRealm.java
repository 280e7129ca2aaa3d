// Stand-in for Realm Java's io.realm.DynamicRealm: a Realm seen through class and field names,
// as a RealmMigration gets it. Its schema is the store's RealmSchema. A store starts empty at its
// configuration's version, so no migration is ever due and no DynamicRealm is opened.
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return store.dynamicSchema;
    }
}
