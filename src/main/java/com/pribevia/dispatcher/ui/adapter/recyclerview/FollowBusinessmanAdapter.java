/*
 * Displays user profiles from Realm results as rows with avatar, verification badge, nickname,
 * description and follow state. Row taps go to the item listener inherited from ListenerAdapter,
 * while taps on the follow-state view go to FollowActionListener with the state being requested.
 * Both listeners are looked up only when a tap happens, so they can be set after rows are bound.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.data.model.UserProfile;
import com.pribevia.dispatcher.ui.adapter.indexer.FollowBusinessmanViewHolder;

import io.realm.RealmResults;

public class FollowBusinessmanAdapter extends ListenerAdapter {
    public interface FollowActionListener {
        void onFollowStateChange(int position, boolean isFollow);
    }

    private Activity activity;
    private RealmResults<UserProfile> items;

    private FollowActionListener followListener;

    public FollowBusinessmanAdapter(Activity activity) {
        this.activity = activity;
    }

    public UserProfile getItem(int position) {
        return items.get(position);
    }

    public void setListener(FollowActionListener listener) {
        this.followListener = listener;
    }

    /**
     * Replaces the data set and redraws all rows; null leaves the list empty because getItemCount
     * then reports 0.
     */
    public void setItems(RealmResults<UserProfile> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    private void bindFollowBusinessman(final FollowBusinessmanViewHolder holder, int position) {
        final UserProfile profile = items.get(position);

        holder.loadAvatar(profile.getAvatar());
        holder.setVipVisible(profile.getVerifyType());
        holder.setNick(profile.getNickname());
        holder.setDesc(profile.getDescription());
        holder.setFollowState(profile.getSubscribeStatus());
        // Only the last row shows the bottom divider: with 5 items, position 4 passes 4 >= 4 and
        // every earlier row fails.
        holder.setBottomDividerVisible(position >= items.size() - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.mViewState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    // Status 2 counts as following, so the callback gets the opposite as the
                    // requested new state: status 2 sends false and any other status sends true.
                    final boolean isFollow = profile.getSubscribeStatus() == 2;
                    followListener.onFollowStateChange(holder.getAdapterPosition(), !isFollow);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowBusinessmanViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowBusinessman((FollowBusinessmanViewHolder) holder, position);
    }
}
