/*
 * Binds a list of Notice objects to rows of the group-notice layout: title, formatted add time,
 * content and an optional image. setData replaces the whole list and refreshes every row; until it
 * is called the adapter has no rows. A row tap goes to the optional listener with the holder's
 * position at the time of the tap.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Notice;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.util.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The notices of a group, newest first as the list is given.
 */
public class NoticeAdapter extends RecyclerView.Adapter<GroupNoticesItemViewHolder> {

    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Created once and reused for every bind; it gives minute precision, year first, in 24-hour
     * time.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Held by reference, not copied; null means no rows.
     */
    private List<Notice> notices;
    private OnItemClickListener listener;

    public NoticeAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Notice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public GroupNoticesItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupNoticesItemViewHolder(inflater.inflate(R.layout.view_item_group_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupNoticesItemViewHolder holder, int position) {
        Notice notice = notices.get(position);
        holder.mTvNoticeTitle.setText(notice.getTitle());
        // The add time is passed to Date as milliseconds since the epoch.
        holder.mTvNoticeTime.setText(timeFormat.format(new Date(notice.getAddTime())));
        holder.mTvNoticeContent.setText(notice.getContent());
        // Both branches set the visibility because a recycled holder may still be hidden or still
        // show an earlier image.
        if (TextUtils.isEmpty(notice.getNoticeImg())) {
            holder.mIvNoticeImage.setVisibility(View.GONE);
        } else {
            holder.mIvNoticeImage.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(activity, notice.getNoticeImg(), holder.mIvNoticeImage);
        }
        // A new listener replaces the old one on every bind. getAdapterPosition is read at click
        // time, so it reflects moves since binding and can be RecyclerView.NO_POSITION while the
        // row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
