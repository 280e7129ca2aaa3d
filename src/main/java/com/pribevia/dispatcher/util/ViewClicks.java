/*
 * Turns a view's clicks into an RxJava Observable that lets the first click through and drops the
 * rest within a time window, 500 ms by default.
 */
package com.pribevia.dispatcher.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class ViewClicks {
    public static Observable<Void> clicks(View view) {
        return throttledClicks(view, 500);
    }

    public static Observable<Void> throttledClicks(View view, int threshold) {
        // throttleFirst emits the first click, then ignores clicks until threshold milliseconds
        // have passed.
        return Observable.create(new ClickOnSubscribe(view)).throttleFirst(threshold, TimeUnit.MILLISECONDS);
    }

    private static class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
        final View view;

        ClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void call(final Subscriber<? super Void> subscriber) {
            // Subscribing from any thread other than the main thread throws here.
            MainThreadSubscription.verifyMainThread();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(null);
                    }
                }
            };
            // Replaces any listener already on the view; after unsubscription, clicks still reach
            // this listener but emit nothing.
            view.setOnClickListener(listener);
        }
    }
}
