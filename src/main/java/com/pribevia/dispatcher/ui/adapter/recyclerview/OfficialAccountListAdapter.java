/*
 * Shows a flat list of official accounts using the same row layout and logo styling as the grouped
 * list. Here the group heading and the subscribed marker are always hidden. setAccounts keeps the
 * caller's list by reference and refreshes. removeAccount deletes one entry by app id from that
 * same list. Binding reads entries through getAccount, and row clicks reach the inherited listener
 * with the row's layout position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.AppInfo;

import java.util.List;
import java.util.ListIterator;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
public class OfficialAccountListAdapter extends ListenerAdapter {
    private Activity activity;
    private LayoutInflater inflater;

    private List<AppInfo> accounts;

    public OfficialAccountListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public AppInfo getAccount(int position) {
        return accounts.get(position);
    }

    public OfficialAccountViewHolder2 createAccountViewHolder(ViewGroup parent, int viewType) {
        return new OfficialAccountViewHolder2(inflater.inflate(R.layout.view_item_official_accounts2, parent, false));
    }

    /**
     * Scans from the start and removes only the first entry whose app_id equals appId, then stops,
     * so any later duplicates stay. It does nothing when no list has been set, and refreshes the
     * whole list only if an entry was removed. Since the list is held by reference, the caller's
     * list shrinks as well.
     */
    public void removeAccount(long appId) {
        if (accounts != null) {
            boolean removed = false;
            ListIterator<AppInfo> it = accounts.listIterator();
            while (it.hasNext()) {
                AppInfo goodsInfo = it.next();
                if (goodsInfo.app_id == appId) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
            if (removed) {
                notifyDataSetChanged();
            }
        }
    }

    public void bindAccount(final OfficialAccountViewHolder2 holder, int position) {
        AppInfo account = getAccount(position);

        // Center crop first, then rounded corners on all sides at the avatar radius dimension; the
        // same drawable serves as placeholder and error image.
        Glide.with(activity)
                .load(account.logo)
                .bitmapTransform(new Transformation[]{
                        new CenterCrop(activity),
                        new RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0,
                                RoundedCornersTransformation.CornerType.ALL)
                })
                .dontAnimate()
                .error(R.drawable.ic_avatar_placeholder_40dp)
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);
        holder.mTvItemDesc.setText(account.description);
        holder.mTvItemName.setText(account.name);

        // The row layout is shared with the grouped adapter, so the heading and subscribed marker
        // are hidden here on every bind.
        holder.mTvGroupName.setVisibility(View.GONE);
        holder.mTvSubscirbeStatus.setVisibility(View.GONE);

        holder.mViewOfficialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it matches the row's current place.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setAccounts(List<AppInfo> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccount((OfficialAccountViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }
}
