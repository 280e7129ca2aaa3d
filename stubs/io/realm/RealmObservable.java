// Part of the Realm Java stand-in (Realm's RxObservableFactory): the RxJava 1 Observable of a
// Realm, RealmResults, RealmList or managed object. It gives the current value on subscription and
// again after each commit that changed it, until unsubscribed.
package io.realm;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

final class RealmObservable {

    private RealmObservable() {
    }

    static <T> Observable<T> from(final RealmStore store, final BaseRealm owner, final T target) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                final RealmChangeListener<T> listener = new RealmChangeListener<T>() {
                    @Override
                    public void onChange(T element) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(element);
                        }
                    }
                };
                // The listener belongs to the caller's Realm instance; Realm's factory opens its
                // own instance per subscription and closes it on unsubscribe.
                store.addListener(owner, target, listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        store.removeListener(target, listener);
                    }
                }));
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(target);
                }
            }
        });
    }
}
