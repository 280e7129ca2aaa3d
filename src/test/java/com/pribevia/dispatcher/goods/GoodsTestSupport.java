/*
 * Builds the data the goods tests start from, calling DataRepository and blocking on each call
 * with toBlocking().first(). A new account is logged in and given a store, and the store's shelves
 * and goods are fetched into the current user's realm, from which ids are read. Every response
 * passes through check, so a failed step fails the test right there with the server's message.
 * sellerWithStore must run first, because publish, addShelf and uploadedPhoto act as the seller it
 * logged in.
 */
package com.pribevia.dispatcher.goods;

import android.graphics.Color;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import java.io.File;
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
        // A null template store id list means the store sells from no template store.
        return sellerWithStore(storeName, null);
    }

    /** The same, for a store that sells from the given template stores (ids joined by commas). */
    static long sellerWithStore(String storeName, String templateStoreIds) {
        AppTestSupport.logIn(AppTestSupport.newAccount(storeName));
        AppTestSupport.openStore(storeName, templateStoreIds);
        // Fetching categories fills the realm with the store's shelves, which the query below
        // needs.
        check(DataRepository.getInstance().fetchGoodCategories(0).toBlocking().first());
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // Only a shelf with isTemplate 0 and isDefault 1 is chosen. If none exists, findFirst
            // gives null and getId throws.
            return realm.where(GoodShelf.class).equalTo("isTemplate", 0).equalTo("isDefault", 1).findFirst().getId();
        } finally {
            realm.close();
        }
    }

    /** Publishes a good on the shelf, as GoodPublishActivity does for the shelf it was opened on. */
    static long publish(long shelfId, String name, String price, Integer... photoFileIds) {
        // The price string fills two argument places of publishGood. The photo ids may be empty
        // when a good is published without photos.
        Response2<Long> good = DataRepository.getInstance()
                .publishGood(name, price, Arrays.asList(photoFileIds), price, shelfId).toBlocking().first();
        check(good);
        // The category of the mall, as GoodCategorySettingActivity sets it after publishing.
        Map<String, Object> category = new HashMap<>();
        // The edit is keyed by the new good's id from the publish response. The category ids 1 and
        // 11 and the name are fixed for every good.
        category.put("goods_id", good.data);
        category.put("cate_id", 1L);
        category.put("cate_second_id", 11L);
        category.put("cate_name", "Drinks");
        // The three null arguments leave the good's other fields out of this edit.
        check(DataRepository.getInstance().editGood(category, null, null, null).toBlocking().first());
        return good.data;
    }

    /** What SyncTrigger.fetchGoodCategories and fetchGoods have BusinessService do. */
    static void sync() {
        check(DataRepository.getInstance().fetchGoodCategories(0).toBlocking().first());
        check(DataRepository.getInstance().fetchGoods(0).toBlocking().first());
    }

    private static void check(Response2<?> response) {
        // Any nonzero code counts as a failure, and the AssertionError carries the server's
        // message.
        if (response.code != 0) {
            throw new AssertionError(response.message);
        }
    }

    /** A new shelf of the store, as AddGoodShelfActivity adds one; gives its id. */
    static long addShelf(String name) {
        // Adding the shelf must also bring it into the realm, because the next step reads its id
        // from there.
        check(DataRepository.getInstance().addStoreGoodCategory(name).toBlocking().first());
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // The shelf is found by name, so if two shelves share that name the first match is
            // returned.
            return realm.where(GoodShelf.class).equalTo("name", name).findFirst().getId();
        } finally {
            realm.close();
        }
    }

    /** A photo uploaded as the goods screens upload one; gives its file id. */
    static int uploadedPhoto() {
        Response2<UploadImage> upload = DataRepository.getInstance()
                .uploadImage(new File(AppTestSupport.photoFile(Color.RED)), "goods").toBlocking().first();
        check(upload);
        return upload.data.file_id;
    }
}
