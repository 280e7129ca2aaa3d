/*
 * Shows a list of feed activity messages, each row with the sender's avatar and name, the time, a
 * reply text or a like icon, and a preview of the feed item. The caller supplies the messages and
 * an optional set of Realm contacts through the two setters, and each setter redraws the whole
 * list. There is only one row layout, so onBindViewHolder casts the holder and passes it to
 * bindMessage, which fills every view from one FeedMessage. Row taps go to the listener inherited
 * from ListenerAdapter, with the row's current layout position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.FeedMessage;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import timber.log.Timber;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

public class BusinessFeedMessagesAdapter extends ListenerAdapter {

    /**
     * These are compared with message.action_type in bindMessage: 1 shows the reply text and 2
     * shows the like icon. They are public and not final, so callers can change which values
     * match.
     */
    public int replyActionType = 1;
    public int likeActionType = 2;

    private Activity activity;
    private LayoutInflater inflater;
    private List<FeedMessage> messages;
    private RealmResults<Contact> users;

    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public BusinessFeedMessagesAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The contacts are used only to look up display names; while this is null, each row shows
     * message.user_name.
     */
    public void setUsers(RealmResults<Contact> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * The list is stored by reference, and notifyDataSetChanged rebinds every visible row.
     */
    public void setMessages(List<FeedMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Like bindMessage, this throws if no list has been set or the position is out of range.
     */
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set, so RecyclerView can lay out before setMessages is
        // called.
        int items = 0;
        if (messages != null && messages.size() > 0) {
            items = messages.size();
        }
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a
        // BusinessFeedMessagesViewHolder.
        bindMessage((BusinessFeedMessagesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_feed_messages_list, parent, false);
        return new BusinessFeedMessagesViewHolder(view);
    }

    private void bindMessage(final BusinessFeedMessagesViewHolder holder, int position) {
        // The handler reads getLayoutPosition when the click happens, not the bound position, so
        // it reports the row's current index even after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        FeedMessage message = messages.get(position);
        if (!TextUtils.isEmpty(message.user_avator)) {
            GlideUtils.loadRoundedImage(activity, message.user_avator, holder.mIvUserAvatar, R.dimen.radius_rounded_avatar2);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled view, so an
            // earlier avatar cannot replace the placeholder later.
            Glide.clear(holder.mIvUserAvatar);
            holder.mIvUserAvatar.setImageResource(R.drawable.ic_avatar_placeholder_40dp);
        }
        holder.mIvAvatarVip.setVisibility(message.isVip() ? View.VISIBLE : View.GONE);
        String displayName = message.user_name;
        if (users != null) {
            // This Realm query runs on every bind. user_id is converted to Long to match the "id"
            // field, and findFirst gives null when no contact matches.
            Contact contact = users.where().equalTo("id", Long.valueOf(message.user_id)).findFirst();
            if (contact != null) {
                displayName = contact.getDisplayName();
            }
        }
        holder.mTvUserName.setText(displayName);
        // add_time is treated as seconds. Multiplying by 1000L keeps the math in long:
        // 1,500,000,000 × 1000 would overflow an int.
        holder.mTvFeedTime.setText(DateFormatUtils.formatRelative(new Date(message.add_time * 1000L)));

        // When action_type matches neither value, both action views keep whatever visibility the
        // recycled row had before.
        if (replyActionType == message.action_type) {
            holder.mIvMessageLike.setVisibility(View.GONE);
            holder.mTvMessageReply.setVisibility(View.VISIBLE);
            holder.mTvMessageReply.setText(message.action_text);
            Timber.d("bindBusinessFeedMessagesViewHolder actionText = %1$s", message.action_text);
        }
        else if (likeActionType == message.action_type) {
            holder.mIvMessageLike.setVisibility(View.VISIBLE);
            holder.mTvMessageReply.setVisibility(View.GONE);
        }
        // feed_type 0, 1 and 3 show feed_brief as an image URL, and 2 shows it as text. The image
        // is loaded only when feed_brief is not empty.
        if (message.feed_type == 0
                || message.feed_type == 1) {
            holder.mTvMessageContent.setVisibility(View.GONE);
            holder.mIvMessageImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message.feed_brief)) {
                Glide.with(activity).load(message.feed_brief).centerCrop().crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp).into(holder.mIvMessageImg);
            }
        }
        else if (message.feed_type == 2) {
            holder.mTvMessageContent.setVisibility(View.VISIBLE);
            holder.mIvMessageImg.setVisibility(View.GONE);
            holder.mTvMessageContent.setText(message.feed_brief);
        }
        else if (message.feed_type == 3) {
            holder.mTvMessageContent.setVisibility(View.GONE);
            holder.mIvMessageImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message.feed_brief)) {
                Glide.with(activity).load(message.feed_brief).centerCrop().crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp).into(holder.mIvMessageImg);
            }
        }
        // Both branches set the visibility, so a recycled row never keeps the video icon from an
        // earlier bind.
        if (8 == message.relation_feed_type) {
            holder.mIvCenterVideoIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.mIvCenterVideoIcon.setVisibility(View.GONE);
        }
    }
}
