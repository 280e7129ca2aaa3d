/*
 * Feed row holder that inflates the unsupport_business_feed_list_item layout against the parent
 * without attaching it, and passes that view to its base holder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;

class BusinessFeedUnsupportedHolder extends BaseBusinessFeedHolder {

    BusinessFeedUnsupportedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.unsupport_business_feed_list_item,
                parent, false));
    }
}
