/*
 * Lists chat groups the user has joined from Realm results, each row showing a rounded group
 * avatar, an optional distance, the name and the description. setGroups swaps the data and redraws
 * every row, and each bind reads the group at the row's position and forwards row taps to the item
 * listener inherited from ListenerAdapter.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;

import io.realm.RealmResults;

public class JoinedGroupAdapter extends ListenerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private RealmResults<ChatGroup> groups;

    public JoinedGroupAdapter(Activity activity) {
        this.activity = activity;
        // The inflater is built once from the activity and reused for every row created in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * There is no bounds or null check, so callers must pass a position below getItemCount after
     * setGroups has supplied data.
     */
    public ChatGroup getGroupAt(int position) {
        return groups.get(position);
    }

    public void setGroups(RealmResults<ChatGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_joined_group, parent, false);
        return new JoinedGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((JoinedGroupViewHolder) holder, position);
    }

    private void bindGroup(final JoinedGroupViewHolder holder, int position) {
        ChatGroup group = getGroupAt(position);
        final String avatar = group.getAvatar();
        final String distance = group.getDistance();

        // Center-crops the image and then rounds all four corners with the avatar radius
        // dimension; the default group icon shows while loading and when the load fails.
        Glide.with(activity)
                .load(avatar)
                .bitmapTransform(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity),
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                })
                .centerCrop()
                .error(R.drawable.ic_avatar_group_default)
                .placeholder(R.drawable.ic_avatar_group_default)
                .into(holder.mIvItemAvatar);

        // A null or empty distance sets blank text explicitly, which also clears text left over
        // from a recycled row; otherwise the value fills the kilometre format string.
        holder.mTvDistance.setText(TextUtils.isEmpty(distance) ? "" : activity.getString(R.string.format_km, distance));

        holder.mTvItemName.setText(group.getGroupName());

        holder.mTvItemDesc.setText(group.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
