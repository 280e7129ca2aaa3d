/*
 * Holds the four views of a recommended goods feed row, which are a title, content text, an image
 * and an edit text.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodRecommendFeedViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_feed_title)
    TextView mTvFeedTitle;
    @Bind(R.id.tv_feed_content)
    TextView mTvFeedContent;
    @Bind(R.id.iv_feed_img)
    ImageView mIvFeedImg;
    @Bind(R.id.tv_feed_edit)
    TextView mTvFeedEdit;

    public GoodRecommendFeedViewHolder(View itemView) {
        super(itemView);
        // Binding here makes the holder usable as soon as it is constructed. Each field is
        // resolved once per holder rather than on every bind of a position.
        ButterKnife.bind(this, itemView);
    }
}
