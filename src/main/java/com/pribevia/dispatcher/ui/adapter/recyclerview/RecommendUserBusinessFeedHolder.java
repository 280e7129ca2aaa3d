/*
 * Holder for a business feed row that shows a horizontal strip of recommended users inside the
 * feed list. The constructor inflates the row, then gives the inner RecyclerView its own adapter,
 * a horizontal layout manager and item spacing. Callers reach the inner list through
 * getRvRecommendUser.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.BusinessFeedRecommendUserListAdapter;
import com.pribevia.dispatcher.ui.decoration.SpaceItemDecoration;
import com.pribevia.dispatcher.ui.other.SnapControlLinearLayoutManager;
import com.pribevia.dispatcher.util.DisplayUtils;

public class RecommendUserBusinessFeedHolder extends BaseBusinessFeedHolder {

    @Bind(R.id.view_space_top)
    View mViewSpaceTop;
    @Bind(R.id.tv_recommend_user)
    TextView mTvRecommendUser;
    @Bind(R.id.rv_recommend_user)
    RecyclerView mRvRecommendUser;
    @Bind(R.id.view_content)
    LinearLayout mViewContent;
    /**
     * Adapter for the inner user strip; the constructor creates one for each holder.
     */
    BusinessFeedRecommendUserListAdapter adapter;
    long feedId;

    /**
     * mRvRecommendUser is used right after super returns, so the row's views must already be bound
     * by then, or the lines below throw a NullPointerException.
     */
    public RecommendUserBusinessFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_user_business_feed_list_item, parent, false));
        adapter = new BusinessFeedRecommendUserListAdapter(parent.getContext());
        mRvRecommendUser.setLayoutManager(new SnapControlLinearLayoutManager(parent.getContext(),
                LinearLayoutManager.HORIZONTAL, false, -1, 0));
        mRvRecommendUser.setAdapter(adapter);
        // The spacing between users starts as 10 dp and is turned into pixels by DisplayUtils for
        // this context.
        mRvRecommendUser.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPxRounded(10.0F, parent.getContext())));
    }

    public RecyclerView getRvRecommendUser() {
        return mRvRecommendUser;
    }

    /**
     * feedId is package-visible and has no setter here, so this returns 0 unless code in this
     * package assigns it.
     */
    public long getFeedId() {
        return feedId;
    }
}
