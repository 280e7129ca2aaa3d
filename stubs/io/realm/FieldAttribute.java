// Stand-in for Realm Java's io.realm.FieldAttribute: flags of a field added by a migration.
package io.realm;

public enum FieldAttribute {
    /**
     * Lacks Realm's INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
