/*
 * An empty interface that declares no methods, constants or types.
 */
package io.realm;

public interface cp {
}
