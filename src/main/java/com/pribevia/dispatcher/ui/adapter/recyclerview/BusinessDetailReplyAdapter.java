/*
 * Shows the replies to a feed item by merging two source lists, forward items and drafts, into one
 * display list in which chosen replies can be pinned to fixed positions. Each source setter and
 * each pin change calls rebuildItems, then redraws everything. getItem, findPosition and
 * bindHolder read the display list, while getItemCount and getItemViewType count the source lists.
 * When both sources are empty, a single TYPE_EMPTY placeholder row is shown. Otherwise each row
 * gets avatar, name, rich reply text and time, and taps go to the OnReplyEventListener.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.span.UserClickSpan;
import com.pribevia.dispatcher.ui.widget.clickable.SpanLinkMovementMethod;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.SpannableTextFormatter;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BusinessDetailReplyAdapter extends LoadStateAdapter {

    /**
     * View type of the lone placeholder row; every other row is type 1.
     */
    public static final int TYPE_EMPTY = 2;
    private Context context;
    /**
     * Source lists; rebuildItems puts forward items before drafts in displayItems.
     */
    private List<FeedReply> forwardItems;
    private List<FeedReply> draftItems;
    /**
     * Merged and reordered list that getItem, findPosition and bindHolder index; pinning only
     * moves entries, so it holds as many entries as both source lists together.
     */
    private List<FeedReply> displayItems = new ArrayList<>();
    private OnReplyEventListener replyEventListener;
    /**
     * Pins, re-sorted by ascending position after every add or resolve.
     */
    private List<SpecialAppoint> specialAppoints = new ArrayList<>();
    private LongSparseArray<String> nameMapper;
    private UserInfo3 contentConfig;

    public BusinessDetailReplyAdapter(Context context, UserInfo3 contentConfig) {
        this.context = context;
        this.contentConfig = contentConfig;
    }

    /**
     * The four position callbacks receive the holder's layout position, which indexes displayItems
     * through getItem. onUserClick receives the id of the user named inside the reply text.
     * refreshPage is fired by the handler passed to bindLoadState.
     */
    public interface OnReplyEventListener {
        void onItemLongClick(int pos);

        void onAvatarClick(int pos);

        void onNameClick(int pos);

        void onItemClick(int pos);

        void onUserClick(long uid);

        void refreshPage();
    }

    public class ViewHolder extends BaseLoadingRecyclerViewHolder {
        @Bind(R.id.iv_head_photo)
        ImageView mIvHeadPhoto;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_avatar_vip)
        ImageView mIvAvatarVip;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.view_item_feed_detail_reply, parent, false));
        }

    }

    public FeedReply getItem(int index) {
        return displayItems.get(index);
    }

    /**
     * Scans in display order and returns the index of the first reply with this id, or -1; the
     * index therefore reflects any pinning.
     */
    public int findPosition(long replyId) {
        int position = 0;
        Iterator<FeedReply> it = displayItems.iterator();
        while(it.hasNext()) {
            FeedReply feedReply = it.next();
            if(feedReply.getId() == replyId) {
                return position;
            }
            position++;
        }
        return -1;
    }

    private void bindHolder(final ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(replyEventListener != null) {
                    replyEventListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
        // Returning true consumes the long press, so it is not also delivered as a click.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(replyEventListener != null) {
                    replyEventListener.onItemLongClick(holder.getLayoutPosition());
                }
                return true;
            }
        });

        // Avatar and name taps get their own callbacks, again with the position read at tap time.
        holder.mIvHeadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyEventListener != null) {
                    replyEventListener.onAvatarClick(holder.getLayoutPosition());
                }
            }
        });

        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyEventListener != null) {
                    replyEventListener.onNameClick(holder.getLayoutPosition());
                }
            }
        });

        FeedReply reply = getItem(position);

        GlideUtils.loadRoundedImage(context, reply.getUserAvatar(), holder.mIvHeadPhoto, R.dimen.radius_rounded_avatar2);
        holder.mIvAvatarVip.setVisibility(reply.isVip() ? View.VISIBLE : View.GONE);
        String name = null;
        // The author name comes from the mapper unless that gives null or empty, in which case the
        // reply's own user name is used.
        if(nameMapper != null) {
            name = nameMapper.get(reply.getUserId());
        }
        if(TextUtils.isEmpty(name)) {
            name = reply.getUserName();
        }
        holder.mTvName.setText(name);

        //rich text
        holder.mTvContent.setVisibility(View.VISIBLE);
        String replyDetail = "";
        String toUserName = "";
        // A toUserId of zero or less means a plain reply. Otherwise the text is built from
        // fmt_business_reply4 with the target's name, resolved the same way as the author's.
        if(reply.getToUserId() <= 0) {
            replyDetail = reply.getReplyDetail();
        } else {
            if(nameMapper != null) {
                toUserName = nameMapper.get(reply.getToUserId());
            }
            if(TextUtils.isEmpty(toUserName)) {
                toUserName = reply.getToUserName();
            }
            replyDetail = context.getString(R.string.fmt_business_reply4, toUserName, reply.getReplyDetail());
        }
        SpannableStringBuilder span = SpannableTextFormatter.formatWithUserInfo(replyDetail, context, holder.mTvContent, contentConfig);
        // Makes the first occurrence of the target's name in the built text clickable. For
        // example, a three-letter name found at index 6 gives a span from 6 to 9. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text inserted
        // at its end does not.
        if(reply.getToUserId() > 0) {
            int startIndex = replyDetail.indexOf(toUserName);
            int endIndex = startIndex + toUserName.length();
            span.setSpan(new UserClickSpan(context, reply.getToUserId(), new UserClickSpan.OnUserClickListener() {
                @Override
                public void onUserClick(long userId) {
                    if(replyEventListener != null) {
                        replyEventListener.onUserClick(userId);
                    }
                }
            }), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.mTvContent.setText(span);
        holder.mTvContent.setMovementMethod(SpanLinkMovementMethod.getInstance());
        // setMovementMethod makes the text clickable, which would take every tap on it from the
        // row; only a tap on a link is its own.
        holder.mTvContent.setClickable(false);
        // Likewise leaves long presses to the row, whose handler calls onItemLongClick.
        holder.mTvContent.setLongClickable(false);


        holder.mTvTime.setVisibility(View.VISIBLE);
        // addTime is taken as seconds and scaled to milliseconds for Date; the 1000L keeps the
        // product a long.
        holder.mTvTime.setText(DateFormatUtils.formatRelative(new Date(reply.getAddTime() * 1000L)));

        holder.bindLoadState(position, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyEventListener != null) {
                    replyEventListener.refreshPage();
                }
            }
        });
    }

    /**
     * TYPE_EMPTY gets the placeholder holder; any other type gets a reply ViewHolder.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case TYPE_EMPTY:
                return new FeedDetailEmptyViewHolder(parent);
            default:
                return new ViewHolder(parent);
        }
    }

    public void setNameMapper(LongSparseArray<String> mapper) {
        nameMapper = mapper;
        notifyDataSetChanged();
    }

    public void setListener(OnReplyEventListener listener) {
        this.replyEventListener = listener;
    }

    /**
     * Counts the source lists rather than displayItems and never returns less than 1, so an empty
     * adapter still has the placeholder row. For example, 3 forward items and 2 drafts give 5, and
     * none give 1.
     */
    @Override
    public int getItemCount() {
        int result = 0;
        if(forwardItems != null) {
            result += forwardItems.size();
        }
        if(draftItems != null) {
            result += draftItems.size();
        }
        return Math.max(1, result);
    }

    @Override
    public int getItemViewType(int position) {
        boolean empty = (forwardItems == null || forwardItems.size() == 0);
        if(empty && (draftItems == null || draftItems.size() == 0)) {
            return TYPE_EMPTY;
        }
        return 1;
    }

    /**
     * Only type 1 rows are bound with reply data; the placeholder row is left as it was created.
     */
    public void dispatchBind(BaseViewHolder holder, int position) {
        switch(getItemViewType(position)) {
            case 1:
                bindHolder((ViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dispatchBind((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Rebuilds displayItems from scratch as forward items followed by drafts, then applies the
     * pins in list order, which is ascending position. For each pin, the matching reply is removed
     * and reinserted at the pinned index. For example, forward [A,B,C] and drafts [D] with D
     * pinned at 0 give [D,A,B,C]. A pin whose reply is not in its source list leaves the list as
     * it is.
     */
    private void rebuildItems() {
        displayItems.clear();
        if(forwardItems != null) {
            displayItems.addAll(forwardItems);
        }
        if(draftItems != null) {
            displayItems.addAll(draftItems);
        }

        int index;
        for(index = 0; index < specialAppoints.size(); index++) {
            SpecialAppoint appoint = specialAppoints.get(index);
            // A pin is skipped when its position is not below the current size. When it passes,
            // removing the reply first shrinks the list by one, and the position stays a valid
            // insert index.
            if(appoint.position >= displayItems.size()) {
                continue;
            }
            if(appoint.draft) {
                if(draftItems == null)  {
                    continue;
                }
                Iterator<FeedReply> iterator = draftItems.iterator();
                while(iterator.hasNext()) {
                    FeedReply feedReply = iterator.next();
                    // Draft pins match on draftId, and a reply with no draftId never matches; only
                    // the first match is moved.
                    if(feedReply.getDraftId() != null && feedReply.getDraftId().equals(appoint.draftId)) {
                        displayItems.remove(feedReply);
                        displayItems.add(appoint.position, feedReply);
                        break;
                    }
                }
            } else {
                if(forwardItems == null) {
                    continue;
                }
                Iterator<FeedReply> iterator = forwardItems.iterator();
                while(iterator.hasNext()) {
                    FeedReply feedReply = iterator.next();
                    // Forward pins match on reply id; only the first matching reply is moved.
                    if(feedReply.getId() == appoint.id) {
                        displayItems.remove(feedReply);
                        displayItems.add(appoint.position, feedReply);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps the caller's list, rebuilds the display list, then redraws everything; setDraftItems
     * does the same for drafts.
     */
    public void setForwardItems(List<FeedReply> items) {
        this.forwardItems = items;
        rebuildItems();
        notifyDataSetChanged();
    }

    public void setDraftItems(List<FeedReply> items) {
        this.draftItems = items;
        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * Pins one reply to a display position. The reply is identified either by id, or by draftId
     * while the draft flag is set.
     */
    public class SpecialAppoint implements Comparable {
        long id;
        String draftId;
        int position;
        boolean draft = false;

        SpecialAppoint(long id, int position) {
            this.id = id;
            draftId = "";
            this.position = position;
        }

        SpecialAppoint(String draftId, int position) {
            draft = true;
            this.id = 0;
            this.draftId = draftId;
            this.position = position;
        }

        /**
         * Orders by position ascending; when the other object is not a SpecialAppoint, this one
         * sorts after it.
         */
        @Override
        public int compareTo(Object o) {
            if(!(o instanceof SpecialAppoint)) {
                return 1;
            }
            SpecialAppoint compare = (SpecialAppoint) o;
            return this.position - compare.position;
        }
    }


    /**
     * Debug log of id pins only; draft pins are skipped.
     */
    private void logSpecialAppoints() {
        Timber.d("=========start===printSpecialAppoint");
        for(SpecialAppoint specialAppoint : specialAppoints) {
            if (!specialAppoint.draft) {
                Timber.d("id = %1$d, pos = %2$d", specialAppoint.id, specialAppoint.position);
            }
        }
        Timber.d("=========end===printSpecialAppoint");
    }

    /**
     * 将刚回复的草稿id和分配的idserver id结合起来，从此该回复以id为用户识别
     * */
    public boolean resolveDraftAppoint(String draftId, long id) {
        // Only the first draft pin with this draftId becomes an id pin, keeping its position. The
        // list is re-sorted, rebuilt and redrawn only when a pin changed, and the return value
        // tells the caller whether one did.
        boolean resolved = false;
        for(int i = 0; i < specialAppoints.size(); i++) {
            SpecialAppoint specialAppoint = specialAppoints.get(i);
            if(specialAppoint.draft && specialAppoint.draftId != null && specialAppoint.draftId.equals(draftId)) {
                specialAppoint.draft = false;
                specialAppoint.id = id;
                resolved = true;
                break;
            }
        }

        if (resolved) {
            Collections.sort(specialAppoints);
            logSpecialAppoints();
            rebuildItems();
            notifyDataSetChanged();
        }
        return resolved;
    }

    /**
     * Returns early if a pin with this id already exists, so the first position given for a reply
     * stays. Otherwise the pin is added and sorted, so rebuildItems applies pins by ascending
     * position, then the list is rebuilt and redrawn.
     */
    public void addSpecialAppoint(long replyId, int pos) {
        for(SpecialAppoint specialAppoint : specialAppoints) {
            if (replyId == specialAppoint.id) {
                return;
            }
        }
        specialAppoints.add(new SpecialAppoint(replyId, pos));
        Collections.sort(specialAppoints);
        logSpecialAppoints();

        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * Works like addSpecialAppoint but is keyed by draftId. The new pin stays a draft pin until
     * resolveDraftAppoint turns it into an id pin.
     */
    public void addDraftAppoint(String replyId, int pos) {
        for(SpecialAppoint specialAppoint : specialAppoints) {
            if (replyId.equals(specialAppoint.draftId)) {
                return;
            }
        }
        specialAppoints.add(new SpecialAppoint(replyId, pos));
        Collections.sort(specialAppoints);
        logSpecialAppoints();

        rebuildItems();
        notifyDataSetChanged();
    }
}
