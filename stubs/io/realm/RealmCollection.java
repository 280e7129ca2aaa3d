// Stand-in for Realm Java's io.realm.RealmCollection: what RealmResults and RealmList share.
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {
    RealmQuery<E> where();

    boolean deleteAllFromRealm();

    boolean isLoaded();

    boolean isValid();
}
