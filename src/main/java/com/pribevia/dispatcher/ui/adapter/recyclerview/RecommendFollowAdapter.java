/*
 * Shows recommended users as a checklist with the first five already selected, and reports which
 * ones remain selected. Selection lives in a SparseBooleanArray keyed by list position. The
 * constructor seeds it, each row tap flips one entry and notifies the RecommendFollowListener, and
 * getSelectedItems walks the list collecting the selected users. The last row also shows a no-more
 * label.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.FeedUser;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFollowAdapter extends ListenerAdapter {
    private Context context;
    private List<FeedUser> items;
    private RecommendFollowListener listener;
    /**
     * Positions never put read as false, so only positions stored as true count as selected.
     */
    private SparseBooleanArray selection;

    public RecommendFollowAdapter(Context context, List<FeedUser> items, RecommendFollowListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        selection = new SparseBooleanArray();

        // the first five users start selected
        int sample = Math.min(5, items.size());
        for (int i = 0; i < sample; i++) {
            selection.put(i, true);
        }
    }

    public RecommendFollowViewHolder createFollowViewHolder(ViewGroup parent, int viewType) {
        return new RecommendFollowViewHolder(parent);
    }

    public List<FeedUser> getSelectedItems() {
        List<FeedUser> selectedRecommendedFeedUserList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // The result keeps list order, regardless of the order in which rows were tapped.
            if (selection.get(i))
                selectedRecommendedFeedUserList.add(items.get(i));
        }
        return selectedRecommendedFeedUserList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendFollowViewHolder)holder, position);
    }

    public void bindItem(final RecommendFollowViewHolder holder, int position) {
        FeedUser item = items.get(position);
        GlideUtils.loadRoundedImage(context, item.user_avator, holder.mIvAvatar, R.dimen.radius_rounded_avatar2, R.drawable.ic_personal_avatar);
        holder.setChecked(selection.get(position));
        holder.mTvName.setText(item.feed_user_name);
        holder.mTvDesc.setText(item.verify_desc);

        // Reset first because holders are recycled; only the last position turns the label back
        // on.
        holder.mTvNoMore.setVisibility(View.GONE);
        if (position == getItemCount() - 1) {
            holder.mTvNoMore.setVisibility(View.VISIBLE);
        }
        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the entry for the row's position at tap time and updates only this row's
                // check state, without redrawing the list.
                selection.put(holder.getAdapterPosition(), !selection.get(holder.getAdapterPosition()));
                holder.setChecked(selection.get(holder.getAdapterPosition()));
                if (listener != null)
                    listener.onSelectionChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowViewHolder(parent, viewType);
    }

    public interface RecommendFollowListener {
        void onSelectionChanged();
    }
}
