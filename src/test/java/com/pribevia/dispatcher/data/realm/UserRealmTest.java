package com.pribevia.dispatcher.data.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.GoodImage;
import com.pribevia.dispatcher.data.model.Goods;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;

/**
 * The realms of RealmFactory (one per user, and the app's) on the Realm stand-in, with KMApp as
 * the Application.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRealmTest {

    private final List<Realm> opened = new ArrayList<>();

    private Realm userRealm(long uid) {
        Realm realm = RealmFactory.getUserRealm(uid);
        opened.add(realm);
        return realm;
    }

    private Realm appRealm() {
        Realm realm = RealmFactory.getAppRealm();
        opened.add(realm);
        return realm;
    }

    @After
    public void tearDown() {
        for (Realm realm : opened) {
            realm.close();
        }
    }

    private static Goods goods(long id, String name, long lastUpdate, String... images) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setGoodName(name);
        goods.setLastUpdate(lastUpdate);
        RealmList<GoodImage> list = new RealmList<>();
        for (String url : images) {
            GoodImage image = new GoodImage();
            image.setImageUrl(url);
            list.add(image);
        }
        goods.setGoodImages(list);
        return goods;
    }

    private static Customer customer(long uid, String name, String remarkName) {
        Customer customer = new Customer();
        customer.setCustId(100 + uid);
        customer.setUid(uid);
        customer.setName(name);
        customer.setRemarkName(remarkName);
        return customer;
    }

    @Test
    public void goodsAreStoredQueriedSortedAndDeletedAndListenersHearIt() {
        Realm realm = userRealm(1);
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(goods(1, "Green tea", 100, "a.png"));
            r.copyToRealmOrUpdate(goods(2, "Black TEA", 300));
            r.copyToRealmOrUpdate(goods(3, "Coffee", 200));
        });

        RealmResults<Goods> teas = realm.where(Goods.class)
                .contains("goodName", "tea", Case.INSENSITIVE)
                .findAllSorted("lastUpdate", Sort.DESCENDING);
        assertEquals(2, teas.size());
        assertEquals(2, teas.get(0).getId());
        assertEquals(1, teas.get(1).getId());
        Goods green = teas.get(1);
        assertTrue(green.isManaged());
        assertEquals("a.png", green.getGoodImages().first().getImageUrl());

        final int[] heard = new int[1];
        teas.addChangeListener(new RealmChangeListener<RealmResults<Goods>>() {
            @Override
            public void onChange(RealmResults<Goods> results) {
                heard[0]++;
            }
        });
        // A commit that leaves the teas alone is not a change of these results.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(goods(4, "Cocoa", 50)));
        assertEquals(0, heard[0]);

        realm.executeTransaction(r -> teas.first().deleteFromRealm());
        assertEquals(1, heard[0]);
        assertEquals(1, teas.size());
        assertSame(green, teas.first());
        assertEquals(3, realm.where(Goods.class).count());
    }

    @Test
    public void copyToRealmOrUpdateKeepsOneObjectPerPrimaryKey() {
        Realm realm = userRealm(1);
        realm.beginTransaction();
        Goods first = realm.copyToRealmOrUpdate(goods(7, "Tea", 1));
        Goods again = realm.copyToRealmOrUpdate(goods(7, "Tea, new label", 2));
        realm.commitTransaction();

        assertSame(first, again);
        assertEquals(1, realm.where(Goods.class).equalTo("id", 7L).count());
        assertEquals("Tea, new label", first.getGoodName());

        realm.beginTransaction();
        try {
            realm.copyToRealm(goods(7, "Duplicate", 3));
            fail("a second object with the same primary key was stored");
        } catch (RealmPrimaryKeyConstraintException expected) {
            realm.cancelTransaction();
        }
        assertEquals(1, realm.where(Goods.class).count());
        assertEquals("Tea, new label", realm.where(Goods.class).findFirst().getGoodName());
    }

    @Test
    public void orAndNotInQueriesPickTheRightObjects() {
        Realm realm = userRealm(2);
        realm.executeTransaction(r -> {
            r.copyToRealm(customer(1, "Li Lei", null));
            r.copyToRealm(customer(2, "Han Meimei", "li's friend"));
            r.copyToRealm(customer(3, "Wang Fang", "neighbour"));
            for (long id = 1; id <= 4; id++) {
                Feed3 feed = new Feed3();
                feed.setId(id);
                feed.setTimestamp(id * 10);
                r.copyToRealmOrUpdate(feed);
            }
        });

        // The contacts search: a name or a remark that holds the text, in any case.
        RealmResults<Customer> found = realm.where(Customer.class)
                .contains("name", "LI", Case.INSENSITIVE)
                .or()
                .contains("remarkName", "LI", Case.INSENSITIVE)
                .findAllSorted("uid", Sort.ASCENDING);
        assertEquals(2, found.size());
        assertEquals(1, found.get(0).getUid());
        assertEquals(2, found.get(1).getUid());

        // The stale-feed cleanup: old feeds, except those still referenced.
        RealmResults<Feed3> stale = realm.where(Feed3.class)
                .beginGroup().not().in("id", new Long[]{1L}).endGroup()
                .lessThan("timestamp", 35L)
                .findAll();
        assertEquals(2, stale.size());
        assertEquals(2, stale.get(0).getId());
        assertEquals(3, stale.get(1).getId());
    }

    @Test
    public void eachUserAndTheAppKeepTheirOwnObjects() {
        Realm user1 = userRealm(1);
        Realm user3 = userRealm(3);
        user1.executeTransaction(r -> r.copyToRealm(customer(10, "Only user 1", null)));

        assertEquals(1, user1.where(Customer.class).count());
        assertNull(user3.where(Customer.class).findFirst());
        assertEquals(0, appRealm().where(Customer.class).count());
        // The same name is the same realm.
        assertEquals(1, userRealm(1).where(Customer.class).count());
        assertNotSame(user1.getPath(), user3.getPath());
    }

    @Test
    public void aFailedTransactionLeavesTheRealmAsItWas() {
        Realm realm = userRealm(1);
        realm.executeTransaction(r -> r.copyToRealm(customer(1, "Before", null)));
        Customer stored = realm.where(Customer.class).findFirst();
        try {
            realm.executeTransaction(r -> {
                stored.setName("During");
                r.copyToRealm(customer(2, "Half written", null));
                throw new IllegalStateException("server said no");
            });
            fail("the exception of the transaction was lost");
        } catch (IllegalStateException expected) {
            assertEquals("server said no", expected.getMessage());
        }
        assertFalse(realm.isInTransaction());
        assertEquals(1, realm.where(Customer.class).count());
        assertEquals("Before", stored.getName());
    }
}
