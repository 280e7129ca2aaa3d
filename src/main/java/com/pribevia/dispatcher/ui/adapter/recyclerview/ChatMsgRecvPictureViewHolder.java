/*
 * Shows a received image message from its downloaded thumbnail, starting the download when the
 * file is not on disk yet. bindMessage reads the thumbnail status. While it is pending or
 * downloading, or when the local file is missing, the holder registers itself as the message's
 * status callback and shows a default image. The EMCallBack methods then update the progress
 * views. On success they refresh the whole adapter, so the next bind finds the file and loads it
 * with Glide.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.pribevia.dispatcher.BackgroundQueue;
import com.pribevia.dispatcher.R;

import java.io.File;

public class ChatMsgRecvPictureViewHolder extends ChatMsgRecvBaseViewHolder implements EMCallBack {

    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_percentage)
    TextView mTvPercentage;
    @Bind(R.id.view_loading)
    LinearLayout mViewLoading;

    public ChatMsgRecvPictureViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);


        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        switch (body.thumbnailDownloadStatus()) {

            case PENDING:
            case DOWNLOADING:
                mIvPicture.setImageResource(R.drawable.chat_msg_default_image);
                // Registering this holder routes the running download's onProgress, onSuccess and
                // onError calls here.
                message.setMessageStatusCallback(this);
                break;

            default:
                // Every other status lands here, and the file on disk decides the outcome whatever
                // the status says: a present file is shown directly, and a missing one is
                // downloaded again.
                String localThumbUrl = body.thumbnailLocalPath();
                File f = new File(localThumbUrl);
                if (f.exists()) {
                    // 显示本地图片
                    message.setMessageStatusCallback(null);
                    mProgressBar.setVisibility(View.GONE);
                    if (mTvPercentage != null) {
                        mTvPercentage.setVisibility(View.GONE);
                    }
                    Glide.with(itemView.getContext()).load(localThumbUrl)
                            .override(240, 240)
                            .placeholder(R.drawable.chat_msg_default_image)
                            .into(mIvPicture);
                } else {
                    mIvPicture.setImageResource(R.drawable.chat_msg_default_image);
                    message.setMessageStatusCallback(this);
                    // The download is handed to BackgroundQueue instead of being run inside
                    // bindMessage. Its outcome comes back through the callback registered on the
                    // line above.
                    BackgroundQueue.getInstance().runAtFront(new Runnable() {
                        @Override
                        public void run() {
                            EMClient.getInstance().chatManager().downloadThumbnail(message);
                        }
                    });
                }
        }

    }

    @Override
    public void onError(int code, String error) {
        // View.post queues the Runnable on the UI thread, where view changes must happen,
        // whichever thread delivers the callback.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                if (mTvPercentage != null) {
                    mTvPercentage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onProgress(final int progress, String status) {
        itemView.post(new Runnable() {
            @Override
            public void run() {
                if (mTvPercentage != null) {
                    // Example: progress 45 is formatted through fmt_percentage and shown as text
                    // while the spinner is hidden.
                    mTvPercentage.setText(itemView.getContext().getString(R.string.fmt_percentage, progress));
                    mTvPercentage.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        itemView.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                if (mTvPercentage != null) {
                    mTvPercentage.setVisibility(View.GONE);
                }
                // notifyDataSetChanged rebinds every visible item. This holder's bindMessage then
                // runs again, finds the downloaded file and displays it.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
