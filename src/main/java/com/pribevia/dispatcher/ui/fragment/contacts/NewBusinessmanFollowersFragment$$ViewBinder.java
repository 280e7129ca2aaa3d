/*
 * Looks up two required views in a given source by resource id and assigns them, cast to their
 * field types, to a fragment's recycler view and stateful layout fields; unbind sets both fields
 * back to null so the fragment holds no views after teardown.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class NewBusinessmanFollowersFragment$$ViewBinder<T extends NewBusinessmanFollowersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvAttentionMe = finder.castView(finder.<RecyclerView>findRequiredView(source, R.id.rv_attention_me, "field 'mRvAttentionMe'"), R.id.rv_attention_me, "field 'mRvAttentionMe'");
    target.mViewStateful = finder.castView(finder.<StatefulLayout>findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'"), R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    target.mRvAttentionMe = null;
    target.mViewStateful = null;
  }
}
