/*
 * Helpers the contacts tests share, to make a chat group and to step the app until a condition
 * holds. Every wait goes through await, which runs the started services before each check of the
 * condition by AppTestSupport.waitFor. drawUntil builds on await by drawing the whole screen into
 * an off-screen bitmap on each pass. showTab and pullDown use drawUntil, so that the pager's
 * scroll and the refresh layout's animation actually advance.
 */
package com.pribevia.dispatcher.contacts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;

import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the contacts tests: a group of the user, and a wait that runs the services the contacts
 * screens start (their syncs), as Android would.
 */
final class ContactsTestSupport {

    /**
     * Only static helpers; no instance is made.
     */
    private ContactsTestSupport() {
    }

    /**
     * A group of the logged-in user (who is logged in to the chat server too), made on the chat
     * server and mirrored by the API server as it does for the groups the IM service reports,
     * with the other accounts as members. Gives its chat group id.
     */
    static String ownGroup(String name, long... members) {
        // The owner recorded on the API server is the app's logged-in uid, read before the chat
        // login.
        long owner = AppPreferences.getInstance().getCurrentLoginUid();
        AppTestSupport.chatLogIn();
        String[] chatMembers = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            // Chat accounts are named "lq_" plus the uid; the chat test in CustomersTest expects
            // the same form as TARGET_ID.
            chatMembers[i] = "lq_" + members[i];
        }
        EMGroup group;
        try {
            // The group is made synchronously; a chat failure turns into an AssertionError, so the
            // test fails there instead of passing a checked exception up.
            group = EMClient.getInstance().groupManager().createGroup(name, "", chatMembers, "", new EMGroupOptions());
        } catch (HyphenateException e) {
            throw new AssertionError(e);
        }
        // The group is registered on the API server under the chat group id before the joins
        // below, which name it by that id; 50 and 0 are passed as given.
        AppTestSupport.server().chats.addGroup(group.getGroupId(), name, owner, 50, 0);
        for (long member : members) {
            Response2<Boolean> joined = DataRepository.getInstance().joinGroup(group.getGroupId(), member, "").toBlocking().first();
            // Any non-zero code stops the setup with the server's message.
            if (joined.code != 0) {
                throw new AssertionError(joined.message);
            }
        }
        return group.getGroupId();
    }

    /**
     * Selects the tab and draws the screen's frames, which scroll the pager, until its page is in
     * view; gives the page.
     */
    static View showTab(ContactsActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.contacts_tab)).getTabAt(tab).select();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.contacts_view_pager);
        drawUntil(activity.getWindow().getDecorView(), new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The page is in view once the pager has scrolled exactly to its item's offset;
                // for example, tab 1 on a 480-pixel-wide pager needs a scrollX of 480.
                return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
            }
        });
        // The fragment is looked up by the tab's index, so tabs and pages must be in the same
        // order.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * A finger's pull down from the top of the view, given to its window, as to refresh it; the
     * screen's frames are then drawn, with view animations run as on a device (the host runs
     * none, and the refresh layout calls its listener as its spinner settles), until the refresh
     * has ended. For a test under native graphics, where the views draw.
     */
    static void pullDown(View view, final SwipeRefreshLayout refresh) {
        // The real view animations are switched on only for this gesture, and always switched off
        // again in finally, so later tests do not run with them.
        ShadowView.setUseRealViewAnimations(true);
        try {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The touch lands at the view's horizontal middle, 10 pixels below its top, in window
            // coordinates.
            float x = at[0] + view.getWidth() / 2f, y = at[1] + 10;
            long time = SystemClock.uptimeMillis();
            View root = view.getRootView();
            // Events are given to the root view, so they are dispatched down the hierarchy as a
            // real touch would be.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves, 16 ms and 60 pixels apart, pull 600 pixels down; the up event at 176 ms
            // comes 16 ms after the last move, at that same point.
            for (int step = 1; step <= 10; step++) {
                root.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16,
                        MotionEvent.ACTION_MOVE, x, y + step * 60, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, x, y + 600, 0));
            // This waits for the refresh to be over, not for it to start, so both the listener and
            // the refresh's end happen inside this loop.
            drawUntil(root, new AppTestSupport.Condition() {
                @Override
                public boolean holds() {
                    return !refresh.isRefreshing();
                }
            });
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /**
     * Draws the screen's frames, each at the clock's time as the window's traversal draws it
     * (the host draws none), while the services and the main looper run, until the condition
     * holds.
     */
    private static void drawUntil(final View screen, final AppTestSupport.Condition condition) {
        // One bitmap the size of the screen is reused for every frame; the view must already be
        // laid out, since a zero width or height makes the bitmap creation throw.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The attach info's drawing time is set to the clock's current time through
                // reflection, so animations drawn in this frame advance to now.
                ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                screen.draw(canvas);
                // The frame is drawn before the check, so the condition sees the state after the
                // latest frame.
                return condition.holds();
            }
        });
    }

    /** Runs the started services and the main looper until the condition holds. */
    static void await(final AppTestSupport.Condition condition) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Services are run on every poll, so services started while waiting are run on a
                // later pass.
                AppTestSupport.runStartedServices();
                return condition.holds();
            }
        });
    }
}
