/*
 * Holder for the store cover row of a settings list. It exposes the backdrop, avatar, label, name
 * and settings container as package-visible fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsCoverViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_store_backdrop)
    ImageView mIvStoreBackdrop;
    @Bind(R.id.iv_store_avatar)
    ImageView mIvStoreAvatar;
    @Bind(R.id.tv_item_label)
    TextView mTvItemLabel;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.view_item_settings)
    LinearLayout mViewItemSettings;

    public StoreSettingsCoverViewHolder(View view) {
        super(view);
        // Binding straight after super fills all five fields before any adapter code can touch
        // them.
        ButterKnife.bind(this, view);
    }
}
