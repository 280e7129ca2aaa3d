/*
 * Binds Realm Feed results into cards showing a title, content and a center-cropped image loaded
 * through Glide, plus an edit button that reports the card's adapter position to the
 * OnFeedEditClickListener. RecyclerView's onCreateViewHolder and onBindViewHolder forward to
 * createFeedViewHolder and bindViewHolder, which calls bindFeed. The results passed to the
 * constructor are kept as given, and the adapter sends no change notifications itself.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Feed;

import io.realm.RealmResults;

public class GoodRecommendFeedAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Set only in the constructor; a null value shows as zero rows through getItemCount.
     */
    private RealmResults<Feed> feeds;

    private OnFeedEditClickListener listener;

    public GoodRecommendFeedAdapter(Activity activity, RealmResults<Feed> feeds) {
        this.activity = activity;
        this.feeds = feeds;
    }

    private void bindFeed(final GoodRecommendFeedViewHolder viewHolder, int position) {
        // Read at bind time, so each row shows whatever the results hold at that position when it
        // is bound.
        Feed feed = feeds.get(position);

        viewHolder.mTvFeedTitle.setText(feed.getFeedTitle());
        viewHolder.mTvFeedContent.setText(feed.getFeedContent());
        Glide.with(activity).load(feed.getFeedImg())
                .placeholder(R.drawable.bg_store_backdrop_default)
                .crossFade()
                .centerCrop()
                .into(viewHolder.mIvFeedImg);

        viewHolder.mTvFeedEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter position is read at click time, so it reflects shifts since
                    // binding and can be RecyclerView.NO_POSITION if the card was removed.
                    listener.onEditClick(v, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public GoodRecommendFeedViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        return new GoodRecommendFeedViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.view_item_good_recommend_feed, parent, false));
    }

    public void bindViewHolder(GoodRecommendFeedViewHolder holder, int position) {
        bindFeed(holder, position);
    }

    public void setFeedEditListener(OnFeedEditClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return feeds == null ? 0 : feeds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodRecommendFeedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }

    public interface OnFeedEditClickListener {
        void onEditClick(View view, int position);
    }
}
