/*
 * Looks up each view the fragment needs in the inflated layout by resource id and stores it in the
 * matching field of the target fragment. It also attaches click listeners that forward to the
 * fragment's two onViewClicked handlers. bind must run once the layout exists, and unbind clears
 * the same fields so the fragment keeps no view references after its view is gone.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class ConversationListFragment$$ViewBinder<T extends ConversationListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws instead of returning null when an id is missing, so every id listed
     * here must exist in the layout passed as source. The description string names the field and
     * handler for that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
        view = finder.findRequiredView(source, R.id.rv_conversations, "field 'mRvConversations'");
        target.mRvConversations = finder.castView(view, R.id.rv_conversations, "field 'mRvConversations'");
        view = finder.findRequiredView(source, R.id.fab_add, "field 'mFabAdd' and method 'onViewClicked'");
        target.mFabAdd = finder.castView(view, R.id.fab_add, "field 'mFabAdd'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
        target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
        target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
        view = finder.findRequiredView(source, R.id.view_connection_state, "field 'mViewConnectionState' and method 'onViewClicked'");
        target.mViewConnectionState = finder.castView(view, R.id.view_connection_state, "field 'mViewConnectionState'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_join_group, "field 'mViewJoinGroup' and method 'onViewClicked'");
        target.mViewJoinGroup = finder.castView(view, R.id.view_join_group, "field 'mViewJoinGroup'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls exactly the eight fields bind assigned. The click listeners set in bind are not
     * removed here; they stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mViewStateful = null;
        target.mRvConversations = null;
        target.mFabAdd = null;
        target.mViewContent = null;
        target.mToolbar = null;
        target.mTvMessage = null;
        target.mViewConnectionState = null;
        target.mViewJoinGroup = null;
    }
}
