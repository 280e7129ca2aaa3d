/*
 * Empty interface with no members; df.a takes one as its second argument.
 */
package io.realm;

public interface de {
}
