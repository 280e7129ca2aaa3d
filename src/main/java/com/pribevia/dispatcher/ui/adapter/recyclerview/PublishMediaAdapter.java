/*
 * Edits the media of a post: up to nine items, where a Media type of 0 gives a photo cell and 1 a
 * video cell, plus a trailing add cell while there is room. Items arrive through addItem or
 * setItems, which both trim to nine, and leave through removeItem or moveItem, which send
 * single-row notifications. Each bind of a video cell creates a muted, looping PLVideoView and
 * records it as the current player, which pauseVideo, playVideo and stopVideo drive. Cell taps,
 * deletes and add-cell taps go to the PublishMediaListener given to the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Media;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.File;
import java.util.ArrayList;

public class PublishMediaAdapter extends ListenerAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Media> items = new ArrayList<>();
    private Activity activity;
    private PublishMediaListener listener;

    /**
     * Built once in the constructor and applied to every PLVideoView created in onBindViewHolder.
     */
    private final AVOptions avOptions;
    /**
     * Player of the most recently bound video cell, or null when none has been bound or it has
     * been released.
     */
    private PLVideoView videoView;

    public PublishMediaAdapter(Activity activity, PublishMediaListener listener) {
        this.activity = activity;
        this.listener = listener;

        avOptions = new AVOptions();
        avOptions.setInteger("mediacodec", 2);
        avOptions.setInteger("log-level", 3);
        avOptions.setInteger("video-data-callback", 1);
    }

    // keeps at most nine items
    private void trimItems() {
        // subList(...).clear() cuts the same list in place; eleven items become the first nine.
        if (items.size() > 9)
            items.subList(9, items.size()).clear();
    }

    public Media getItem(int position) {
        return items.get(position);
    }

    public ArrayList<Media> getItems() {
        // Returns the live list, not a copy, so changes made through it bypass trimming and
        // notifications.
        return items;
    }

    public void addItem(Media item) {
        // Adding to a list of nine makes ten, and trimming then drops the new item, so nothing is
        // added beyond a redraw.
        items.add(item);
        trimItems();
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Media> items) {
        // A null list is ignored with no redraw. Otherwise the caller's list object is kept and
        // trimmed in place.
        if (items != null)
            this.items = items;
        else
            return;

        trimItems();
        notifyDataSetChanged();
    }

    public boolean moveItem(int fromPosition, int toPosition) {
        // Rejects an empty list and any position equal to the item count, returning false with no
        // notification.
        if (items == null || items.isEmpty() || items.size() == fromPosition || items.size() == toPosition)
            return false;

        // Removing and then inserting shifts the items in between: moving 0 to 2 in [A, B, C]
        // gives [B, C, A].
        Media removed = items.remove(fromPosition);
        items.add(toPosition, removed);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    public ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();

        if (items != null) {
            for (Media media : items) {
                paths.add(media.path);
            }
        }
        return paths;
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (items != null && items.size() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public ArrayList<File> getFiles() {
        ArrayList<File> files = new ArrayList<>(items.size());
        for (Media media : items) {
            // Builds one File per path in list order; the list must be non-null because size() is
            // called on it directly.
            files.add(new File(media.path));
        }
        return files;
    }

    public void pauseVideo() {
        if (videoView != null)
            videoView.pause();
    }

    public void playVideo() {
        if (videoView != null)
            videoView.start();
    }

    public void stopVideo() {
        if (videoView != null)
            videoView.stopPlayback();
    }

    // a single video or an empty list shows one cell; otherwise an add cell follows while there are fewer than nine items
    @Override
    public int getItemCount() {
        int count = getCount();
        // No items give one add cell and a single video gives just the video cell. Four items give
        // 5 cells, and nine give 9 with no add cell.
        if (count <= 0 || (count == 1 && getItem(0).type == 1))
            return 1;

        return count < 9 ? count + 1 : count;
    }

    // 1: add cell, 2: photo, 3: video
    @Override
    public int getItemViewType(int position) {
        int count = getCount();
        // Positions past the items, and items whose type is neither 0 nor 1, fall through to the
        // add cell type.
        if (count > 0 && position < count) {
            switch (getItem(position).type) {
                case 0:
                    return 2;
                case 1:
                    return 3;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        if (2 == itemViewType) {
            PostPhotoItemViewHolder viewHolder = (PostPhotoItemViewHolder) holder;
            Media item = getItem(position);

            Glide.with(activity)
                    .load(item.path)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_publish_add_pic_default)
                    .into(viewHolder.mIvPublishImage);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPhotoClick(holder.getLayoutPosition());
                }
            });
            viewHolder.mViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDeleteClick(holder.getLayoutPosition());
                }
            });
        } else if (3 == itemViewType) {
            PostVideoItemViewHolder viewHolder = (PostVideoItemViewHolder) holder;
            Media item = getItem(position);

            // muted looping preview; only one player plays at a time
            releasePlayers(viewHolder.mVideoViewContainer);
            PLVideoView view = new PLVideoView(activity);
            view.setLooping(true);
            view.setVolume(0f, 0f);
            view.setAVOptions(avOptions);
            view.setVideoPath(item.path);
            viewHolder.mVideoViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (videoView != null)
                videoView.stopPlayback();
            // From here pauseVideo, playVideo and stopVideo act on this newest player.
            videoView = view;

            videoView.start();

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onVideoClick(holder.getLayoutPosition());
                }
            });
            viewHolder.mViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDeleteClick(holder.getLayoutPosition());
                }
            });
        } else {
            PostPlusItemViewHolder viewHolder = (PostPlusItemViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAddClick();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gives the add cell, 3 a video cell and any other type a photo cell.
        return 1 == viewType ? new PostPlusItemViewHolder(parent) : (3 == viewType ? new PostVideoItemViewHolder(parent) : new PostPhotoItemViewHolder(parent));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycling a video cell stops and detaches its own player, and clears videoView if that
        // player was the current one. pauseVideo, playVideo and stopVideo then do nothing until
        // another video is bound.
        if (holder instanceof PostVideoItemViewHolder) {
            releasePlayers(((PostVideoItemViewHolder)holder).mVideoViewContainer);
        }
        super.onViewRecycled(holder);
    }

    private void releasePlayers(ViewGroup container) {
        // Walks the children from last to first, so removeViewAt does not shift the indexes still
        // to be visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof PLVideoView) {
                ((PLVideoView) child).stopPlayback();
                container.removeViewAt(i);
                // Clearing videoView stops pauseVideo, playVideo and stopVideo from acting on a
                // player that is stopped and detached.
                if (child == videoView)
                    videoView = null;
            }
        }
    }

    public interface PublishMediaListener {

        void onDeleteClick(int position);

        void onPhotoClick(int position);

        void onVideoClick(int position);

        void onAddClick();
    }
}
