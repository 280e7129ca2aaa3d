/*
 * Shows the goods photos chosen for publishing in a grid, capped at five, with an add cell at the
 * end while there is room. setPhotos replaces and trims the list. getItemCount and getItemViewType
 * derive the extra add cell from getCount, and onBindViewHolder binds either a Glide-loaded photo
 * or the add button. Taps go to the PublishGoodPhotoListener set by setListener.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.MediaItem;

import java.util.ArrayList;

public class PublishGoodPhotoAdapter extends ListenerAdapter {

    private ArrayList<MediaItem> photos = new ArrayList<>();
    /**
     * This field hides the listener inherited from ListenerAdapter, so every listener reference in
     * this class means the PublishGoodPhotoListener.
     */
    private PublishGoodPhotoListener listener;
    private Fragment fragment;

    public PublishGoodPhotoAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    private void bindPhoto(final PublishGoodPhotoViewHolder viewHolder, final int position) {
        MediaItem photo = getPhoto(position);

        Glide.with(fragment)
                .load(photo.getDisplayUri())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(viewHolder.mIvGoodPhoto);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(v, viewHolder.getLayoutPosition());
                }
            }
        });
    }

    private void bindAddButton(AddGoodPhotoViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAddGoodPhotoClick(v);
            }
        });
    }

    // keeps at most five photos
    private void trimPhotos() {
        // subList(...).clear() removes the tail from the same list in place; seven photos become
        // the first five.
        if (photos.size() > 5)
            photos.subList(5, photos.size()).clear();
    }

    public MediaItem getPhoto(int position) {
        return photos.get(position);
    }

    public ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>(photos.size());
        for (MediaItem photo : photos) {
            // Each entry is the path part of the photo's URI, in display order.
            paths.add(photo.getUri().getPath());
        }

        return paths;
    }

    public void setListener(PublishGoodPhotoListener listener) {
        this.listener = listener;
    }

    public void setPhotos(ArrayList<MediaItem> photos) {
        // A null list is ignored and triggers no redraw. Otherwise the caller's list object itself
        // is kept and trimmed in place, so that list also loses photos beyond five.
        if (photos != null)
            this.photos = photos;
        else
            return;

        trimPhotos();
        notifyDataSetChanged();
    }

    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    // an add cell follows the photos while there are fewer than five
    @Override
    public int getItemCount() {
        int count = getCount();
        // Three photos give 4 cells, the last being the add cell; five photos give exactly 5 cells
        // with no add cell.
        return count < 5 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1, the add cell, occurs only at the last position and only below five photos; every
        // other position is a photo, type 2.
        if (getCount() < 5 && position == (getItemCount() - 1))
            return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position))
            bindAddButton((AddGoodPhotoViewHolder) holder);
        else
            bindPhoto((PublishGoodPhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return 1 == viewType ? new AddGoodPhotoViewHolder(inflater.inflate(R.layout.view_item_good_photo_add, parent, false)) :
                new PublishGoodPhotoViewHolder(inflater.inflate(R.layout.view_item_publish_good_photo, parent, false));
    }

    public interface PublishGoodPhotoListener {

        void onAddGoodPhotoClick(View v);

        void onPhotoClick(View v, int position);
    }
}
