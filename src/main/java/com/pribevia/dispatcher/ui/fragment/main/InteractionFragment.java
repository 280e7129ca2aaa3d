/*
 * Base for main-screen fragments that talk to their host activity through InteractionListener.
 * onAttach casts the host context to the listener and throws a RuntimeException if the host does
 * not implement it, so every host activity must implement it. onDetach clears the reference again.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.content.Context;

import com.pribevia.dispatcher.ui.fragment.RealmFragment;

public abstract class InteractionFragment extends RealmFragment {

    /**
     * Non-null only between onAttach and onDetach; subclasses must not use it outside that window.
     */
    protected InteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof InteractionListener))
            throw new RuntimeException(context.toString()
                    + " must implement InteractionListener");

        listener = (InteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    public interface InteractionListener {

        boolean onHotClick();

        boolean isRefreshing();

        boolean isFeedListVisible();

        void onTabSelected();

        void onTabReselected();

        void onScrollToTop();

        void onRefreshRequested();

        void onLoadMoreRequested();

        void onConversationsChanged();

        boolean isFetchingDiscoveryFeatures();

        void fetchDiscoveryFeatures();

        boolean isFetchingStore();

        void fetchStore();

        boolean isFetchingStoreFeatures();

        void fetchStoreFeatures();

        void fetchUserInfo();
    }
}
