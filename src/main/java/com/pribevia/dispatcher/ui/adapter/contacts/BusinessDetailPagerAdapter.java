/*
 * Holds the three pages of a business detail screen: forward, reply and like. Each page is created
 * for the same id, and each is a BusinessDetailPage that can refresh itself. The list is filled
 * once in the constructor, and that order fixes the positions. The reply page is looked up at
 * index 1, and the reply helpers (finding a position by reply id, scrolling to an item) all go
 * through that lookup. refreshAll asks every page to refresh.
 */
package com.pribevia.dispatcher.ui.adapter.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.fragment.business.BusinessDetailForwardFragment;
import com.pribevia.dispatcher.ui.fragment.business.BusinessDetailLikeFragment;
import com.pribevia.dispatcher.ui.fragment.business.BusinessDetailReplyFragment;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailPagerAdapter extends FragmentPagerAdapter {
    private List<BusinessDetailPage> pages = new ArrayList<>();

    public BusinessDetailPagerAdapter(FragmentManager fragmentManager, long id) {
        super(fragmentManager);
        pages.add(BusinessDetailForwardFragment.newInstance(id));
        pages.add(BusinessDetailReplyFragment.newInstance(id));
        pages.add(BusinessDetailLikeFragment.newInstance(id));
    }

    public int findReplyPosition(long replyId) {
        BusinessDetailReplyFragment fragment = getReplyFragment();
        // -1 means there is no reply page at index 1. Otherwise the result is whatever the reply
        // fragment's findPositionById returns.
        return fragment != null ? fragment.findPositionById(replyId) : -1;
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    // number of pages
    @Override
    public int getCount() {
        return pages.size();
    }

    public void refreshAll() {
        for (BusinessDetailPage page : pages) {
            page.refresh();
        }
    }

    public BusinessDetailReplyFragment getReplyFragment() {
        // Index 1 relies on the constructor adding the reply page second. If the pages are
        // reordered there, the instanceof check returns null instead of failing on a cast.
        BusinessDetailPage page = pages.get(1);
        if (page instanceof BusinessDetailReplyFragment) {
            return (BusinessDetailReplyFragment) page;
        }
        return null;
    }

    public void selectReplyItem(int position) {
        BusinessDetailReplyFragment fragment = getReplyFragment();
        // Without a reply page at index 1 the call does nothing.
        if (fragment != null) {
            fragment.scrollToPosition(position);
        }
    }

    /**
     * Base type of every page here: a RealmFragment that also exposes refresh(), so refreshAll can
     * reload all pages the same way.
     */
    public static abstract class BusinessDetailPage extends RealmFragment {
        public abstract void refresh();
    }

    public interface BusinessDetailListener {
        Feed3 getDetail();

        boolean matches(FeedReply reply);

        boolean isLiked();

        void refreshReplies();

        void refreshDetail();

        void openForwardPage();

        void toggleLike();

        void openReplyPage();

        void replyTo(long toReplyId);

        void forwardTo(long toForwardId);
    }
}
