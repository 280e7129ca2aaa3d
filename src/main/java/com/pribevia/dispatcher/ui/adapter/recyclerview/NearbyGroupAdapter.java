/*
 * Lists chat groups near the user from Realm results, showing a rounded avatar, name, description
 * and an optional distance on each row. setItems swaps the data and redraws all rows, and each
 * bind reads the group at its position and routes row taps to the item listener inherited from
 * ListenerAdapter.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.ui.activity.NearbyGroupsActivity;

import io.realm.RealmResults;

/**
 * 附近群组
 */
public class NearbyGroupAdapter extends ListenerAdapter {
    private NearbyGroupsActivity activity;
    private RealmResults<ChatGroup> items;

    public NearbyGroupAdapter(NearbyGroupsActivity activity) {
        this.activity = activity;
    }

    public void setItems(RealmResults<ChatGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context on each call rather than being stored.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_nearby_group, parent, false);
        return new NearbyGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNearbyGroup((NearbyGroupViewHolder) holder, position);
    }

    private void bindNearbyGroup(final NearbyGroupViewHolder holder, int position) {
        // While items is null getItemCount returns 0, so no bind reaches this read before setItems
        // supplies data.
        final ChatGroup item = items.get(position);

        // Center crop followed by rounded corners on all sides with the avatar radius dimension;
        // the default group icon covers both loading and failure.
        Glide.with(activity)
                .load(item.getAvatar())
                .bitmapTransform(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity),
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                })
                .centerCrop().error(R.drawable.ic_avatar_group_default)
                .placeholder(R.drawable.ic_avatar_group_default)
                .into(holder.mIvItemAvatar);
        holder.mTvItemName.setText(item.getGroupName());
        holder.mTvItemDesc.setText(item.getDescription());

        String distance = item.getDistance();
        // A null or empty distance writes blank text so recycled rows drop an old value; otherwise
        // the distance string fills the kilometre format.
        holder.mTvDistance.setText(TextUtils.isEmpty(distance) ? "" : activity.getString(R.string.format_km, distance));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter position is read at tap time, so a row that moved after binding
                    // reports its current index.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
