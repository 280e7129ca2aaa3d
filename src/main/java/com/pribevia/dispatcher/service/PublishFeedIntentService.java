/*
 * Publishes the current user's locally queued feed posts to the server, one feed per pass, as an
 * Android IntentService whose work runs on a worker thread. A pass takes the oldest PendingFeed
 * with status 0 and marks it 1. If its first photo is not yet uploaded, it uploads all its photo
 * files and stores the returned URLs and sizes. It then sends either a forward request (feed type
 * 5) or a normal publish, and sets status 4 on success or calls markPublishFailed on failure.
 * While the pass found a feed, it schedules the next pass 500 ms later through enqueuePublish. The
 * two static reset methods return failed or stuck feeds to status 0 so a later pass picks them up
 * again.
 */
package com.pribevia.dispatcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.UiThreadPoster;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.FeedPhoto;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.FeedForwardedEvent;
import com.pribevia.dispatcher.event.ResetEvent;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.util.NetworkUtils;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布商家圈子
 */
public class PublishFeedIntentService extends IntentService {
  private static final String ACTION_PUBLISH_BUSINESS_FEED = "com.pribevia.dispatcher.ACTION_PUBLISH_BUSINESS_FEED";

  public static Context getAppContext() {
    return KMApp.getInstance();
  }

  public static DataRepository getFeedApi() {
    return DataRepository.getInstance();
  }

