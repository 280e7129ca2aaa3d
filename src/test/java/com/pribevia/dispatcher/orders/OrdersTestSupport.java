package com.pribevia.dispatcher.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

    /** The shown text view under root whose text contains the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the snackbar the activity shows, or null. */
    static String snackbar(Activity activity) {
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the activity to start the given screen for a result; gives that request. */
    static ShadowActivity.IntentForResult startedForResult(final Activity activity, final Class<? extends Activity> screen) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null
                        && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for the activity to start the given screen; gives its intent. */
    static Intent started(final Activity activity, final Class<? extends Activity> screen) {
        final Intent[] started = new Intent[1];
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Lets the app run for about the given real time (its requests answered, its looper turning). */
    static void runFor(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Closes the screens a test opened (AppTestSupport.closeScreens), then lets the main looper
     * run what closing them posted: a snackbar still showing is let go of only then, and a
     * snackbar held past the test would keep every later one from showing.
     */
    static TestRule closeScreens() {
        return RuleChain.outerRule(new ExternalResource() {
            @Override
            protected void after() {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }).around(AppTestSupport.closeScreens());
    }
}
