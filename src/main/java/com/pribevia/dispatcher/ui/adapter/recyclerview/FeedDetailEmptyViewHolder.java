/*
 * Holder for the empty-state row of a feed detail list; it inflates its own layout into the given
 * parent.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;

public class FeedDetailEmptyViewHolder extends BaseRecyclerHolder {
    public FeedDetailEmptyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_feed_detail_empty, parent, false));
    }
}
