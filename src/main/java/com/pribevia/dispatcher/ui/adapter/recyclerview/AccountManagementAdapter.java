/*
 * Lists the user's accounts followed by one footer row, fed by setAccounts with a list and a
 * separate total count. onBindViewHolder picks the row kind through getItemViewType. Account rows
 * read the list by position, while the footer always binds the currentAccount given to the
 * constructor, showing its mobile number and WeChat binding. Row taps go to the inherited listener
 * and every other click goes to the AccountManagementListener set by setListener; each forward is
 * skipped while its listener is null. Until setAccounts supplies a non-empty list the adapter
 * shows nothing, footer included.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;

import java.util.List;

public class AccountManagementAdapter extends ListenerAdapter {

    private Context context;
    /**
     * Account marked with a check in the list and shown in the footer; account rows are matched to
     * it by comparing getId values.
     */
    private UserInfo3 currentAccount;
    private List<UserInfo3> accounts;
    /**
     * Total reported by setAccounts, which may differ from the list size; only the footer's
     * check-out-more visibility and getTotalCount use it.
     */
    private int totalCount;

    private AccountManagementListener accountListener;

    public AccountManagementAdapter(UserInfo3 currentAccount, Context context) {
        this.currentAccount = currentAccount;
        this.context = context;
    }

    // accounts followed by one footer
    @Override
    public int getItemCount() {
        // An empty list yields 0 rather than 1, so no footer appears without accounts. Three
        // accounts give 4 rows: positions 0 to 2 are accounts and 3 is the footer.
        return accounts == null || accounts.size() <= 0 ? 0 : accounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 accounts, position 3 returns type 2 (footer) and positions 0 to 2 return type 1
        // (account).
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            AccountManagementItemViewHolder viewHolder = (AccountManagementItemViewHolder) holder;
            UserInfo3 account = getAccount(position);

            bindAccount(viewHolder, account);
        } else {
            AccountManagementItemFooterViewHolder viewHolder = (AccountManagementItemFooterViewHolder) holder;
            // The footer is bound from the current account, not from any list entry, so it needs a
            // non-null currentAccount.
            UserInfo3 item = currentAccount;

            bindFooter(viewHolder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 2 ? new AccountManagementItemFooterViewHolder(parent) : new AccountManagementItemViewHolder(parent);
    }

    public int getTotalCount() {
        return totalCount;
    }

    private void bindFooter(AccountManagementItemFooterViewHolder viewHolder, UserInfo3 item) {
        // The link shows only when more than three accounts exist in total: totalCount 4 shows it,
        // 3 hides it.
        viewHolder.mViewItemCheckOutMore.setVisibility(totalCount > 3 ? View.VISIBLE : View.GONE);
        viewHolder.mViewItemCheckOutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountListener != null)
                    accountListener.onCheckOutMoreClick();
            }
        });
        viewHolder.mViewItemAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountListener != null)
                    accountListener.onAddAccountClick();
            }
        });

        String mobile = item.getMobile();
        // A null or empty mobile number shows the not_bind string instead.
        viewHolder.mTvBindMobileNo.setText(TextUtils.isEmpty(mobile) ? context.getString(R.string.not_bind) : mobile);
        viewHolder.mViewBindMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountListener != null)
                    accountListener.onBindMobileClick();
            }
        });
        viewHolder.mViewBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountListener != null)
                    accountListener.onBindWechatClick();
            }
        });

        String openId = item.getOpenId();
        // Without an openId the WeChat row shows not_bind and an arrow and stays tappable. Once
        // bound it shows the WeChat nickname and is disabled, so a tap does not reach the bind
        // listener.
        if (TextUtils.isEmpty(openId)) {
            viewHolder.mIvArrow.setVisibility(View.VISIBLE);
            viewHolder.mTvBindWechat.setText(R.string.not_bind);
            viewHolder.mViewBindWechat.setEnabled(true);
        } else {
            viewHolder.mIvArrow.setVisibility(View.GONE);
            viewHolder.mTvBindWechat.setText(item.getWechatNickname());
            viewHolder.mViewBindWechat.setEnabled(false);
        }
    }

    private void bindAccount(final AccountManagementItemViewHolder viewHolder, UserInfo3 account) {
        // The account-switch label shows only on the row at layout position 0, read at bind time.
        viewHolder.mTvAccountSwitches.setVisibility(viewHolder.getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);

        Glide.with(context).load(account.getAvatar()).
                placeholder(R.drawable.ic_personal_avatar).
                bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                    new jp.wasabeef.glide.transformations.CropSquareTransformation(context),
                    new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0)
                }).
                into(viewHolder.mIvAvatar);
        viewHolder.mTvName.setText(account.getNickname());
        // Only the row whose id equals the current account's id shows the check mark; every other
        // row hides it, which also resets recycled rows.
        viewHolder.mIvCheck.setVisibility(currentAccount.getId() == account.getId() ? View.VISIBLE : View.GONE);
        viewHolder.mViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a row that moved since binding
                // reports where it is now.
                if (listener != null)
                    listener.onItemClick(v, viewHolder.getLayoutPosition());
            }
        });
        viewHolder.mViewItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true and consumes the long click only when a listener took it. With no
                // listener it returns false, so the default handling continues.
                if (accountListener != null) {
                    accountListener.onAccountLongClick(viewHolder.getLayoutPosition());
                    return true;
                }

                return false;
            }
        });
    }

    public UserInfo3 getAccount(int position) {
        // Positions at or past the list size, such as the footer position, return null instead of
        // throwing.
        return position >= accounts.size() ? null : accounts.get(position);
    }

    public void setListener(AccountManagementListener listener) {
        this.accountListener = listener;
    }

    /**
     * Keeps the given list reference rather than a copy, then redraws every row.
     */
    public void setAccounts(List<UserInfo3> accounts, int totalCount) {
        this.accounts = accounts;
        this.totalCount = totalCount;
        notifyDataSetChanged();
    }

    public interface AccountManagementListener {
        void onBindMobileClick();
        void onBindWechatClick();
        void onAddAccountClick();
        void onCheckOutMoreClick();
        void onAccountLongClick(int position);
    }
}
