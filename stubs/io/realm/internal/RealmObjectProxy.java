// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of the generated
// proxy classes. This stand-in keeps managed objects as instances of the entity classes
// themselves, so no object implements it; the entities only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
