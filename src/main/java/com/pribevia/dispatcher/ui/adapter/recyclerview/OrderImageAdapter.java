/*
 * Shows the first three images of an order or fewer as small thumbnails, reading each URL from the
 * Realm list given to the constructor and loading it with Glide.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OnlineOrderImage;

import io.realm.RealmList;

public class OrderImageAdapter extends ListenerAdapter {

    private RealmList<OnlineOrderImage> orders;
    private LayoutInflater inflater;
    private Context context;

    public OrderImageAdapter(Context context, RealmList<OnlineOrderImage> onlineOrderImages){
        this.orders = onlineOrderImages;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    // shows at most three images
    @Override
    public int getItemCount() {
        // Five images yield 3 cells and two yield 2. The list must be non-null because size() is
        // called on it directly.
        return orders.size() <= 3 ? orders.size() : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadImage((ImageItemViewHolder) holder,position);
    }

    private void loadImage(ImageItemViewHolder holder, int position) {
        // Each thumbnail is center-cropped, requested at 60 by 60 pixels and faded in.
        Glide.with(context).load(orders.get(position).realmGet$imageUrl())
                .centerCrop()
                .override(60,60).crossFade()
                .into(holder.mIvOrderRecylerview);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemViewHolder(inflater.inflate(R.layout.view_item_image, parent, false));
    }
}
