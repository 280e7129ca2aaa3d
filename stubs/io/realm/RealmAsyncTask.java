// Stand-in for Realm Java's io.realm.RealmAsyncTask: the handle of an async transaction; a
// cancelled one calls none of its callbacks.
package io.realm;

public class RealmAsyncTask {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
