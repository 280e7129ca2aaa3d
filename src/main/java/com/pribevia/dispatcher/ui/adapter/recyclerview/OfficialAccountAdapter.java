/*
 * Lists official accounts from two sources shown back to back: Realm results first, then a plain
 * list of extra items. getItem maps a row position across both, binding uses it to show a logo, a
 * name and a section heading, and clicks report the layout position, which indexes the same
 * combined order. The heading logic expects followed accounts before unfollowed ones.
 * removeByAppId and addExtraItems change only the extra list.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OfficialAccount;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 公众号
 */
public class OfficialAccountAdapter extends ListenerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private RealmResults<OfficialAccount> items;
    private List<OfficialAccount> extraItems;

    public OfficialAccountAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Positions below the Realm count read Realm and the rest are shifted into the extra list.
     * Example: with 3 Realm items, position 4 gives extraItems.get(1); with no Realm results the
     * position indexes the extra list directly.
     */
    public OfficialAccount getItem(int position) {
        OfficialAccount account;
        if (items != null) {
            int size = items.size();
            if (size > 0 && position < size) {
                account = items.get(position);
            } else {
                account = extraItems.get(position - size);
            }
        } else {
            account = extraItems.get(position);
        }
        return account;
    }

    public OfficialAccountViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_official_accounts, parent, false);
        return new OfficialAccountViewHolder(view);
    }

    /**
     * Removes at most the first extra item with a matching app id; Realm items are never touched,
     * and the list redraws only when something was removed.
     */
    public void removeByAppId(long appId) {
        if (extraItems == null) {
            return;
        }
        boolean removed = false;
        ListIterator<OfficialAccount> itr = extraItems.listIterator();
        while (itr.hasNext()) {
            OfficialAccount account = itr.next();
            if (account.realmGet$appId() == appId) {
                itr.remove();
                removed = true;
                break;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }

    public void bindOfficialAccount(final OfficialAccountViewHolder holder, int position) {
        final OfficialAccount item = getItem(position);
        // 添加Logo
        Glide.with(activity)
                .load(item.realmGet$logo()).centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);
        // 添加名称
        holder.mTvItemName.setText(item.realmGet$name());
        // 是否显示Group Name
        if (position == 0) {
            // The first row's heading follows its own state: followed accounts get the followed
            // heading and unfollowed ones the suggested heading.
            if (item.isFollowed()) {
                holder.mTvGroupName.setText(R.string.content_followed);
            } else {
                holder.mTvGroupName.setText(R.string.suggested_follows);
            }
            holder.mTvGroupName.setVisibility(View.VISIBLE);
        } else {
            // Later rows show the suggested heading only where a followed account is followed by
            // an unfollowed one. Example: followed, followed, unfollowed puts headings on rows 0
            // and 2 only.
            OfficialAccount prevAccount = getItem(position - 1);
            if (prevAccount.isFollowed() && !item.isFollowed()) {
                holder.mTvGroupName.setText(R.string.suggested_follows);
                holder.mTvGroupName.setVisibility(View.VISIBLE);
            } else {
                holder.mTvGroupName.setVisibility(View.GONE);
            }
        }
        // 获取节点的点击事件
        holder.mViewOfficialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setItems(RealmResults<OfficialAccount> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setExtraItems(List<OfficialAccount> items) {
        // Stores the caller's list itself, not a copy, so later removeByAppId and addExtraItems
        // calls change that same list.
        this.extraItems = items;
        notifyDataSetChanged();
    }

    public void addExtraItems(List<OfficialAccount> toAddItems) {
        // Creates the extra list on first use; new accounts are appended after all existing rows.
        if (extraItems == null) {
            extraItems = new ArrayList<>();
        }
        extraItems.addAll(toAddItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            count += items.size();
        }
        if (extraItems != null) {
            count += extraItems.size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindOfficialAccount((OfficialAccountViewHolder) holder, position);
    }

}
