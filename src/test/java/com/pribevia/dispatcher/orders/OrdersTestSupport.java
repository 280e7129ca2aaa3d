package com.pribevia.dispatcher.orders;

import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A store with one good on the server stand-in, made through the program's DataRepository by the
 * logged-in seller, and orders placed at it by a buyer.
 */
final class OrdersTestSupport {
    private static int buyers;

    private OrdersTestSupport() {
    }

    /** Logs a new seller in, opens its store and publishes one good; gives the good's id. */
    static long sellerWithGood(String storeName, String goodName, String price) {
        AppTestSupport.logIn(AppTestSupport.newAccount(storeName));
        DataRepository repository = DataRepository.getInstance();
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", storeName);
        Response2<Boolean> opened = repository.registerStore(store).toBlocking().first();
        if (opened.code != 0) {
            throw new AssertionError("store not opened: " + opened.message);
        }
        Response2<Long> good = repository.publishGood(goodName, price, Collections.<Integer>emptyList(), price, 0)
                .toBlocking().first();
        if (good.code != 0) {
            throw new AssertionError("good not published: " + good.message);
        }
        return good.data;
    }

    /** A buyer places a paid online order of the good at the seller's store; gives the order id. */
    static long placeOrder(long sellerUid, long goodId, int quantity) {
        String mobile = String.format(Locale.US, "135%08d", ++buyers);
        long buyer = AppTestSupport.server().accounts.addAccount(mobile, AppTestSupport.PASSWORD, "Buyer " + buyers);
        return AppTestSupport.server().orders.placeOnlineOrder(buyer, sellerUid, goodId, quantity);
    }
}
