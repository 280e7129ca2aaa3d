/*
 * Shows a received picture message whose image url sits in the "picurl" attribute, with a progress
 * bar over it until the load ends. bindMessage shows the bar, then asks Glide to load the url into
 * mIvPicture through a target subclass whose callbacks hide the bar again.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.pribevia.dispatcher.R;

public class ChatMsgRecvOfficialPictureViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_percentage)
    TextView mTvPercentage;
    @Bind(R.id.view_loading)
    LinearLayout mViewLoading;

    public ChatMsgRecvOfficialPictureViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // The bar is shown again on every bind because a reused holder may still have it hidden
        // from the previous message's finished load.
        mProgressBar.setVisibility(View.VISIBLE);
        // The same dimension is passed as both width and height to override, so the image is
        // decoded square and then center-cropped into it.
        int imgSize = itemView.getContext().getResources().
                getDimensionPixelSize(R.dimen.official_picture_width_and_height_size);

        // A missing attribute yields an empty url. While loading, the placeholder shows; a failed
        // load shows ic_ease_default_image instead.
        String picRUrl = message.getStringAttribute("picurl", "");
        Glide.with(itemView.getContext()).load(picRUrl).override(imgSize, imgSize)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .error(R.drawable.ic_ease_default_image)
                .into(new GlideDrawableImageViewTarget(mIvPicture) {
                    // The progress bar is hidden from onResourceReady and onLoadFailed, so a
                    // finished load hides it whether it succeeded or not.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> callback) {
                        super.onResourceReady(resource, callback);
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }
}
