/*
 * Shows at most the first three CashOrderImage entries of a RealmList as thumbnails. Glide loads
 * each URL centre-cropped at 60 by 60 pixels with a cross-fade.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.CashOrderImage;

import io.realm.RealmList;

public class ImageListAdapter extends ListenerAdapter {

    private LayoutInflater inflater;
    private RealmList<CashOrderImage> images;
    private Context context;

    public ImageListAdapter(Context context, RealmList<CashOrderImage> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private void loadImage(ImageItemViewHolder holder, int position) {
        // Positions only run from 0 to 2, so the lookup stays within the list's first three
        // entries. override asks Glide to decode at 60×60 pixels instead of full size.
        Glide.with(context).load(images.get(position).realmGet$imageUrl()).centerCrop()
                .override(60, 60).crossFade().into(holder.mIvOrderRecylerview);
    }

    // Shows at most three images
    @Override
    public int getItemCount() {
        // For example, 5 images give 3 rows, and 2 images give 2 rows.
        return images.size() > 3 ? 3 : images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadImage((ImageItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemViewHolder(inflater.inflate(R.layout.view_item_image, parent, false));
    }
}