  /**
   * Only feeds at status 3 go back to 0; feeds left at 1 keep that status. A feed deleted by
   * markPublishFailed is no longer in the query and is not revived.
   */
  public static void resetUploadingFeeds() {
    DataHelper.executeUserTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // status 3: publish failed, status 0: pending
        RealmResults<PendingFeed> feeds = realm
            .where(PendingFeed.class)
            .equalTo("status", 3)
            .findAll();

        for (PendingFeed feed : feeds) {
          feed.setStatus(0);
        }
      }
    });
  }

  /**
   * 发布失败的动态和待发布中的动态,重置状态为刚入库状态
   */
  public static void resetFailedFeeds() {
    // Status 1 (uploading) and 3 (failed) both fall into the not-in set, so a feed left at 1 by an
    // interrupted pass becomes eligible again. Published feeds at 4 stay untouched.
    DataHelper.executeUserTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // every status other than pending (0) and published (4)
        RealmResults<PendingFeed> feeds = realm
            .where(PendingFeed.class)
            .not()
            .in("status", new Integer[]{0, 4})
            .findAll();

        for (PendingFeed feed : feeds) {
          feed.setStatus(0);
        }
      }
    });
  }

  /**
   * Uses the application context, so it can be called from the delayed UI-thread runnable after
   * this service instance has stopped. IntentService queues repeated start requests and handles
   * them one at a time.
   */
  public static void enqueuePublish() {
    Intent intent = new Intent(getAppContext(), PublishFeedIntentService.class);
    intent.setAction(ACTION_PUBLISH_BUSINESS_FEED);
    getAppContext().startService(intent);
  }

  public PublishFeedIntentService() {
    super("PublishFeedIntentService");
  }

  /**
   * Exceptions are caught and logged, so one bad pass does not crash the worker thread; the loop
   * simply stops until someone calls enqueuePublish again.
   */
  @Override protected void onHandleIntent(Intent intent) {
    try {
      if (intent != null) {
        final String action = intent.getAction();
        Timber.i("onHandleIntent action = %1$s", action);
        // A null action would make the String switch throw a NullPointerException, which the
        // surrounding catch logs. Unknown actions fall through and do nothing.
        switch (action) {
          case ACTION_PUBLISH_BUSINESS_FEED:
            publishPendingFeed();
            break;
        }
      }
    } catch (Exception e) {
      Timber.e(e, "onHandleIntent error = %1$s", e.getLocalizedMessage());
    }
  }

  private void publishPendingFeed() {
    // Returning here also skips the delayed re-enqueue, so without network the loop ends instead
    // of polling.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      return;
    }

    // An invalid token or a logged-out user likewise ends the loop without touching any feed.
    if (AppPreferences.getInstance().isLoggedIn()
        && AppPreferences.getInstance().getCurrentUserPrefs().isTokenValid()) {
      final Realm realm = RealmFactory.getCurrentUserRealm();
      try {
        // oldest pending (status 0) feed first
        final PendingFeed pendingFeed = realm
            .where(PendingFeed.class)
            .equalTo("status", 0)
            .findAllSorted("timestamp", Sort.ASCENDING)
            .first(null);

        // When no status-0 feed remains, nothing is scheduled and the publish loop stops.
        if (pendingFeed != null) {
          // The status change to 1 is committed before any network call, so the re-enqueued pass,
          // which queries status 0 only, cannot pick the same feed again.
          realm.beginTransaction();
          // status 1: uploading
          pendingFeed.setStatus(1);
          realm.commitTransaction();

          // Sorting by index fixes the order in which files are sent and later paired with the
          // server's results.
          final RealmResults<FeedPhoto> photos =
              pendingFeed.getPhotos().sort("index", Sort.ASCENDING);

          // A one-element array lets the anonymous subscriber write the flag, because captured
          // locals must be effectively final. The check after subscribe sees false only if the
          // error or failure code arrived before subscribe returned.
          final boolean[] uploadOk = new boolean[1];
          uploadOk[0] = true;

          // Only the first photo's isUpload flag is tested. Feeds without photos skip straight to
          // publishing.
          if (photos != null && photos.size() > 0 && !photos.get(0).isUpload()) {
            List<File> files = new ArrayList<>(photos.size());
            for (FeedPhoto photo : photos) {
              File file = new File(photo.getLocalPath());
              files.add(file);
            }
            getFeedApi()
                .uploadImages("normal", files)
                .subscribe(new Subscriber<Response2<List<UploadImage>>>() {
                  @Override public void onCompleted() {

                  }

                  @Override public void onError(Throwable e) {
                    Timber.e(e, "handleActionPublishBusinessFeed upload photo");
                    uploadOk[0] = false;
                    markPublishFailed(realm, pendingFeed);
                  }

                  @Override public void onNext(Response2<List<UploadImage>> response) {
                    Timber.d("handleActionPublishBusinessFeed upload photo result = %1$s",
                        response.describe());
                    if (response.code == 0) {
                      List<UploadImage> data = response.data;
                      realm.beginTransaction();
                      // Results are matched by position: with photos at index 0, 1 and 2,
                      // data.get(0) fills the first photo's URL, width and height, and so on. The
                      // loop runs over photos.size(), so the response list must hold at least that
                      // many entries.
                      for (int i = 0; i < photos.size(); i++) {
                        UploadImage uploadImage = data.get(i);
                        FeedPhoto photo = photos.get(i);
                        photo.setUrl(uploadImage.upyun_path);
                        photo.setWidth(uploadImage.width);
                        photo.setHeight(uploadImage.height);
                      }
                      realm.commitTransaction();
                    } else {
                      uploadOk[0] = false;
                      markPublishFailed(realm, pendingFeed);
                    }
                  }
                });
          }
          // Reached directly for text-only feeds and for feeds whose first photo was already
          // uploaded. Forwarded feeds (type 5) ignore the photos.
          if (uploadOk[0]) {
            Observable<Response2<Boolean>> api;
            // feed type 5: forwarded feed
            if (pendingFeed.getFeedType() == 5) {
              api = publishTextFeed(pendingFeed);
            } else {
              api = publishFeedWithImages(pendingFeed, photos);
            }
            api.subscribe(new Subscriber<Response2<Boolean>>() {
              @Override public void onCompleted() {

              }

              @Override public void onError(Throwable e) {
                Timber.e(e, "publishBusinessFeeds onError=%1$s", e.getMessage());
                markPublishFailed(realm, pendingFeed);
              }

              @Override public void onNext(Response2<Boolean> response) {
                Timber.d("publishBusinessFeeds result = %1$s", response.describe());
                // Only code 0 counts as success. Forwarded feeds announce both ids on the bus;
                // other feeds post a ResetEvent.
                if (response.code == 0) {
                  realm.beginTransaction();
                  // status 4: published
                  pendingFeed.setStatus(4);
                  realm.commitTransaction();
                  if (pendingFeed.getFeedType() == 5) {
                    RxBus.getInstance().post(
                        new FeedForwardedEvent(pendingFeed.getForwardFeedId(), pendingFeed.getOriginFeedId()));
                  } else {
                    RxBus.getInstance().post(new ResetEvent());
                  }
                } else {
                  markPublishFailed(realm, pendingFeed);
                }
              }
            });
          }

          // continue loop
          UiThreadPoster.getInstance().postDelayed(new Runnable() {
            // Schedules the next pass whenever a feed was handled, even if it failed, so the queue
            // drains one feed about every 500 ms.
            @Override public void run() {
              Timber.i("PublishFeedIntentService restartAction");
              enqueuePublish();
            }
          }, 500L);
        }
      } catch (Exception e) {
        Timber.e(e, "handleActionPublishBusinessFeed");
      } finally {
        // The Realm is closed at the end of the pass.
        if (realm != null && !realm.isClosed()) {
          realm.close();
        }
      }
    }
  }

  /**
   * Builds the forward request: origin_feed_id, prev_feed_id (from getForwardFeedId) and
   * text_detail are always sent, even if empty. trade_area and city are added only when non-empty.
   */
  private Observable<Response2<Boolean>> publishTextFeed(PendingFeed pendingFeed) {
    Map<String, Object> params = new HashMap<>();
    params.put("origin_feed_id", pendingFeed.getOriginFeedId());
    params.put("prev_feed_id", pendingFeed.getForwardFeedId());
    params.put("text_detail", pendingFeed.getContent());
    String tradeArea = pendingFeed.getAddress();
    if (!TextUtils.isEmpty(tradeArea)) {
      params.put("trade_area", tradeArea);
    }
    putLocation(pendingFeed, params);
    String city = pendingFeed.getCity();
    if (!TextUtils.isEmpty(city)) {
      params.put("city", city);
    }

    Observable<Response2<Boolean>> forwardFeedObservable =
        getFeedApi().forwardFeed(
            params
        );

    return forwardFeedObservable;
  }

  /**
   * Unlike the forward request, text_detail is omitted when the content is empty. The photo URLs
   * travel as a separate list in the order of the sorted photos.
   */
  private Observable<Response2<Boolean>> publishFeedWithImages(PendingFeed pendingFeed,
      RealmResults<FeedPhoto> photos) {
    Map<String, Object> params = new HashMap<>();

    String content = pendingFeed.getContent();
    if (!TextUtils.isEmpty(content)) {
      params.put("text_detail", content);
    }

    String tradeArea = pendingFeed.getAddress();
    if (!TextUtils.isEmpty(tradeArea)) {
      params.put("trade_area", tradeArea);
    }
    putLocation(pendingFeed, params);
    String city = pendingFeed.getCity();
    if (!TextUtils.isEmpty(city)) {
      params.put("city", city);
    }

    List<String> photoUrls = new ArrayList<>();
    if (photos != null && photos.size() > 0) {
      for (int i = 0; i < photos.size(); i++) {
        photoUrls.add(photos.get(i).getUrl());
      }
      // Size fields are sent only for a single photo. The scale is float width over height: 1080 ×
      // 720 gives 1.5. Because it is float division, a height of 0 gives Infinity or NaN rather
      // than an exception.
      if (photos.size() == 1) {
        int w = photos.get(0).getWidth();
        int h = photos.get(0).getHeight();
        params.put("image_width", w);
        params.put("image_height", h);
        params.put("image_scale", (1.0f * w) / h);
      }
    }
    Observable<Response2<Boolean>> publishFeedObservable =
        getFeedApi().publishFeed(
            params, photoUrls
        );
    return publishFeedObservable;
  }

  /**
   * Both coordinates are always sent, formatted through the fmt_digit_fraction_6 string resource
   * with the service's own context.
   */
  private void putLocation(PendingFeed pendingFeed, Map<String, Object> params) {
    double longitude = pendingFeed.getLongitude();
    double latitude = pendingFeed.getLatitude();

    Timber.d("handleActionPublishBusinessFeed longitude = %1$f latitude = %2$f", longitude,
        latitude);
    params.put("lng", getString(R.string.fmt_digit_fraction_6, longitude));
    params.put("lat", getString(R.string.fmt_digit_fraction_6, latitude));
  }

  /**
   * The count is incremented before the test, so failures 1 to 3 set status 3 and the fourth
   * deletes the feed. Status 3 feeds are retried only after resetUploadingFeeds or
   * resetFailedFeeds moves them back to 0.
   */
  private void markPublishFailed(Realm realm, PendingFeed pendingFeed) {
    realm.beginTransaction();
    pendingFeed.incrementTryCount();
    if (pendingFeed.getTryCount() > 3) {
      pendingFeed.deleteFromRealm();
    } else {
      // status 3: publish failed
      pendingFeed.setStatus(3);
    }
    realm.commitTransaction();
  }
}
