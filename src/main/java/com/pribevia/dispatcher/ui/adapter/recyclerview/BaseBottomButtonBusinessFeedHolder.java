/*
 * View holder for a feed item with bottom action buttons; it inherits the spacer and the load-more
 * stub and adds views for the author, content, like, comment and forward counts, follow, expand
 * and more actions. The constructor gives the like-count TextSwitcher its text factory.
 * initRecommendUsers lazily turns the recommendation stub into a horizontal list, and only after
 * that does getRecommendList return it. setExpanded changes the expand label and the arrow
 * together.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.decoration.SpaceItemDecoration;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.BusinessFeedRecommendUserListAdapter;
import com.pribevia.dispatcher.ui.other.SnapControlLinearLayoutManager;
import com.pribevia.dispatcher.ui.widget.ExpandableLayout;
import com.pribevia.dispatcher.ui.widget.TouchTextView;
import com.pribevia.dispatcher.util.DisplayUtils;

import rx.subscriptions.CompositeSubscription;
public class BaseBottomButtonBusinessFeedHolder extends BaseBusinessFeedHolder {
    /**
     * Not assigned in this class; getFeedId reports 0 until other code in this package sets it.
     */
    long feedId;
    @Bind(R.id.tv_feed_content)
    TouchTextView mTvFeedContent;
    @Bind(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_feed_time)
    TextView mTvFeedTime;
    @Bind(R.id.tv_feed_location)
    TextView mTvFeedLocation;
    @Bind(R.id.iv_feed_comment)
    ImageView mIvFeedComment;
    @Bind(R.id.view_feed_comment_list)
    RelativeLayout mViewFeedCommentList;
    @Bind(R.id.view_feed_content)
    LinearLayout mViewFeedContent;
    @Bind(R.id.iv_feed_like)
    ImageView mIvFeedLike;
    @Bind(R.id.tv_feed_like_count)
    TextSwitcher mTvFeedLikeCount;
    @Bind(R.id.view_feed_like)
    LinearLayout mViewFeedLike;
    @Bind(R.id.view_feed_forward)
    LinearLayout mViewFeedForward;
    @Bind(R.id.tv_feed_comment_count)
    TextView mTvFeedCommentCount;
    @Bind(R.id.view_feed_comment)
    LinearLayout mViewFeedComment;
    @Bind(R.id.list_feed_comment)
    RecyclerView mListFeedComment;
    @Bind(R.id.iv_avatar_vip)
    ImageView mIvAvatarVip;
    @Bind(R.id.iv_store)
    ImageView mIvStore;
    @Bind(R.id.btn_follow)
    Button mBtnFollow;
    @Bind(R.id.view_expand)
    LinearLayout mViewExpand;
    @Bind(R.id.tv_expand)
    TextView mTvExpand;
    @Bind(R.id.iv_expand)
    ImageView mIvExpand;
    @Bind(R.id.tv_show_all_comment)
    TextView mTvShowAllComment;
    @Bind(R.id.ib_more)
    ImageButton mIbMore;
    @Bind(R.id.iv_feed_forward)
    ImageView mIvFeedForward;
    @Bind(R.id.tv_feed_forward_count)
    TextView mTvFeedForwardCount;
    @Bind(R.id.stub_recommend_user)
    ViewStub mStubRecommendUser;

    /**
     * All three stay null until initRecommendUsers runs for the first time, so callers must invoke
     * it before using recommendAdapter, recommendLayout or getRecommendList.
     */
    BusinessFeedRecommendUserListAdapter recommendAdapter;
    ExpandableLayout recommendLayout;
    private RecyclerView recommendList;

    CompositeSubscription subscriptions = new CompositeSubscription();

    BaseBottomButtonBusinessFeedHolder(View view) {
        super(view);
        // setFactory builds the two TextViews the switcher alternates between, so it must run
        // before any setText call on the like count. It relies on mTvFeedLikeCount already being
        // bound when super(view) returns.
        mTvFeedLikeCount.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mTvFeedLikeCount.getContext());
                // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX;
                // passing the value as sp would scale it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvFeedLikeCount.getContext().getResources()
                        .getDimension(R.dimen.text_size_caption));
                return textView;
            }
        });
    }

    void initRecommendUsers() {
        // A ViewStub can be inflated only once, so this null check lets the method be called on
        // every bind. Later calls skip inflation and also avoid adding a second spacing
        // decoration.
        if (recommendLayout == null) {
            recommendLayout = (ExpandableLayout) mStubRecommendUser.inflate();
            recommendList = (RecyclerView) recommendLayout.findViewById(R.id.rv_relative_recommend_user);
            recommendAdapter = new BusinessFeedRecommendUserListAdapter(itemView.getContext());
            recommendList.setLayoutManager(new SnapControlLinearLayoutManager(itemView.getContext(), LinearLayout
                    .HORIZONTAL, false, -1, 0));
            recommendList.setAdapter(recommendAdapter);
            recommendList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPxRounded(10.0F, itemView
                    .getContext())));
        }
    }

    void setExpanded(boolean expanded) {
        // The two states differ by 180 degrees (90 versus -90), so the same arrow image points in
        // opposite directions; the text and the rotation always change together.
        mTvExpand.setText(expanded ? R.string.action_expand : R.string.action_shrink);
        mIvExpand.setRotation(expanded ? 90f : -90f);
    }

    public long getFeedId() {
        return feedId;
    }

    public RecyclerView getRecommendList() {
        return recommendList;
    }
}
