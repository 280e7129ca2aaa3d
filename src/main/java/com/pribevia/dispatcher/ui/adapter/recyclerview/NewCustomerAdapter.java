/*
 * Lists new-customer contact sessions from Realm results, binding only a rounded avatar and the
 * nickname for each row. setItems replaces the data and redraws, and getItem reads a session
 * directly by position.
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
import com.pribevia.dispatcher.data.model.ContactSession;

import io.realm.RealmResults;

/**
 * 新客户
 */
public class NewCustomerAdapter extends ListenerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private RealmResults<ContactSession> items;

    public NewCustomerAdapter(Activity activity) {
        this.activity = activity;
        // The inflater is created once from the activity and reused for every new row.
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * There is no bounds check, so the position must be below getItemCount.
     */
    public ContactSession getItem(int position) {
        return items.get(position);
    }

    /**
     * Passing null empties the list, because getItemCount then reports 0 rows.
     */
    public void setItems(RealmResults<ContactSession> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_new_customers, parent, false);
        return new NewCustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNewCustomer((NewCustomerViewHolder) holder, position);
    }

    private void bindNewCustomer(final NewCustomerViewHolder holder, int position) {
        final ContactSession item = getItem(position);

        // DiskCacheStrategy.NONE keeps these avatars out of Glide's disk cache. The image is
        // center-cropped, then rounded on all corners with the avatar radius, and the 40dp
        // placeholder shows while loading and on failure.
        Glide.with(activity).load(item.getAvatar()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .bitmapTransform(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity),
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                .centerCrop()
                .error(R.drawable.ic_avatar_placeholder_40dp)
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);

        holder.mTvItemName.setText(item.getNickname());
    }
}
