/*
 * Base view holder for chat message rows that shows a message's time, avatar and VIP badge and
 * handles clicks. bindMessage is the entry point: it reads the message from the adapter by
 * position, decides whether to show the timestamp by comparing it with the previous message, loads
 * the avatar, and wires clicks that forward to the listener given through setListener. Subclasses
 * change this behaviour through isTimestampAlwaysShown and shouldShowAvatar, and applyLinkSpans
 * turns URLs in a TextView into clickable spans.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.text.util.LinkifyCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.ui.span.ClickableUrlSpan;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.ViewClicks;

import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChatMsgBaseViewHolder extends RecyclerView.ViewHolder {

  @Bind(R.id.tv_timestamp)
  TextView mTvTimestamp;
  @Bind(R.id.bubble_container)
  View mBubbleContainer;
  @Bind(R.id.message_bubble)
  View mMessageBubble;
  @Bind(R.id.iv_avatar)
  ImageView mIvAvatar;
  @Bind(R.id.iv_avatar_vip)
  ImageView mIvAvatarVip;
  EMMessage message;
  /**
   * Collects the bubble click subscriptions created in bindMessage.
   */
  CompositeSubscription subscriptions = new CompositeSubscription();
  protected final ConversationAdapter adapter;
  /**
   * Read at click time, so a listener set after bindMessage still gets events; while it is null,
   * clicks do nothing and long clicks return false.
   */
  protected ConversationAdapter.MessageActionListener listener;

  public ChatMsgBaseViewHolder(View itemView, ConversationAdapter adapter) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.adapter = adapter;
  }

  /**
   * 消息的时间，与上一条消息时间相近时不显示本条
   * 如果当前消息是第一条，或者子类要求始终显示，则直接显示
   */
  private void bindTimestamp(int position) {
    String time = DateFormatUtils.formatSmart(new Date(message.getMsgTime()));

    mTvTimestamp.setText(time);

    // Example: a row at position 5 hides its time when isWithinThreeMinutes holds for its time and
    // that of position 4. It shows the time when the previous message is null or the check is
    // false.
    if (position == 0 || isTimestampAlwaysShown()) {
      mTvTimestamp.setVisibility(View.VISIBLE);
    } else {
      //取前一条消息判断时间是否相近
      EMMessage prevMessage = adapter.getMessage(position - 1);
      if (prevMessage != null &&
          DateFormatUtils.isWithinThreeMinutes(message.getMsgTime(), prevMessage.getMsgTime())) {
        mTvTimestamp.setVisibility(View.GONE);
      } else {
        mTvTimestamp.setVisibility(View.VISIBLE);
      }
    }
  }

  public void bindMessage(int position) {
    // The message field must be set first, because bindTimestamp and the click handlers read it.
    message = adapter.getMessage(position);
    bindTimestamp(position);

    if (mIvAvatar != null) {
      if (shouldShowAvatar()) {
        String avatarUrl = message.getStringAttribute("avator", "");
        // An empty or missing avatar attribute hides the avatar, and then neither the badge nor
        // the avatar click listeners are updated.
        if (TextUtils.isEmpty(avatarUrl)) {
          mIvAvatar.setVisibility(View.GONE);
        } else {
          GlideUtils.loadImage(itemView.getContext(), avatarUrl, mIvAvatar);
          mIvAvatar.setVisibility(View.VISIBLE);

          boolean isVip = false;
          UserCache shopCache = adapter.getShop();
          // The VIP flag is decided in two steps. With a shop cache, a received message takes the
          // shop's flag and a sent one takes the order's. A non-null customer then overrides this:
          // a received message uses its is_vip attribute, true only for exactly "1", and a sent
          // one again uses the order's flag. With neither present the flag stays false.
          if (shopCache != null) {
            isVip = (EMMessage.Direct.RECEIVE == message.direct())
                ? shopCache.isVipVerify()
                : adapter.getOrder().isVipVerify();
          }
          if (adapter.getCustomer() != null) {
            isVip = (EMMessage.Direct.RECEIVE == message.direct())
                ? message.getStringAttribute("is_vip", "0").equals("1")
                : adapter.getOrder().isVipVerify();
          }

          if (mIvAvatarVip != null)
            mIvAvatarVip.setVisibility(isVip ? View.VISIBLE : View.GONE);

          // Avatar clicks go to onMessageClick and long clicks go to onMessageLongClick, whose
          // result decides whether the long click is consumed.
          mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (null != listener) {
                listener.onMessageClick(message);
              }
            }
          });

          mIvAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              if (null != listener) {
                return listener.onMessageLongClick(message);
              }
              return false;
            }
          });
        }
      } else {
        mIvAvatar.setVisibility(View.GONE);
      }
    }

    if (mMessageBubble != null) {
      // Bubble clicks arrive through the ViewClicks observable and go to onAvatarClick together
      // with the bubble view.
      Subscription s = ViewClicks.clicks(mMessageBubble)
          .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
              if (null != listener) {
                listener.onAvatarClick(message, mMessageBubble);
              }
            }
          });

      subscriptions.add(s);

      mMessageBubble.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (null != listener) {
            return listener.onAvatarLongClick(message, v);
          }
          return false;
        }
      });
    }
  }

  protected void applyLinkSpans(TextView textView, int direct) {
    textView.setMovementMethod(null);

    // direct is passed as the Linkify mask; the text, now spannable, is rewritten only when
    // addLinks reports a match.
    if (LinkifyCompat.addLinks(textView, direct)) {
      CharSequence text = textView.getText();
      Spannable spanText = (Spannable) textView.getText();
      URLSpan[] spans = spanText.getSpans(0, text.length(), URLSpan.class);

      if (spans.length != 0) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan span : spans) {
          String url = span.getURL();
          // Only http and https URLs are swapped for ClickableUrlSpan over the same range. For
          // example, with web and email masks, a web link gets the new span while a mailto link
          // keeps its URLSpan.
          if (URLUtil.isNetworkUrl(url)) {
            int start = spanText.getSpanStart(span);
            int end = spanText.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableUrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }

        textView.setText(builder);
      }
    }
  }

  public void setListener(ConversationAdapter.MessageActionListener listener) {
    this.listener = listener;
  }

  /**
   * Subclasses return true to show the time on every row, whatever the previous message.
   */
  protected boolean isTimestampAlwaysShown() {
    return false;
  }

  /**
   * 是否显示头像
   * 默认显示
   */
  protected boolean shouldShowAvatar() {
    return true;
  }

  public Resources getResources() {
    return itemView.getResources();
  }

  public Context getContext() {
    return itemView.getContext();
  }
}
