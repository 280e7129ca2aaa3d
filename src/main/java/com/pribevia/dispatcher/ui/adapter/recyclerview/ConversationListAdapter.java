/*
 * Renders a swipeable list of chat-SDK conversations, filling each row's name, avatar, tags and
 * badges from several Realm result sets, then falling back to the last message and finally the
 * conversation id. The fragment passes conversations through setConversations and lookup sets
 * through the other setters, which refresh only once conversations exist. onBindViewHolder routes
 * through bindItem, which runs the group or contact binder and then bindStickState for actions,
 * unread count, time and summary. Row actions close the swipe item via mItemManger and report the
 * row position and numeric ext-field type to the registered OnConversationActionListener.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.data.model.StickyConversation;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.ui.fragment.main.ConversationListFragment;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.DensityUtils;
import com.pribevia.dispatcher.util.GlideUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

public class ConversationListAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter {
    /**
     * Must be set before any row binds, since bindStickState queries it with no null check, unlike
     * the other Realm sets below.
     */
    private RealmResults<StickyConversation> stickList;
    private List<EMConversation> conversations;
    private LayoutInflater inflater;
    private ConversationListFragment fragment;
    private OnConversationActionListener onItemClickListener;
    /**
     * Background for stuck rows; unstuck rows get 0, a fully transparent color.
     */
    private int grayColor;
    private RealmResults<ChatGroup> groupList;
    private RealmResults<Customer> customerList;
    private RealmResults<UserCache> userList;
    private RealmResults<CustomerTag> tagList;
    private RealmResults<OfficialAccount> merchantList;

    /**
     * The fragment must already have a context here, because both the inflater and the gray color
     * are resolved from it once and reused for every row.
     */
    public ConversationListAdapter(ConversationListFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getContext());
        grayColor = ContextCompat.getColor(this.fragment.getContext(), R.color.colorGrayTertiary);
    }

    /**
     * 创建标签
     */
    public static TextView createTagView(Context context, String label) {
        // Sizes are converted from dp so tags look the same on every screen density: 10dp side
        // padding, 2dp top and bottom, and a 5dp right margin that spaces adjacent tags apart.
        int paddingLR = DensityUtils.dpToPx(context, 10.0F);
        int marginEnd = DensityUtils.dpToPx(context, 5.0F);
        int paddingTB = DensityUtils.dpToPx(context, 2.0F);
        TextView tagView = new TextView(context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, marginEnd, 0);
        tagView.setLayoutParams(marginLayoutParams);
        tagView.setBackgroundResource(R.drawable.shape_tag_commodity_normal);
        tagView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        tagView.setText(label);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tagView;
    }

    /**
     * The conversation's ext field must hold a decimal integer; a null or non-numeric value makes
     * Integer.valueOf throw NumberFormatException during binding or inside a click handler.
     */
    private Integer getConversationType(EMConversation conversation) {
        return Integer.valueOf(conversation.getExtField());
    }

    private void bindStickState(ConversationItemViewHolder holder, EMConversation conversation) {
        // A row counts as stuck when a StickyConversation with the same conversationId exists; the
        // result drives the button text, the background and the tag read later on click.
        StickyConversation stick = stickList.where()
                .equalTo("conversationId", conversation.conversationId()).findFirst();
        if (stick != null) {
            // Both branches set this tag, so the click handler's boolean cast always finds a value
            // and reports the state shown when the row was bound.
            holder.mTvStick.setTag(R.id.stick_conversation, true);
            holder.mTvStick.setText(R.string.cancel_stick);
            holder.mViewContent.setBackgroundColor(grayColor);
        } else {
            holder.mTvStick.setText(R.string.stick);
            holder.mTvStick.setTag(R.id.stick_conversation, false);
            holder.mViewContent.setBackgroundColor(0);
        }

        // 监听置顶操作
        holder.mTvStick.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                showToast("点击置顶");

                // The position is read when the click happens, so a row that has moved since
                // binding reports where it is now rather than where it was bound.
                mItemManger.closeItem(holder.getLayoutPosition());
                onItemClickListener.onStick(view, holder.getLayoutPosition()
                        , (boolean) holder.mTvStick.getTag(R.id.stick_conversation)
                        , getConversationType(conversation));
            }
        });

        // 监听删除操作
        holder.mTvDelete.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                showToast("点击删除");

                // The swipe layout is dropped from the manager's shown set before the listener
                // removes the row, and all items are closed afterwards so no recycled row
                // reappears open.
                mItemManger.removeShownLayouts(holder.mSwipeLayout);
                onItemClickListener.onDelete(view, holder.getLayoutPosition(), getConversationType(conversation));
                mItemManger.closeAllItems();
            }
        });

        // 监听取消关注操作
        holder.mTvToggleFollow.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                showToast("点击取消关注");

                mItemManger.closeItem(holder.getLayoutPosition());
                onItemClickListener.onToggleFollow(view, holder.getLayoutPosition(), getConversationType(conversation));
            }
        });

        // 监听会话点击
        holder.mViewItemContent.setOnClickListener(view -> {
            // The swipe item closes on every tap, even with no listener registered.
            mItemManger.closeItem(holder.getLayoutPosition());
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, holder.getLayoutPosition(), getConversationType(conversation));
            }

        });

        // 渲染是否需要取消关注/置顶
        boolean isAppUser = EMClientHelper.isAppUser(conversation.conversationId());
        // SDK app users get delete and follow-toggle actions but no stick; every other
        // conversation gets stick and delete instead.
        if (isAppUser) {
            holder.mTvStick.setVisibility(View.GONE);
            holder.mTvDelete.setVisibility(View.VISIBLE);
            holder.mTvToggleFollow.setVisibility(View.VISIBLE);
        } else {
            holder.mTvStick.setVisibility(View.VISIBLE);
            holder.mTvDelete.setVisibility(View.VISIBLE);
            holder.mTvToggleFollow.setVisibility(View.GONE);
        }

        // 渲染未读
        int unreadMsgCount = conversation.getUnreadMsgCount();
        // The count is always written, but a count of 0 hides the badge.
        holder.mTvMsgUnread.setText(String.valueOf(unreadMsgCount));
        holder.mTvMsgUnread.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);

        // 渲染消息时间
        String formattedTime = "";
        EMMessage lastMessage = conversation.getLastMessage();
        // A conversation with no last message shows an empty time instead of a formatted date.
        if (lastMessage != null) {
            Date messageTime = new Date(lastMessage.getMsgTime());
            formattedTime = DateFormatUtils.formatShortDate(messageTime);
        }
        holder.mTvMsgTime.setText(formattedTime);
        // 渲染摘要
        holder.mTvItemMsg.setText(EMClientHelper.buildConversationSummary(conversation));
    }

    /**
     * Does not display anything; the text is only passed to the tracker's track method.
     */
    private void showToast(String msg) {
        Tracker.getInstance().track(msg);
    }

    /**
     * Binds one row: group conversations use bindGroupItem, all others bindContactItem.
     */
    private void bindItem(ConversationItemViewHolder holder, int position) {
        EMConversation conversation = getConversation(position);
        if (conversation.isGroup()) {
            bindGroupItem(holder, conversation);
        } else {
            bindContactItem(holder, conversation);
        }
        // Runs after the name and avatar binders because it also replaces the click listeners and
        // action visibility on the recycled holder.
        bindStickState(holder, conversation);
        // Registers this row with the swipe manager so its open or closed state follows the
        // position.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Group name precedence is local ChatGroup, then the SDK group's name when the SDK knows the
     * group, then the last message's group_name attribute, then the group id; the icon comes from
     * the local record or else the group_icon attribute.
     */
    private void bindGroupItem(ConversationItemViewHolder holder, EMConversation conversation) {
        // 隐藏标签
        holder.mViewShoppingTags.setVisibility(View.GONE);
        // 群会话的信息
        holder.mTvRemindMe.setVisibility(EMClientHelper.isFavoriteGroup(conversation.conversationId()) ? View.VISIBLE : View.GONE);
        String groupId = conversation.conversationId();
        EMMessage lastMessage = conversation.getLastMessage();

        String icon = "";
        String groupNickName = "";
        if (groupList != null) {
            ChatGroup localGroup = groupList.where().equalTo("groupId", groupId).findFirst();
            if (localGroup != null) {
                // 尝试从本地获取
                icon = localGroup.getAvatar();
                groupNickName = localGroup.getGroupName();
            }
        }
        // 获取环信上的信息
        EMGroup emGroup = EMClient.getInstance()
                .groupManager().getGroup(groupId);

        // Overrides the local name whenever the SDK has the group, even when the local record
        // already supplied one.
        if (emGroup != null) {
            groupNickName = emGroup.getGroupName();
        }

        // Message attributes fill only fields that are still empty; the empty string default keeps
        // a missing attribute from replacing anything.
        if (lastMessage != null) {
            if (TextUtils.isEmpty(icon)) {
                icon = lastMessage.getStringAttribute("group_icon", "");
            }
            if (TextUtils.isEmpty(groupNickName)) {
                groupNickName = lastMessage.getStringAttribute("group_name", "");
            }
        }

        // Guarantees a visible label: a group unknown locally, to the SDK and to its last message
        // shows its raw id.
        if (TextUtils.isEmpty(groupNickName)) {
            groupNickName = groupId;
        }


        // Center-crops first and then rounds all four corners with the avatar radius and zero
        // margin; the default group drawable serves as both placeholder and error image.
        Glide.with(fragment)
                .load(icon)
                .bitmapTransform(
                        // 渲染圆角
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(fragment.getContext())
                        , new jp.wasabeef.glide.transformations.RoundedCornersTransformation(fragment.getContext()
                                , fragment.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                )
                .centerCrop()
                .error(R.drawable.ic_avatar_group_default)
                .placeholder(R.drawable.ic_avatar_group_default)
                .into(holder.mIvItemAvatar);
        // Group rows never show the VIP badge; it is reset here because the holder may have shown
        // it for a contact.
        holder.mIvAvatarVip.setVisibility(View.GONE);
        holder.mTvItemName.setText(groupNickName);
    }

    /**
     * Resets the remind badge, tags and VIP badge first, since the holder may be recycled from
     * another row, then looks up the name and avatar by the numeric type.
     */
    private void bindContactItem(ConversationItemViewHolder holder, EMConversation conversation) {
        String emId = conversation.conversationId();
        EMMessage lastMessage = conversation.getLastMessage();

        // 隐藏会话群组中提醒我的角标
        holder.mTvRemindMe.setVisibility(View.GONE);
        // 隐藏标签
        holder.mViewShoppingTags.setVisibility(View.GONE);
        // 会话的名字和头像
        String displayName = "";
        String avatar = "";

        int type = getConversationType(conversation);

        holder.mIvAvatarVip.setVisibility(View.GONE);
        // Type 0 looks up a Customer by emUid and, if one is found, shows that customer's tags.
        if (type == 0) {
            if (customerList != null) {
                Customer customer = customerList.where()
                        .equalTo("emUid", emId).findFirst();
                if (customer != null) {
                    displayName = customer.getDisplayName();
                    avatar = customer.getAvatar();

                    if (tagList != null) {
                        // 展示前三的标签
                        RealmResults<CustomerTag> thisTagList = tagList.where()
                                .equalTo("custId", customer.getCustId())
                                .findAllSorted("cnt", Sort.DESCENDING);

                        // A customer with no tags keeps the tag container hidden, as reset above.
                        if (thisTagList.size() > 0) {
                            holder.mViewShoppingTags.setVisibility(View.VISIBLE);
                            // 清空旧的标签
                            holder.mViewShoppingTags.removeAllViews();
                            final int topCount = 3;
                            // Tags are sorted by cnt descending, so five tags show the three
                            // highest counts and two tags show both.
                            int validSize = Math.min(thisTagList.size(), topCount);
                            List<CustomerTag> targetTags = thisTagList.subList(0, validSize);

                            for (CustomerTag targetTag : targetTags) {
                                TextView tagView = createTagView(fragment.getContext(), targetTag.getShortTagName());
                                holder.mViewShoppingTags.addView(tagView);
                            }
                        }
                    }
                }
            }
        } else if (4 == type) {
            // Type 4 matches a UserCache whose uid is parsed from the conversation id.
            if (userList != null) {
                UserCache user = userList.where()
                        .equalTo("uid", EMClientHelper.parseLqUserId(emId)).findFirst();
                if (user != null) {
                    displayName = user.getDisplayName();
                    avatar = user.getAvatar();
                    // Only this branch can show the VIP badge, and only for a verified user.
                    holder.mIvAvatarVip.setVisibility(user.isVipVerify() ? View.VISIBLE : View.GONE);
                }
            }
        } else if (2 == type) {
            if (merchantList != null) {
                OfficialAccount merchant = merchantList.where()
                        .equalTo("emUid", emId)
                        .findFirst();
                if (merchant != null) {
                    // Type 2 fills name and logo from the matching OfficialAccount; any other type
                    // skips the local lookup.
                    displayName = merchant.realmGet$name();
                    avatar = merchant.realmGet$logo();
                }
            }
        }

        // Only a received last message is used as a fallback, because its attributes describe the
        // other party; for a sent message they would describe the current user.
        if (lastMessage != null && EMMessage.Direct.RECEIVE == lastMessage.direct()) {
            // 是接收的消息
            if (TextUtils.isEmpty(avatar)) {
                // The avator key is tried before avatar, and the second is read only when the
                // first is empty.
                avatar = lastMessage.getStringAttribute("avator", "");
                if (TextUtils.isEmpty(avatar)) {
                    avatar = lastMessage.getStringAttribute("avatar", "");
                }
            }

            if (TextUtils.isEmpty(displayName)) {
                displayName = lastMessage.getStringAttribute("nickname", "");
            }
        }

        // As with groups, the conversation id is the last resort for the name.
        if (TextUtils.isEmpty(displayName)) {
            displayName = emId;
        }

        // 渲染头像
        GlideUtils.loadRoundedImage(fragment.getContext(), avatar, holder.mIvItemAvatar, R.dimen.radius_rounded_avatar1);
        holder.mTvItemName.setText(displayName);
    }

    public int getCount() {
        return groupList != null ? groupList.size() : 0;
    }

    /**
     * 返回条目中滑动布局的 id
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    /**
     * viewType is ignored; every row uses the same holder type.
     */
    public ConversationItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ConversationItemViewHolder(parent);
    }

    public void bindViewHolder(ConversationItemViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public void setOnItemClickListener(OnConversationActionListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Each lookup setter refreshes only once a conversation list exists, because binding reads
     * conversations by position.
     */
    public void setStickList(RealmResults<StickyConversation> stickList) {
        this.stickList = stickList;
        if (conversations != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always refreshes, so passing null clears the list, since getItemCount then returns 0.
     */
    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    /**
     * Throws if called before setConversations or with a position outside the list.
     */
    public EMConversation getConversation(int position) {
        return conversations.get(position);
    }

    public void setMerchantList(RealmResults<OfficialAccount> merchantList) {
        this.merchantList = merchantList;
        if (conversations != null) {
            notifyDataSetChanged();
        }
    }

    public void setGroupList(RealmResults<ChatGroup> groupList) {
        this.groupList = groupList;
        if (conversations != null) {
            notifyDataSetChanged();
        }
    }

    public void setCustomerList(RealmResults<Customer> customerList) {
        this.customerList = customerList;
        if (conversations != null) {
            notifyDataSetChanged();
        }
    }

    public void setUserList(RealmResults<UserCache> userList) {
        this.userList = userList;
        if (conversations != null) {
            notifyDataSetChanged();
        }
    }

    public void setTagList(RealmResults<CustomerTag> tagList) {
        this.tagList = tagList;
        if (conversations != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds and stickList is not queried before
        // conversations arrive.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ConversationItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Each callback gets the ext-field type from getConversationType; onStick also receives the
     * stuck state that was shown on the row when it was tapped.
     */
    public interface OnConversationActionListener {
        // 置顶回调
        void onStick(View view, int position, boolean isSticking, int type);

        // 删除回调
        void onDelete(View view, int position, int type);

        // 关注回调
        void onToggleFollow(View view, int position, int type);

        // 条目点击回调
        void onItemClick(View view, int position, int type);
    }
}
