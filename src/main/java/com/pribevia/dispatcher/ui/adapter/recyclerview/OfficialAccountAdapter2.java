/*
 * Lists official accounts from Realm results followed by a plain list of extra items, each row
 * with a rounded logo, a description and a name. getItem maps positions across both sources in
 * that order, and clicks report the layout position, which uses the same combined indexing. Unlike
 * OfficialAccountAdapter, this adapter can only replace the extra items, not append to them, and
 * it never shows a section heading.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OfficialAccount;

import io.realm.RealmResults;

import java.util.List;
import java.util.ListIterator;

/**
 * 公众号
 */
public class OfficialAccountAdapter2 extends ListenerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private RealmResults<OfficialAccount> items;
    private List<OfficialAccount> extraItems;

    public OfficialAccountAdapter2(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Example: with 2 Realm items, position 2 reads extraItems.get(0); when the Realm results are
     * null the position goes straight to the extra list.
     */
    public OfficialAccount getItem(int position) {
        OfficialAccount account;
        if (items != null) {
            int size = items.size();
            // The size > 0 test sends every position of an empty Realm result to the extra list
            // unshifted.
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

    public OfficialAccountViewHolder2 createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_official_accounts2, parent, false);
        return new OfficialAccountViewHolder2(view);
    }

    /**
     * Only the extra list is searched; the first account with the matching app id is removed, and
     * the rows redraw only in that case.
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

    public void bindOfficialAccount(final OfficialAccountViewHolder2 holder, int position) {
        final OfficialAccount item = getItem(position);
        // Center crop then rounded corners on all sides with the avatar radius; the 40dp
        // placeholder covers loading and failure, and crossFade animates the swap.
        Glide.with(activity)
                .load(item.realmGet$logo())
                .bitmapTransform(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity),
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                })
                .crossFade()
                .error(R.drawable.ic_avatar_placeholder_40dp)
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);
        holder.mTvItemDesc.setText(item.realmGet$description());
        holder.mTvItemName.setText(item.realmGet$name());
        // The heading view is always hidden, so this list shows no section titles.
        holder.mTvGroupName.setVisibility(View.GONE);
        // 获取节点的点击事件
        holder.mViewOfficialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The layout position needs no adjustment because there are no header rows, so
                    // it matches getItem's combined index.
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
        // Keeps the caller's list itself, so removeByAppId later changes that same list.
        this.extraItems = items;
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
        bindOfficialAccount((OfficialAccountViewHolder2) holder, position);
    }
}
