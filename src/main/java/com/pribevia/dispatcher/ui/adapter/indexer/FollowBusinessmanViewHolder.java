/*
 * Row view holder for followed businessmen. It inflates the row against the parent without
 * attaching it. The list code then calls its setters for each item to fill the nick, description,
 * avatar, VIP badge, follow state and dividers. Each setter writes the full state of its views, so
 * a recycled row keeps nothing from its previous item. The one exception is an unknown follow
 * state, which leaves the state views as they were.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BaseViewHolder;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.GlideUtils;

public class FollowBusinessmanViewHolder extends BaseViewHolder {
    @Bind(R.id.divider_top)
    View mDividerTop;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_nick)
    TextView mTvNick;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.iv_state)
    ImageView mIvState;
    @Bind(R.id.tv_state)
    TextView mTvState;
    @Bind(R.id.view_state)
    public LinearLayout mViewState;
    @Bind(R.id.divider_bottom)
    View mDividerBottom;
    @Bind(R.id.divider_bottom_last)
    View mDividerBottomLast;
    @Bind(R.id.iv_avatar_vip)
    ImageView mIvAvatarVip;
    @Bind(R.id.view_under_desc)
    View mViewUnderDesc;

    public FollowBusinessmanViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_follow_businessman, parent, false));
    }

    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * Gives the state block a right margin of 16 dp, rounded to pixels, and sets the other margins
     * to zero. The cast needs the state view to sit in a LinearLayout parent; otherwise it throws
     * ClassCastException.
     */
    public void adjustStateMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mViewState.getLayoutParams();
        layoutParams.setMargins(0, 0, DisplayUtils.dpToPxRounded(16.0F, itemView.getContext()), 0);
        // Setting the params back makes the view request a new layout with the changed margin.
        this.mViewState.setLayoutParams(layoutParams);
    }

    /**
     * Each code picks an icon, text and colour. 1 shows the add-follow action in its own colour; 0
     * shows followed and 2 shows mutual follow, both in the secondary text colour. Any other value
     * changes nothing, so a reused row keeps its previous state.
     */
    public void setFollowState(int state) {
        switch (state) {
            // 1: not following yet
            case 1: {
                mIvState.setImageResource(R.drawable.ic_follow_it);
                mTvState.setText(R.string.action_add_follow);
                mTvState.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAddFollow));
                break;
            }
            // 0: already following
            case 0: {
                mIvState.setImageResource(R.drawable.ic_already_follow);
                mTvState.setText(R.string.content_followed);
                mTvState.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSecondary));
                break;
            }
            // 2: following each other
            case 2: {
                mIvState.setImageResource(R.drawable.ic_follow_each_other);
                mTvState.setText(R.string.content_follow_each_other);
                mTvState.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSecondary));
                break;
            }
        }
    }

    public void setNick(String nick) {
        mTvNick.setText(nick);
    }

    public void setTopDividerVisible(boolean visible) {
        mDividerTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Any nonzero vip shows the badge: 2 shows it and 0 hides it.
     */
    public void setVipVisible(int vip) {
        switch (vip) {
            case 0:
                mIvAvatarVip.setVisibility(View.GONE);
                break;
            default:
                mIvAvatarVip.setVisibility(View.VISIBLE);
                break;
        }

        mIvAvatarVip.setVisibility(vip != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Both views are hidden first, so a null or empty desc leaves them gone. Only non-empty text
     * shows the description and the view under it.
     */
    public void setDesc(String desc) {
        mTvDesc.setVisibility(View.GONE);
        mViewUnderDesc.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(desc)) {
            mTvDesc.setVisibility(View.VISIBLE);
            mViewUnderDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(desc);
        }
    }

    /**
     * true shows the last divider and hides the regular one; false does the opposite, so one of
     * them is always visible.
     */
    public void setBottomDividerVisible(boolean visible) {
        mDividerBottom.setVisibility(visible ? View.GONE : View.VISIBLE);
        mDividerBottomLast.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same rounded loading as the other avatar rows: the radius comes from a dimen
     * resource and the personal avatar drawable is passed along.
     */
    public void loadAvatar(String avatar) {
        GlideUtils.loadRoundedImage(getContext(), avatar, mIvAvatar,
                R.dimen.radius_rounded_avatar2, R.drawable.ic_personal_avatar);
    }
}
