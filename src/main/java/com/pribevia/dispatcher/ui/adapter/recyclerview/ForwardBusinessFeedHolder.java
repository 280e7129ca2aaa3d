/*
 * Holds the row for a forwarded business post. It inflates forward_business_feed_list_item, and
 * its annotated fields reference the parts that show the original post. The constructor only
 * inflates the layout and hands the view to the superclass.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import rx.subscriptions.CompositeSubscription;

public class ForwardBusinessFeedHolder extends BaseBottomButtonBusinessFeedHolder {
    //以下是原微商信息
    @Bind(R.id.list_origin_feed_photo_normal)
    RecyclerView mListFeedPhotoNormal;
    @Bind(R.id.iv_origin_single_photo_normal)
    ImageView mIvSinglePhotoNormal;
    @Bind(R.id.tv_origin_normal)
    TextView mTvOriginNormal;
    @Bind(R.id.view_origin)
    FrameLayout mViewOrigin;
    @Bind(R.id.tv_origin_deleted)
    TextView mTvOriginDeleted;
    @Bind(R.id.view_origin_normal)
    LinearLayout mViewOriginNormal;
    @Bind(R.id.iv_origin_article_photo)
    ImageView mIvOriginArticlePhoto;
    @Bind(R.id.tv_origin_article)
    TextView mTvOriginArticle;
    @Bind(R.id.view_origin_article)
    LinearLayout mViewOriginArticle;

    @Bind(R.id.tv_origin_video)
    TextView mTvOriginVideo;
    @Bind(R.id.iv_origin_video)
    ImageView mIvOriginVideo;
    @Bind(R.id.ib_origin_playback)
    ImageButton mIbOriginPlayback;
    @Bind(R.id.view_origin_video)
    ConstraintLayout mViewOriginVideo;

    /**
     * An RxJava CompositeSubscription gathers subscriptions so that they can all be unsubscribed
     * with one call. Each holder instance gets its own container.
     */
    CompositeSubscription helper = new CompositeSubscription();

    ForwardBusinessFeedHolder(ViewGroup parent) {
        // The parent is passed only to supply layout parameters. attachToRoot is false because
        // RecyclerView adds the item view itself, and attaching it here would add the view to the
        // parent twice.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.forward_business_feed_list_item, parent, false));
    }
}
