/*
 * Shows user accounts in a RecyclerView, each row with a square-cropped, rounded avatar loaded
 * through Glide, the nickname, a check mark on the account whose id equals currentAccountId, and,
 * while removal is enabled, a remove icon on every other account. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to createAccountViewHolder and
 * bindViewHolder. Row taps go to the inherited listener and remove-icon taps go to removeListener,
 * each with the holder's layout position. setAccounts and setRemovable both redraw every row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;

import java.util.List;

public class AccountListAdapter extends ListenerAdapter {
    private Context context;
    private List<UserInfo3> accounts;
    /**
     * Compared with each account's id: the matching row gets the check mark and never gets a
     * remove icon.
     */
    private long currentAccountId;
    private boolean removable;

    private OnAccountRemoveListener removeListener;

    public AccountListAdapter(Context context, long currentAccountId) {
        this.context = context;
        this.currentAccountId = currentAccountId;
    }

    public UserInfo3 getAccount(int position) {
        // Needs setAccounts to have been called; while accounts is null getItemCount returns 0, so
        // RecyclerView does not bind any row.
        return accounts.get(position);
    }

    public AccountListItemViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
        return new AccountListItemViewHolder(parent);
    }

    public void bindViewHolder(final AccountListItemViewHolder holder, final int position) {
        final UserInfo3 account = getAccount(position);
        Glide.with(context)
                .load(account.getAvatar())
                .placeholder(R.drawable.ic_personal_avatar)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropSquareTransformation(context),
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                context,
                                context.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1),
                                0
                        )
                })
                .into(holder.mIvAvatar);
        holder.mTvName.setText(account.getNickname());
        holder.mIvCheck.setVisibility(currentAccountId == account.getId() ? View.VISIBLE : View.GONE);

        // Holders are recycled, so the icon is hidden first. Without this, a holder that showed it
        // for a removable account would keep it when rebound to the current account or after
        // removal is turned off.
        holder.mIvRemove.setVisibility(View.GONE);
        if (account.getId() != currentAccountId && removable) {
            holder.mIvRemove.setVisibility(View.VISIBLE);
            holder.mIvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        // The layout position is read when the click happens, not captured at bind
                        // time, so it stays correct after rows shift.
                        removeListener.onRemove(holder.getLayoutPosition());
                    }
                }
            });
        }

        holder.mViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setRemoveListener(OnAccountRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setAccounts(List<UserInfo3> accounts) {
        this.accounts = accounts;
        // Rebinds every visible row against the new list.
        notifyDataSetChanged();
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
        // Rebinding applies the new flag, showing or hiding the remove icons on existing rows.
        notifyDataSetChanged();
    }

    public boolean isRemovable() {
        return removable;
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AccountListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }

    public interface OnAccountRemoveListener {
        void onRemove(int position);
    }
}
