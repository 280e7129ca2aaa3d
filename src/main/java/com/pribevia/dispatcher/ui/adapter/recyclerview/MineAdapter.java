/*
 * Drives the profile screen list: one header row for the current user, one feature row per shop
 * tab, then a register-store row only while the store status is 3. Adapter position 0 is the
 * header and positions 1..n map to tab indexes 0..n-1, so binding subtracts 1 and feature clicks
 * report the position minus 1 to the item listener. Header and register-store taps go to
 * MineActionListener instead. The user must be present from construction on, because getItemCount
 * and getItemViewType both read its store status.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ShopTab;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.fragment.main.MineFragment;
import com.pribevia.dispatcher.util.GlideUtils;

import io.realm.RealmResults;

/**
 * Mine界面的Adapter
 */
public class MineAdapter extends ListenerAdapter {
    public interface MineActionListener {
        void onPersonalSettingClick();

        void onActionClick();
    }

    private MineFragment fragment;
    private final Drawable boyIcon;
    private final Drawable girlIcon;
    private RealmResults<ShopTab> items;
    private UserInfo3 user;
    private int unreadCount;
    private MineActionListener actionListener;

    /**
     * Both sex icons are loaded once here from the fragment's context and reused by every header
     * bind.
     */
    public MineAdapter(MineFragment fragment, UserInfo3 user) {
        this.fragment = fragment;
        this.user = user;
        boyIcon = android.support.v4.content.ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.ic_feed_sex_boy);
        girlIcon = android.support.v4.content.ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.ic_feed_sex_girl);
    }

    /**
     * Redraws all rows, although the count only drives the dot on the contacts feature row.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }

    public void setListener(MineActionListener listener) {
        this.actionListener = listener;
    }

    private void bindHeader(final MineHeaderViewHolder holder) {
        final Context context = fragment.getContext();
        // 头像
        GlideUtils.loadRoundedImage(context, user.getAvatar(), holder.mIvUserAvatar, R.dimen.radius_rounded_avatar1, R.drawable.ic_personal_avatar);
        // 是否是认证商家
        holder.mIvAvatarVip.setVisibility(user.isVipVerify() ? View.VISIBLE : View.GONE);
        // 昵称
        holder.mTvUserName.setText(user.getDisplayNickname());
        int sex = user.getSex();
        // Sex 1 picks the boy icon, 2 the girl icon and anything else clears it, so a recycled
        // header never keeps a stale icon at the end of the name.
        Drawable icon = sex == 1 ? boyIcon : (sex == 2 ? girlIcon : null);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.mTvUserName, null, null, icon, null);
        holder.mTvUserId.setText(fragment.getString(R.string.fmt_id, user.getId()));
        // 个人设置
        holder.mViewPersonalSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPersonalSettingClick();
                }
            }
        });
    }

    /**
     * Receives a tab index, not an adapter position. Every optional view is hidden first and then
     * shown case by case, because recycled holders would otherwise keep a previous row's
     * visibility.
     */
    private void bindFeature(final MineFeatureViewHolder holder, int position) {
        ShopTab tab = getTab(position);
        holder.mViewLineDivider.setVisibility(View.GONE);
        holder.mViewGroupDivider1.setVisibility(View.GONE);
        holder.mViewGroupDivider2.setVisibility(View.GONE);
        // The first tab gets a group divider; later tabs get a thin line when they share the
        // previous tab's tag group and a group divider when it changes. Example: tag groups 1, 1,
        // 2 give group, line, group.
        if (position == 0) {
            holder.mViewGroupDivider1.setVisibility(View.VISIBLE);
        } else {
            ShopTab prevTab = getTab(position - 1);
            if (tab.getTagGroup() == prevTab.getTagGroup()) {
                holder.mViewLineDivider.setVisibility(View.VISIBLE);
            } else {
                holder.mViewGroupDivider1.setVisibility(View.VISIBLE);
            }
            // The closing group divider goes under the last tab only when no register-store row
            // follows it, that is when the store is not suspended.
            if (!isStoreSuspended() && position == (items.size() - 1)) {
                holder.mViewGroupDivider2.setVisibility(View.VISIBLE);
            }
        }
        holder.mViewDot.setVisibility(View.GONE);
        // Only the contacts tab can show the unread dot, and only for a positive count.
        if ("contacts".equals(tab.getTabTag())) {
            holder.mViewDot.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
        holder.mTvFeatureDesc.setVisibility(View.GONE);
        if ("store_status".equals(tab.getTabTag())) {
            holder.mTvFeatureDesc.setText(storeStatusText());
            holder.mTvFeatureDesc.setVisibility(View.VISIBLE);
        }
        Glide.with(fragment)
                .load(tab.getTabIconBig())
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvFeatureLogo);
        holder.mTvFeatureName.setText(tab.getTabName());
        holder.mViewFeatureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Layout position minus 1 turns the adapter position back into a tab index,
                    // the same index getTab uses.
                    listener.onItemClick(v, holder.getLayoutPosition() - 1);
                }
            }
        });
    }

    private void bindRegisterStore(final MineRegisterStoreViewHolder holder) {
        holder.mBtnRegisterStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick();
                }
            }
        });
    }

    /**
     * Maps store status codes 0, 1, 4 and 2 to fixed label text; status 3 and any unlisted code
     * give an empty string.
     */
    private String storeStatusText() {
        String ss = "";
        switch (user.getStoreStatus()) {
            case 0:
                ss = "待审核";
                break;
            case 1:
                ss = "审核通过";
                break;
            case 4:
                ss = "审核不通过";
                break;
            case 2:
                ss = "已关闭";
                break;
            case 3:
                break;
        }
        return ss;
    }

    /**
     * Header and register-store rows take no position, while feature rows get position - 1 as
     * their tab index.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (VIEW_TYPE_HEADER == itemViewType) {//Mine Header
            bindHeader((MineHeaderViewHolder) holder);
        } else if (VIEW_TYPE_REGISTER_STORE == itemViewType) {
            bindRegisterStore((MineRegisterStoreViewHolder) holder);
        } else {//Mine Feature
            bindFeature((MineFeatureViewHolder) holder, position - 1);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_HEADER == viewType) {
            return new MineHeaderViewHolder(parent);
        }
        return VIEW_TYPE_REGISTER_STORE == viewType ? new MineRegisterStoreViewHolder(parent) : new MineFeatureViewHolder(parent);
    }

    public void setItems(RealmResults<ShopTab> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isStoreSuspended() {
        return user.getStoreStatus() == 3;
    }

    public ShopTab getTab(int position) {
        return items.get(position);
    }

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_FEATURE = 2;
    private static final int VIEW_TYPE_REGISTER_STORE = 3;

    @Override
    public int getItemCount() {
        // Starts at 1 for the header, adds one per tab and one more when suspended: 4 tabs on a
        // suspended store give 6 rows.
        int itemCount = 1;
        itemCount += (items != null ? items.size() : 0);
        itemCount += isStoreSuspended() ? 1 : 0;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The register-store row is always the last position, so with 4 tabs and a suspended store
        // position 5 is register-store and positions 1 to 4 are features.
        return position == 0 ? VIEW_TYPE_HEADER : (isStoreSuspended() && position == getItemCount() - 1 ? VIEW_TYPE_REGISTER_STORE : VIEW_TYPE_FEATURE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }
}
