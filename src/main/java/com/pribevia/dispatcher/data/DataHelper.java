/*
 * Persists login results and Realm objects, and wraps bitmap decoding, data-URL saving and bundled
 * region loading as RxJava Observables. saveLoginUser maps the login result, upserts it into the
 * app Realm while keeping any stored timestamp, then writes token, user type and store name to
 * that user's preferences. The two transaction helpers open a Realm, run the work and close the
 * Realm in a finally block, turning any exception into a logged false. The Observables do their
 * work only when subscribed, on the subscribing thread, and on success emit a single value and
 * complete.
 */
package com.pribevia.dispatcher.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.google.gson.reflect.TypeToken;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.mapper.LoginUserMapper;
import com.pribevia.dispatcher.data.api2.LoginResult;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.data.model.Province3;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.common.StorageFiles.FileKind;
import com.pribevia.dispatcher.thirdsdk.ImageUtils2;
import com.pribevia.dispatcher.util.BitmapUtils;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

public class DataHelper {

  private static DataHelper instance = new DataHelper();

  private DataHelper() {
  }

  /**
   * Preferences are written whether or not the Realm transaction succeeded. The returned object is
   * a new instance, separate from the one AppPreferences caches.
   */
  static UserPreferences saveLoginUser(LoginResult user) {
    final UserInfo3 currentUser = new LoginUserMapper().convert(user);
    executeAppTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        UserInfo3 savedUser = realm.where(UserInfo3.class)
          .equalTo("id", Long.valueOf(currentUser.getId()))
          .findFirst();
       if (savedUser != null) {
         // copyToRealmOrUpdate replaces every field of the stored row, so this keeps the saved
         // timestamp from being overwritten by the mapper's value.
         currentUser.setTimestamp(savedUser.getTimestamp());
       }
        realm.copyToRealmOrUpdate(currentUser);
      }
    });
    // forUid throws IllegalArgumentException for an id of zero or below, after the Realm write has
    // already run.
    UserPreferences userPref = UserPreferences.forUid(KMApp.getInstance(), currentUser.getId());
    userPref.setToken(currentUser.getToken());
    userPref.setTokenValid(true);
    userPref.setUserType(currentUser.getUserType());
    userPref.setLastLoginAppVersionCode(73);
    userPref.setSalesclerk(currentUser.isSalesclerk());
    StoreInfo2 store = currentUser.getStore();
    // With no store, or a store id of 0 or below, any earlier store name is left as it was.
    if (store != null && store.getId() > 0) {
      userPref.setStoreName(store.getStoreName());
    }
    return userPref;
  }

  public static DataHelper getInstance() {
    return instance;
  }

  public static <T extends RealmObject> void saveRealmObject(final T realmObject) {
    executeUserTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(realmObject);
      }
    });
  }

  /**
   * Returns true only if the transaction committed. Any exception, including failure to open the
   * Realm, is logged and yields false. The Realm is closed on every path, so objects read from it
   * must not be used after this returns.
   */
  public static boolean executeUserTransaction(Realm.Transaction transaction) {
    boolean result = false;
    Realm realm = null;
    try {
      realm = RealmFactory.getCurrentUserRealm();
      realm.executeTransaction(transaction);
      result = true;
    } catch (Exception e) {
      Timber.e(e, "executeUserRealmTransaction = %1$s", e.getLocalizedMessage());
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
    return result;
  }

  /**
   * Same contract as executeUserTransaction, on the app-wide Realm.
   */
  public static boolean executeAppTransaction(Realm.Transaction transaction) {
    boolean result = false;
    Realm realm = null;
    try {
      realm = RealmFactory.getAppRealm();
      realm.executeTransaction(transaction);
      result = true;
    } catch (Exception e) {
      Timber.e(e, "executeAppRealmTransaction = %1$s", e.getLocalizedMessage());
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
    return result;
  }

  public Observable<Bitmap> decodeBitmap(final String path) {
    return Observable.create(new Observable.OnSubscribe<Bitmap>() {
      @Override
      public void call(Subscriber<? super Bitmap> subscriber) {
        try {
          Bitmap bmp = BitmapUtils.loadBitmap(path);
          subscriber.onNext(bmp);
          subscriber.onCompleted();
        } catch (IOException e) {
          subscriber.onError(e);
        }
      }
    });
  }

  public Observable<File> saveDataUrlToFile(final String dataUrl, final String filename) {
    return Observable.create(new Observable.OnSubscribe<File>() {
      @Override
      public void call(Subscriber<? super File> subscriber) {
        try {
          if (!URLUtil.isDataUrl(dataUrl)) {
            throw new IllegalArgumentException("The url is not a data: url");
          }
          // For "data:image/png;base64,AAAA" the header is "data:image/png;base64" and the content
          // is "AAAA". A URL with no comma makes parts[1] throw, which reaches onError.
          String[] parts = TextUtils.split(dataUrl, ",");
          String header = parts[0];
          String content = parts[1];
          String fileName;
          if (!TextUtils.isEmpty(filename)) {
            fileName = filename;
          } else {
            // Yields the text between the first ':' and the first ';', which is "image/png" in the
            // example. A header without ';' makes substring throw.
            String mimeType = header.substring(header.indexOf(":") + 1, header.indexOf(";"));
            String ext = StorageFiles.mimeExtensions.get(mimeType);
            fileName = UUID.randomUUID().toString() + "." + ext;
          }
          File downloadDir = StorageFiles.getDownloadFile(FileKind.KmBrowser);
          File outputFile = new File(downloadDir, fileName);
          // Canonical paths resolve "..", so a name such as "../a.png" ends up outside the folder
          // and is rejected. The trailing separator keeps a sibling folder whose name starts with
          // the same text from passing.
          String dirPath = downloadDir.getCanonicalPath();
          if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
          }
          if (!outputFile.getCanonicalPath().startsWith(dirPath)) {
            throw new IllegalArgumentException("The file name is not within the download folder");
          }
          FileOutputStream fos = new FileOutputStream(outputFile);
          fos.write(Base64.decode(content.getBytes(), Base64.DEFAULT));
          fos.flush();
          fos.close();
          // Tell the media scanner about the new file so that it is immediately available to the user.
          Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          mediaScanIntent.setData(Uri.fromFile(outputFile));
          KMApp.getInstance().sendBroadcast(mediaScanIntent);
          subscriber.onNext(outputFile);
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  public Observable<List<Province3>> loadCnRegions() {
    return Observable.create(new Observable.OnSubscribe<List<Province3>>() {
      @Override
      public void call(Subscriber<? super List<Province3>> subscriber) {
        InputStream in = null;
        try {
          // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
          // Province3 elements instead of generic maps.
          Type type = new TypeToken<List<Province3>>(){}.getType();
          in = KMApp.getInstance().getResources().openRawResource(R.raw.cn_region);
          subscriber.onNext((List<Province3>)GsonHolder.getGson()
              .fromJson(new InputStreamReader(in), type));
          subscriber.onCompleted();
        } catch (Exception e) {
          Timber.e(e, e.getMessage());
          subscriber.onError(e);
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (IOException ignore) {}
          }
        }
      }
    });
  }

  public Observable<Bitmap> loadThumbnail(final String path) {
    // Created at call time, so a null path throws NullPointerException before the Observable is
    // returned.
    final File file = new File(path);
    return Observable.create(new Observable.OnSubscribe<Bitmap>() {
      @Override
      public void call(Subscriber<? super Bitmap> subscriber) {
        try {
          subscriber.onNext(ImageUtils2.decodeScaledBitmap(file.getPath(), 150, 150,
              true));
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  public Observable<Bitmap> loadCompressedBitmap(final String path) {
    return Observable.create(new Observable.OnSubscribe<Bitmap>() {

      @Override
      public void call(Subscriber<? super Bitmap> subscriber) {
        try {
          // An unreadable file decodes to null, and the getByteCount call below then throws into
          // onError.
          Bitmap bitmap = BitmapFactory.decodeFile(path);
          final int MAX_SIZE = 2 * 1024 * 1024;
          if (bitmap.getByteCount() > MAX_SIZE) {
            // Byte count grows with width times height, so dividing each side by the square root
            // of the excess shrinks the area by the whole excess. A 4000 by 3000 image at 4 bytes
            // per pixel is 48,000,000 bytes, giving a ratio of about 4.784. The result is 836 by
            // 627, or 2,096,688 bytes, just under the 2,097,152 limit.
            double ratio = Math.sqrt((double) bitmap.getByteCount() / MAX_SIZE);
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / ratio), (int) (bitmap.getHeight() / ratio), true);
          }
          subscriber.onNext(bitmap);
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }
}
