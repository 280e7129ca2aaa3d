package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/**
 * A logged-in seller with a store on the server stand-in, goods published through the program's
 * DataRepository, and the shelves and goods synced into the user's realm as the sync service does.
 */
final class GoodsTestSupport {

    private GoodsTestSupport() {
    }

    /** Opens the store and syncs its shelves; gives the id of its default shelf. */
    static long sellerWithStore(String storeName) {
        return sellerWithStore(storeName, null);
    }

    /** The same, for a store that sells from the given template stores (ids joined by commas). */
    static long sellerWithStore(String storeName, String templateStoreIds) {
        AppTestSupport.logIn(AppTestSupport.newAccount(storeName));
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", storeName);
        if (templateStoreIds != null) {
            store.put("template_store_ids", templateStoreIds);
        }
        check(DataRepository.getInstance().registerStore(store).toBlocking().first());
        check(DataRepository.getInstance().fetchGoodCategories(0).toBlocking().first());
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            return realm.where(GoodShelf.class).equalTo("isTemplate", 0).equalTo("isDefault", 1).findFirst().getId();
        } finally {
            realm.close();
        }
    }

    /** Publishes a good on the shelf, as GoodPublishActivity does for the shelf it was opened on. */
    static long publish(long shelfId, String name, String price, Integer... photoFileIds) {
        Response2<Long> good = DataRepository.getInstance()
                .publishGood(name, price, Arrays.asList(photoFileIds), price, shelfId).toBlocking().first();
        check(good);
        // The category of the mall, as GoodCategorySettingActivity sets it after publishing.
        Map<String, Object> category = new HashMap<>();
        category.put("goods_id", good.data);
        category.put("cate_id", 1L);
        category.put("cate_second_id", 11L);
        category.put("cate_name", "Drinks");
        check(DataRepository.getInstance().editGood(category, null, null, null).toBlocking().first());
        return good.data;
    }

    /** What SyncTrigger.fetchGoodCategories and fetchGoods have BusinessService do. */
    static void sync() {
        check(DataRepository.getInstance().fetchGoodCategories(0).toBlocking().first());
        check(DataRepository.getInstance().fetchGoods(0).toBlocking().first());
    }

    private static void check(Response2<?> response) {
        if (response.code != 0) {
            throw new AssertionError(response.message);
        }
    }

    /** A new shelf of the store, as AddGoodShelfActivity adds one; gives its id. */
    static long addShelf(String name) {
        check(DataRepository.getInstance().addStoreGoodCategory(name).toBlocking().first());
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            return realm.where(GoodShelf.class).equalTo("name", name).findFirst().getId();
        } finally {
            realm.close();
        }
    }

    /** A small PNG in the app's cache, as the photo picker hands one over; gives its path. */
    static String photoFile() throws IOException {
        File file = File.createTempFile("good", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** A photo uploaded as the goods screens upload one; gives its file id. */
    static int uploadedPhoto() throws IOException {
        Response2<UploadImage> upload = DataRepository.getInstance().uploadImage(new File(photoFile()), "goods")
                .toBlocking().first();
        check(upload);
        return upload.data.file_id;
    }

    /** Starts the activity the intent names, as Android does for the program. */
    static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return AppTestSupport.build(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the enabled save action of a setting screen and waits until the saved screen closes. */
    static void save(final Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(com.pribevia.dispatcher.R.id.action_save).isEnabled());
        shadowOf(screen).clickMenuItem(com.pribevia.dispatcher.R.id.action_save);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
    }
}
