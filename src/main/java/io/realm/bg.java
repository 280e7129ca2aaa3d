/*
 * Lists three column properties: indexed, primary key and required.
 */
package io.realm;

public enum bg {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED,
}
