/*
 * Base holder for outgoing messages that shows send state: a spinner or percentage while sending,
 * a failure icon that triggers a resend, and no indicator once sent. bindMessage sets the
 * indicators from the message's current status and, unless it already succeeded, registers the
 * holder as the message's status callback. Each EMCallBack method posts its view changes to
 * itemView so they run on the UI thread. When the layout has the percentage view, it takes the
 * spinner's place during progress.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;

public class ChatMsgSendBaseViewHolder extends ChatMsgBaseViewHolder implements EMCallBack {

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.iv_sent_msg_failure)
    ImageView mIvSentMsgFailure;

    @Nullable
    @Bind(R.id.tv_percentage)
    TextView mTvPercentage;

    public ChatMsgSendBaseViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // Tapping the failure icon hands the currently bound message to the adapter listener for
        // resend; nothing happens if no listener is set.
        mIvSentMsgFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResendMessage(message);
                }
            }
        });

        EMMessage message = this.message;
        // Sent messages need no further updates, so only pending or failed ones get this holder as
        // their status callback.
        if (message.status() != EMMessage.Status.SUCCESS) {
            message.setMessageStatusCallback(this);
        }

        switch (message.status()) {
            case FAIL:
                mIvSentMsgFailure.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                if (mTvPercentage != null) {
                    mTvPercentage.setVisibility(View.GONE);
                }
                break;
            // While sending, the percentage view replaces the spinner if the layout has one; its
            // text is set only in onProgress.
            case INPROGRESS:
                mIvSentMsgFailure.setVisibility(View.GONE);
                if (mTvPercentage != null) {
                    mTvPercentage.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case SUCCESS:
            // SUCCESS and any status not listed above clear all three indicators.
            default:
                mProgressBar.setVisibility(View.GONE);
                mIvSentMsgFailure.setVisibility(View.GONE);
                if (mTvPercentage != null) {
                    mTvPercentage.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public void onSuccess() {
        // post runs the change on the view's UI thread, whatever thread the callback arrives on.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                mIvSentMsgFailure.setVisibility(View.GONE);

                if (mTvPercentage != null) {
                    mTvPercentage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onError(int code, String error) {
        itemView.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                mIvSentMsgFailure.setVisibility(View.VISIBLE);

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
                    // The progress value is passed as the single argument to the fmt_percentage
                    // format string.
                    mTvPercentage.setText(itemView.getContext().getString(R.string.fmt_percentage, progress));
                    mTvPercentage.setVisibility(View.VISIBLE);

                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                mIvSentMsgFailure.setVisibility(View.GONE);
            }
        });
    }
}
