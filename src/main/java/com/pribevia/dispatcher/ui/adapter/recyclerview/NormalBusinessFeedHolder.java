/*
 * Business feed row with a photo RecyclerView and a single-photo ImageView, inflated from
 * normal_business_feed_list_item. Its constructor is package-private, so only this package can
 * create it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import rx.subscriptions.CompositeSubscription;

public class NormalBusinessFeedHolder extends BaseBottomButtonBusinessFeedHolder {

    /**
     * Each holder gets its own CompositeSubscription. After unsubscribe() is called on it, any
     * later addition is unsubscribed at once, while clear() leaves it usable.
     */
    CompositeSubscription helper = new CompositeSubscription();

    @Bind(R.id.list_feed_photo)
    RecyclerView mListFeedPhoto;
    @Bind(R.id.iv_single_photo)
    ImageView mIvSinglePhoto;

    NormalBusinessFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.normal_business_feed_list_item, parent, false));
    }
}
