/*
 * Opens realms for users 1 and 3 and for the app through RealmFactory, writes one Customer into
 * user 1's realm only, and counts Customers in each. Each opening, repeats included, goes through
 * opened(), so every instance is closed after the test.
 */
package com.pribevia.dispatcher.data.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pribevia.dispatcher.data.model.Customer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The realms of RealmFactory, with KMApp as the Application: one per user, and the app's, each
 * keeping its own objects.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRealmTest {

    private final List<Realm> opened = new ArrayList<>();

    /**
     * Records the realm so that tearDown closes it; each getUserRealm or getAppRealm call returns
     * an instance that needs its own close.
     */
    private Realm opened(Realm realm) {
        opened.add(realm);
        return realm;
    }

    @After
    public void tearDown() {
        for (Realm realm : opened) {
            realm.close();
        }
    }

    @Test
    public void eachUserAndTheAppKeepTheirOwnObjects() {
        Realm user1 = opened(RealmFactory.getUserRealm(1));
        Realm user3 = opened(RealmFactory.getUserRealm(3));
        final Customer customer = new Customer();
        customer.setCustId(110);
        customer.setUid(10);
        customer.setName("Only user 1");
        // Realm writes must happen inside a transaction, and copyToRealm stores a managed copy of
        // the plain Customer.
        user1.executeTransaction(r -> r.copyToRealm(customer));

        assertEquals(1, user1.where(Customer.class).count());
        assertNull(user3.where(Customer.class).findFirst());
        // The app realm is opened inline and recorded, so it is closed too.
        assertEquals(0, opened(RealmFactory.getAppRealm()).where(Customer.class).count());
        // The same user's realm again is the same realm.
        assertEquals(1, opened(RealmFactory.getUserRealm(1)).where(Customer.class).count());
    }
}
