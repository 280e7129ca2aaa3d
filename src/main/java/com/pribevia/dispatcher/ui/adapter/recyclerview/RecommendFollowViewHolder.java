/*
 * Holds one recommended-follow item and lets the adapter switch its check image between checked
 * and unchecked drawables.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class RecommendFollowViewHolder extends BaseViewHolder {

    @Bind(R.id.iv_check)
    ImageView mIvCheck;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.view_content)
    LinearLayout mViewContent;
    @Bind(R.id.tv_no_more)
    TextView mTvNoMore;

    public RecommendFollowViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_recommend_follow, parent, false));
    }

    /**
     * Only the image changes, and no checked state is stored here. The caller has to call this
     * again on every bind to keep recycled rows correct; for example, true shows
     * recommend_follow_checked.
     */
    public void setChecked(boolean checked) {
        mIvCheck.setImageResource(checked ? R.drawable.recommend_follow_checked : R.drawable.recommend_follow_uncheck);
    }
}
