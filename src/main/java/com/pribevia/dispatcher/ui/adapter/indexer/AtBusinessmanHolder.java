/*
 * Row view holder for a list of businessmen. It inflates the row layout against the parent and
 * offers setters that the list code calls for each item: nick, VIP badge, avatar and divider
 * arrangement. Its annotated fields are filled by the matching view binder, and each setter only
 * changes the content or visibility of those views.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BaseViewHolder;
import com.pribevia.dispatcher.util.GlideUtils;

public class AtBusinessmanHolder extends BaseViewHolder {
    @Bind(R.id.divider_top)
    View mDividerTop;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.iv_avatar_vip)
    ImageView mIvAvatarVip;
    @Bind(R.id.tv_nick)
    TextView mTvNick;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.view_under_remark)
    View mViewUnderRemark;
    @Bind(R.id.divider_bottom)
    View mDividerBottom;
    @Bind(R.id.divider_bottom_last)
    View mDividerBottomLastEachGroup;
    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;

    public AtBusinessmanHolder(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and adding the row is
        // left to the RecyclerView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_at_businessman, parent, false));
    }

    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * A vip of 0 hides the badge; any other value, such as 1 or -1, shows it.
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

    public void setNick(String nick) {
        mTvNick.setText(nick);
    }

    public void setTopDividerVisible(boolean visible) {
        mDividerTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideTotalNum(boolean isCurrentGroupLast, int currentPosition, int total) {
        mTvTotalNum.setVisibility(View.GONE);
    }

    public void hideRemark(String remark) {
        mTvRemark.setVisibility(View.GONE);
        mViewUnderRemark.setVisibility(View.GONE);
    }

    /**
     * true hides the regular bottom divider and shows the last-of-group one; false does the
     * reverse. Either way exactly one of the two is visible.
     */
    public void setBottomDividerVisible(boolean visible) {
        mDividerBottom.setVisibility(visible ? View.GONE : View.VISIBLE);
        mDividerBottomLastEachGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the avatar with rounded corners, taking the radius from a dimen resource and passing
     * the default personal avatar drawable along.
     */
    public void loadAvatar(String avatar) {
        GlideUtils.loadRoundedImage(getContext(), avatar, mIvAvatar,
                R.dimen.radius_rounded_avatar2, R.drawable.ic_personal_avatar);
    }
}
