package com.pribevia.dispatcher;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Eagerly created process-wide event bus.
 */
public class RxBus {
    private static RxBus instance = new RxBus();

    public static RxBus getInstance() {
        return instance;
    }

    /**
     * A new bus for a new Application. On a device that is once, with the process; Robolectric
     * creates an Application for every test in one JVM, where the subscriptions of the screens of
     * earlier tests (never destroyed) would otherwise get this test's events.
     */
    static void restart() {
        instance = new RxBus();
    }

    private RxBus() {
    }

    @SuppressWarnings("unchecked")
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    /**
     * The returned Subscription is the caller's only way to stop receiving messages.
     */
    public <T> Subscription subscribe(Class<T> tClass, Action1<T> onNext) {
        return subject.ofType(tClass).subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }

    public void post(Object message) {
        subject.onNext(message);
    }
}
