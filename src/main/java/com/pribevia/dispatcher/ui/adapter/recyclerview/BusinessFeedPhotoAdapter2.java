/*
 * Shows a list of photo URLs as small square thumbnails and reports taps to an
 * OnPhotoClickListener along with the photo's original pixel size. For each bound photo, one Glide
 * request draws the thumbnail and a second reads only the image bounds into imageSizes at the
 * row's position, so those sizes fill in as photos are bound. Subscriptions are nested: this
 * adapter's CompositeSubscription is added to the caller's, each holder's helper is added to the
 * adapter's, and each click subscription is added to its holder's helper. Unsubscribing the
 * caller's composite therefore reaches every level.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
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
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.ViewClicks;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

public class BusinessFeedPhotoAdapter2 extends ListenerAdapter {

    /**
     * imgSize is the Point stored in imageSizes for that position; it stays (0,0) until the bounds
     * load finishes.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position, ImageView imageView, Point imgSize);
    }

    private Context context;
    private CompositeSubscription subscription = new CompositeSubscription();
    private List<String> photoUrls;
    private OnPhotoClickListener photoClickListener;
    /**
     * One Point per URL, indexed by position and filled in by the bounds request in
     * bindPhotoViewHolder.
     */
    private Point[] imageSizes;

    /**
     * photoUrls must not be null here, because the array length comes from its size at
     * construction. Adding this adapter's composite to the caller's lets the caller tear down all
     * click subscriptions at once.
     */
    BusinessFeedPhotoAdapter2(Context context, List<String> photoUrls, CompositeSubscription subscription, OnPhotoClickListener photoClickListener) {
        this.context = context;
        this.photoUrls = photoUrls;
        subscription.add(this.subscription);
        this.photoClickListener = photoClickListener;
        this.imageSizes = new Point[photoUrls.size()];
        for (int i = 0; i < imageSizes.length; i++) {
            imageSizes[i] = new Point();
        }
    }

    public String getPhotoUrl(int position) {
        return photoUrls.get(position);
    }

    public BusinessFeedPhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        BusinessFeedPhotoViewHolder holder = new BusinessFeedPhotoViewHolder(parent);
        // Registering the holder's helper means unsubscribing this adapter also ends that holder's
        // click subscriptions.
        subscription.add(holder.helper);
        return holder;
    }

    public void bindPhotoViewHolder(final BusinessFeedPhotoViewHolder holder, int position) {
        // The same dimension is used for width and height, so with centerCrop the thumbnail is
        // square. DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(context).load(getPhotoUrl(position)).asBitmap()
                .override(context.getResources().getDimensionPixelSize(R.dimen.size_business_img_small), context.getResources().getDimensionPixelSize(R.dimen.size_business_img_small)).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_business_grey_place_holder_small)
                .into(holder.mIvBusinessFeedPhoto);
        // This request yields BitmapFactory.Options, whose outWidth and outHeight are stored for
        // this row. The >= 0 check skips the update when the holder is no longer laid out, since
        // getLayoutPosition then returns -1.
        GlideUtils.buildBitmapLoader(context).load(Uri.parse(getPhotoUrl(position))).into(new SimpleTarget<BitmapFactory.Options>() {
            @Override
            public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                if (holder.getLayoutPosition() >= 0) {
                    imageSizes[holder.getLayoutPosition()].set(resource.outWidth, resource.outHeight);
                }
            }
        });
        // The tap handler reads the current layout position, then passes it along with the image
        // view and that position's recorded size.
        Subscription photoClickSubscription = ViewClicks.clicks(holder.mIvBusinessFeedPhoto).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (BusinessFeedPhotoAdapter2.this.photoClickListener != null) {
                    BusinessFeedPhotoAdapter2.this.photoClickListener.onPhotoClick(holder.getLayoutPosition(), holder.mIvBusinessFeedPhoto, imageSizes[holder.getLayoutPosition()]);
                }
            }
        });
        // The subscription is kept in the holder's helper so it is released together with that
        // holder.
        holder.helper.add(photoClickSubscription);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, although the constructor already needs it non-null.
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((BusinessFeedPhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }
}
