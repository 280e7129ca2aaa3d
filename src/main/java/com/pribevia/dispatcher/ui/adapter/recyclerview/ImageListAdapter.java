package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.CashOrderImage;

import io.realm.du;

/**
 * Binds CashOrderImage entries, one image view per row; getItemCount caps the rows at three, so
 * position here is 0 to 2.
 */
public class ImageListAdapter extends ListenerAdapter {

    private LayoutInflater inflater;
    private du<CashOrderImage> images;
    private Context context;

    public ImageListAdapter(Context context, du<CashOrderImage> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private void loadImage(ImageItemViewHolder holder, int position) {
        g_2.b(context).a(images.b(position).realmGet$imageUrl()).c()
                .a(60, 60).a().a(holder.mIvOrderRecylerview);
    }

    // Shows at most three images
    @Override
    public int getItemCount() {
        return images.size() > 3 ? 3 : images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageItemViewHolder.
        loadImage((ImageItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemViewHolder(inflater.inflate(R.layout.view_item_image, parent, false));
    }
}
