/*
 * Adapts an ec mediator to c_2.a_2 by direct forwarding: a(s) to f(s), a() to a(), b(s) to d(s)'s
 * native pointer.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

class el implements io.realm.internal.a.c_2.a_2 {
    private final ec mediator;

    public el(ec mediator) {
        this.mediator = mediator;
    }

    @Override
    public ColumnInfo a(String s) {
        return mediator.f(s);
    }

    @Override
    public boolean a() {
        return mediator.a();
    }

    @Override
    public long b(String s) {
        return mediator.d(s).getNativePtr();
    }
}
