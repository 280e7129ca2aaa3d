/*
 * Lists businessmen for the follow screen, binding each UserProfile2 into a
 * FollowBusinessmanViewHolder. The list passed to setBusinessmen is kept and edited in place by
 * removeByUid, addBusinessmen and the other ByUid updates, each of which rebinds every row with
 * notifyDataSetChanged. Taps go to two listeners: the follow-state button reports to this class's
 * FollowBusinessmanListener, and a row tap reports to the listener inherited from ListenerAdapter.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserProfile2;
import com.pribevia.dispatcher.ui.adapter.indexer.FollowBusinessmanViewHolder;
import com.pribevia.dispatcher.util.NetworkUtils;

import java.util.List;

public class BusinessmanFollowerAdapter extends ListenerAdapter {
    private Context context;
    private List<UserProfile2> businessmen;
    /**
     * Shadows the inherited listener field, so code that needs the row-click listener must reach
     * it through super.listener.
     */
    private FollowBusinessmanListener listener;

    public BusinessmanFollowerAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Listeners read getAdapterPosition() at click time, since rows shift after removeByUid
     * without rebinding every row.
     */
    private void bindBusinessman(final FollowBusinessmanViewHolder holder, final int position) {
        final UserProfile2 businessman = businessmen.get(position);
        holder.loadAvatar(businessman.getAvatar());
        holder.setVipVisible(businessman.getVerifyType());
        holder.setNick(businessman.getDisplayName());
        holder.setDesc(businessman.getDescription());
        holder.setFollowState(businessman.getSubscribeStatus());
        // Only the last row shows the bottom divider.
        holder.setBottomDividerVisible(position >= businessmen.size() - 1);
        holder.mViewState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, a snackbar is shown and the listener is not called. The
                // second argument is true unless the status is 2.
                if (NetworkUtils.isConnected(context)) {
                    if (listener != null) {
                        // The status is read at tap time from the bound object, so a
                        // changeSubscribeStatusByUid made after binding is seen even before the
                        // row is rebound.
                        listener.onSubscribeClick(holder.getAdapterPosition(), businessman.getSubscribeStatus
                                () != 2);
                    }
                } else {
                    Snackbar.make(holder.mViewState, R.string.msg_check_network_please, Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inherited ListenerAdapter listener, not this class's follow listener.
                if (BusinessmanFollowerAdapter.super.listener != null) {
                    BusinessmanFollowerAdapter.super.listener.onItemClick(holder.itemView,
                            holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Returns null for any out-of-range position, including when no list is set.
     */
    public UserProfile2 getBusinessman(int position) {
        // Example: with 3 items, -1 and 3 give null, while 0 to 2 give an item.
        if (position >= 0 && position < getItemCount()) {
            return businessmen.get(position);
        }
        return null;
    }

    /**
     * viewType is ignored; every row uses the same holder.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {

        return new FollowBusinessmanViewHolder(parent);
    }

    /**
     * Returning right after remove means the for-each iterator is never advanced after the list
     * changed. Only the first matching uid is removed.
     */
    public void removeByUid(long uid) {
        if (businessmen != null) {
            for (UserProfile2 businessman : businessmen) {
                if (businessman.getUid() == uid) {
                    businessmen.remove(businessman);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Updates only the first matching uid.
     */
    public void setRemarkNameByUid(long uid, String remarkName) {
        if (businessmen != null) {
            for (UserProfile2 businessman : businessmen) {
                if (businessman.getUid() == uid) {
                    businessman.setRemarkName(remarkName);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Only the first match changes; an unknown uid or a null list changes nothing and triggers no
     * refresh.
     */
    public void changeSubscribeStatusByUid(long uid, boolean isSubscribed) {
        if (businessmen != null) {
            for (UserProfile2 businessman : businessmen) {
                if (businessman.getUid() == uid) {
                    businessman.changeSubscribeStatus(isSubscribed);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * The unchecked cast holds because every holder comes from createHolder.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindBusinessman((FollowBusinessmanViewHolder) holder, position);
    }

    public void setListener(FollowBusinessmanListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps this list itself, so removeByUid and addBusinessmen change the caller's
     * list.
     */
    public void setBusinessmen(List<UserProfile2> businessmen) {
        this.businessmen = businessmen;
        notifyDataSetChanged();
    }

    /**
     * If no list has been set yet, the items are dropped, but a refresh is still triggered.
     */
    public void addBusinessmen(List<UserProfile2> mobile) {
        if (businessmen != null) {
            businessmen.addAll(mobile);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps getBusinessman in range.
        return businessmen == null ? 0 : businessmen.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Implemented by the host to act on a tap of the follow-state button; isSubscribed is computed
     * from the status at tap time.
     */
    public static interface FollowBusinessmanListener {
        public void onSubscribeClick(int adapterPosition, boolean isSubscribed);
    }
}
