/*
 * Shows a grid of feed photo thumbnails and reports taps along with each photo's decoded pixel
 * size. Binding starts two loads per photo. The first is a Glide thumbnail request at a fixed
 * small size. The second is a bitmap-options load whose width and height are stored in photoSizes
 * by row, so the tap callback can hand them to the listener. Each tap subscription goes into the
 * holder's helper, and every created holder's helper is gathered in one CompositeSubscription that
 * getSubscriptions exposes to the owner for disposal.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.BaseActivity;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.ViewClicks;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
public class BusinessFeedPhotoAdapter extends ListenerAdapter {

    private BaseActivity activity;
    private List<String> photoUrls;
    /**
     * One Point per URL, indexed like photoUrls; a point stays at 0,0 until the size load for that
     * photo completes.
     */
    private Point[] photoSizes;
    private PhotoClickListener photoClickListener;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BusinessFeedPhotoAdapter(List<String> photoUrls, BaseActivity activity) {
        this.photoUrls = photoUrls;
        this.activity = activity;
        // Sized from the list length at construction, and every slot gets a Point up front, so
        // callbacks set it in place and never see null.
        photoSizes = new Point[photoUrls.size()];
        for (int i = 0; i < photoSizes.length; i++) {
            photoSizes[i] = new Point();
        }
    }

    public BusinessFeedPhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        BusinessFeedPhotoViewHolder viewHolder = new BusinessFeedPhotoViewHolder(parent);
        // Registering the holder's helper here means unsubscribing the composite also releases
        // each holder's helper and the click subscriptions added to it.
        subscriptions.add(viewHolder.helper);
        return viewHolder;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public String getPhotoUrl(int position) {
        return photoUrls.get(position);
    }

    public void bindViewHolder(final BusinessFeedPhotoViewHolder holder, int position) {
        // Both sides are overridden to the size_business_img_small dimension so the thumbnail is
        // decoded small; DiskCacheStrategy.ALL keeps both source and resized copies on disk.
        Glide.with(activity)
                .load(getPhotoUrl(position))
                .override(activity.getResources().getDimensionPixelSize(R.dimen.size_business_img_small),
                        activity.getResources().getDimensionPixelSize(R.dimen.size_business_img_small))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_business_grey_place_holder_small)
                .into(holder.mIvBusinessFeedPhoto);
        // Remember the original image size for the click callback
        GlideUtils.buildBitmapLoader(activity).load(Uri.parse(getPhotoUrl(position)))
                .into(new SimpleTarget<BitmapFactory.Options>() {
                    @Override
                    public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                        // getLayoutPosition returns -1 (NO_POSITION) when the holder is not laid
                        // out, so a late callback is ignored instead of indexing the array with
                        // -1.
                        if (holder.getLayoutPosition() >= 0) {
                            photoSizes[holder.getLayoutPosition()].set(resource.outWidth, resource.outHeight);
                        }
                    }
                });
        Subscription subscription = ViewClicks.clicks(holder.itemView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (null != photoClickListener) {
                    // If the size load has not finished yet, the listener receives a Point of 0,0.
                    photoClickListener.onPhotoClick(holder.getLayoutPosition(), holder.mIvBusinessFeedPhoto, photoSizes[holder.getLayoutPosition()]);
                }
            }
        });
        // Added to the holder's helper so it is released together with that helper.
        holder.helper.add(subscription);
    }

    public void setListener(PhotoClickListener listener){
        this.photoClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return null == photoUrls ? 0 : photoUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BusinessFeedPhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public interface PhotoClickListener {

        void onPhotoClick(int position, ImageView sharedView, Point itemSize);

    }

}
