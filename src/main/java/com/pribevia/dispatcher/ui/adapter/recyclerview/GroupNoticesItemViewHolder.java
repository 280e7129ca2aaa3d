/*
 * Holds the title, time, content and image views of one notice row in a RecyclerView list. The
 * constructor binds the @Bind fields from the row view, so they are set before any adapter fills
 * them.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

/**
 * 群公告
 */

public class GroupNoticesItemViewHolder extends RecyclerView.ViewHolder{
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @Bind(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    @Bind(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @Bind(R.id.iv_notice_image)
    ImageView mIvNoticeImage;

    public GroupNoticesItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
