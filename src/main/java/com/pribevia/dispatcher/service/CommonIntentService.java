/*
 * Runs one-off background work on an IntentService worker thread. startFetchSplashAd sends the
 * only handled action, and onHandleIntent routes it to handleFetchSplashAd, which asks the
 * repository to init ads and logs the result.
 */
package com.pribevia.dispatcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;

import rx.functions.Action1;

import timber.log.Timber;

public class CommonIntentService extends IntentService {
    public CommonIntentService() {
        super("CommonIntentService");
    }

    /**
     * Uses the application instance as the context, so callers need no Context of their own.
     */
    public static void startFetchSplashAd() {
        Intent fetchSplashAdIntent = new Intent(getAppContext(), CommonIntentService.class);
        fetchSplashAdIntent.setAction("com.pribevia.dispatcher.ACTION_FETCH_SPLASH_AD");
        getAppContext().startService(fetchSplashAdIntent);
    }

    public static Context getAppContext() {
        return KMApp.getInstance();
    }

    private void handleFetchSplashAd() {
        // No schedulers are set, so the request is subscribed on the worker thread. Only onNext is
        // handled, and its result is only logged.
        getDataManager().initAds().subscribe(new Action1<Response2<Boolean>>() {
            @Override
            public void call(Response2<Boolean> result) {
                Timber.d("handleActionFetchSplashAd  result=%1$s", result.describe());
            }
        });
    }

    public DataRepository getDataManager() {
        return DataRepository.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                final String action = intent.getAction();
                Timber.i("onHandleIntent action = %1$s", action);
                // A null action throws NullPointerException in this String switch, and the catch
                // below logs it. Unknown actions fall to default and are ignored.
                switch (action) {
                    case "com.pribevia.dispatcher.ACTION_FETCH_SPLASH_AD":
                        handleFetchSplashAd();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Timber.e(e, "onHandleIntent error = %1$s", e.getLocalizedMessage());
            }
        }
    }
}
