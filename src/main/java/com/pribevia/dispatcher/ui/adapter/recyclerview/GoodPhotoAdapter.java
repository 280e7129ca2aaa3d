/*
 * Lists picked product photos and, while fewer than maxCount are held, one extra "add" cell after
 * them. getItemCount and getItemViewType derive the rows from the photo count and maxCount.
 * onCreateViewHolder inflates a layout per type, and onBindViewHolder sends each row to
 * bindAddButton or bindGoodPhoto. Photo cells load their display URI through Glide and report taps
 * and cancel taps to goodPhotoListener with the adapter position. The add cell reports taps to
 * addListener.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.MediaItem;

import java.util.List;

public class GoodPhotoAdapter extends ListenerAdapter {

    private Activity activity;

    private Fragment fragment;

    private LayoutInflater inflater;
    private List<MediaItem> goodPhotos;
    /**
     * Stays 0 until setMaxCount is called, and with 0 no add cell appears, because count < 0 is
     * never true.
     */
    private int maxCount;

    private AddGoodPhotoClickListener addListener;
    private GoodPhotoActionListener goodPhotoListener;

    public GoodPhotoAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    private void bindGoodPhoto(final GoodPhotoViewHolder viewHolder, int position) {
        MediaItem item = goodPhotos.get(position);

        // Glide ties the request to the lifecycle of the host passed to with(); a non-null
        // fragment takes precedence over the activity.
        if (fragment != null) {
            Glide.with(fragment).load(item.getDisplayUri())
                    .crossFade().centerCrop()
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .into(viewHolder.mIvGoodPhoto);
        } else {
            Glide.with(activity).load(item.getDisplayUri())
                    .crossFade().centerCrop()
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .into(viewHolder.mIvGoodPhoto);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodPhotoListener != null) {
                    // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                    // if the item was removed before the next layout.
                    goodPhotoListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodPhotoListener != null) {
                    goodPhotoListener.onCancelClick(v, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    private void bindAddButton(AddGoodPhotoViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null) {
                    addListener.onAddGoodPhotoClick(v);
                }
            }
        });
    }

    public int getGoodPhotoCount() {
        // A null list counts as zero photos, so getItemCount then yields 1 (just the add cell)
        // whenever maxCount is above 0.
        return goodPhotos == null ? 0 : goodPhotos.size();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Rebinds all rows because the presence of the add cell depends on this limit.
        notifyDataSetChanged();
    }

    public void setListener(AddGoodPhotoClickListener listener) {
        this.addListener = listener;
    }

    public void setGoodPhotoListener(GoodPhotoActionListener goodPhotoListener) {
        this.goodPhotoListener = goodPhotoListener;
    }

    public void setGoodPhotos(List<MediaItem> goodPhotos) {
        this.goodPhotos = goodPhotos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = getGoodPhotoCount();
        // One slot is added for the add cell while below the limit: 3 photos with max 9 gives 4
        // rows; 9 photos with max 9 gives 9 rows.
        return count < maxCount ? count + 1 : count;
    }

    // Type 1 is the trailing "add photo" slot, shown while below the maximum count
    @Override
    public int getItemViewType(int position) {
        // With 3 photos and max 9, position 3 is the add slot (type 1) and positions 0 to 2 are
        // photos (type 2); at the limit, every position is type 2.
        return getGoodPhotoCount() < maxCount && position == getItemCount() - 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same rule onCreateViewHolder used, so the cast matches
        // the holder that was created for this position.
        if (1 == getItemViewType(position)) {
            bindAddButton((AddGoodPhotoViewHolder) holder);
        } else {
            bindGoodPhoto((GoodPhotoViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return 1 == viewType ?
                new AddGoodPhotoViewHolder(inflater.inflate(R.layout.view_item_good_photo_add, parent, false)) :
                new GoodPhotoViewHolder(inflater.inflate(R.layout.view_item_good_photo, parent, false));
    }

    public interface AddGoodPhotoClickListener {
        void onAddGoodPhotoClick(View view);
    }

    public interface GoodPhotoActionListener {
        void onItemClick(View view, int position);

        void onCancelClick(View view, int position);
    }
}
