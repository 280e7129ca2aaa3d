/*
 * Shows a splash screen, optionally with a stored ad, then starts the next activities and closes.
 * onCreate builds the start intents, requests an ad fetch and reads the first stored
 * TimedRedirect. With no ad, or when the ad image URL is empty or fails to load, delayedStart
 * launches after one second; when the image loads, a skip countdown of the ad's seconds runs
 * first. Skip, an ad tap or the end of the countdown each start the intents, and the skipped flag
 * keeps the timed paths from starting them again.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.TimedRedirect;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.CommonIntentService;
import com.umeng.analytics.MobclickAgent;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.iv_splash)
    ImageView mIvSplash;
    @Bind(R.id.tv_start_skip)
    TextView mTvStartSkip;
    /**
     * Seconds left on the skip label; taken from the ad and decremented once per tick.
     */
    private int countdownSeconds;
    /**
     * Built once in onCreate and reused by every start path.
     */
    private Intent[] startIntents;
    /**
     * Set by skip or an ad tap, so a pending tick or delayed start does not start the activities a
     * second time.
     */
    private boolean skipped = false;
    /**
     * Kept so that cancelRealmListeners can remove listeners from it.
     */
    private TimedRedirect splashAd;

    private void startSkipCountdown() {
        // The skip label appears one second after the image is ready, and then the countdown
        // begins.
        getWeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvStartSkip.setVisibility(View.VISIBLE);
                tickCountdown();
            }
        }, 1000);
    }


    private void tickCountdown() {
        // For example, with 3 seconds the label shows 3, 2 and 1 one second apart, and the next
        // tick, three seconds after the first, starts the activities.
        if (countdownSeconds > 0) {
            String skipText = getString(R.string.start_picture_skip, countdownSeconds);
            mTvStartSkip.setText(skipText);
            countdownSeconds--;
            getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tickCountdown();
                }
            }, 1000);
        } else {
            // The flag is checked so that a tick posted before the user skipped does not launch a
            // second time.
            if (!skipped) {
                startActivities(startIntents);
                finish();
            }
        }
    }

    private Intent[] buildStartIntents() {
        // Builds only when not already built, so repeat calls return the same array.
        if (startIntents == null) {
            List<Intent> list = new ArrayList<>();
            AppPreferences appPrefs = AppPreferences.getInstance();
            if (appPrefs.isLoggedIn()) {
                list.add(ActivityIntents.mainIntent());
            } else {
                list.add(ActivityIntents.loginOrRegisterIntent());
            }
            // The guidance intent is added after the main or login intent for any stored version
            // code other than 73; with startActivities the last intent ends up on top, so guidance
            // shows first.
            if (appPrefs.getGuidanceAppVersionCode() != 73) {
                list.add(ActivityIntents.appGuidanceIntent());
            }
            startIntents = list.toArray(new Intent[list.size()]);
        }
        return startIntents;
    }

    /**
     * Used whenever there is no countdown; the skipped check stops a late launch after a skip or
     * an ad tap.
     */
    private void delayedStart(int delayMillis) {
        getWeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!skipped) {
                    startActivities(startIntents);
                    finish();
                }
            }
        }, delayMillis);
    }

    private void setRedirectClick(final String redirectUrl) {
        // An empty redirect URL leaves the image without a click handler.
        if (!TextUtils.isEmpty(redirectUrl)) {
            mIvSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set first so that a pending countdown tick or delayed start does nothing.
                    skipped = true;
                    startActivities(startIntents);
                    // Started after the stack, so the web page shows on top of the start
                    // activities.
                    startActivity(ActivityIntents.webPageIntent(redirectUrl));
                    finish();
                }
            });
        }
    }

    private void loadSplashImage(final String splashUrl) {
        if (TextUtils.isEmpty(splashUrl)) {
            delayedStart(1000);
        } else {
            // skipMemoryCache makes each launch decode the image again instead of reusing an
            // in-memory copy; the countdown starts only once the image is shown.
            Glide.with(this)
                    .load(splashUrl).crossFade(1000)
                    .skipMemoryCache(true).into(new GlideDrawableImageViewTarget(mIvSplash) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    startSkipCountdown();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A failed ad image falls back to the same one-second start as having no ad.
                    delayedStart(1000);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        startIntents = buildStartIntents();
        CommonIntentService.startFetchSplashAd();
        // Only the first stored TimedRedirect is used.
        splashAd = getRealm().where(TimedRedirect.class).findFirst();
        if (splashAd != null) {
            // The ad's seconds set the countdown length; a value of 0 or less makes the first
            // tick, one second after the image shows, start the activities at once.
            countdownSeconds = splashAd.realmGet$seconds();
            loadSplashImage(splashAd.realmGet$url());
            setRedirectClick(splashAd.realmGet$redirectUrl());
        } else {
            delayedStart(1000);
        }
    }

    @OnClick(R.id.tv_start_skip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_skip:
                // Setting the flag stops any pending tick or delayed start from launching again.
                skipped = true;
                startActivities(startIntents);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs the Umeng analytics pause with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Also removes the listeners on the splash ad, along with those the base class removes.
        removeRealmListeners(new RealmObject[]{splashAd});
    }
}
