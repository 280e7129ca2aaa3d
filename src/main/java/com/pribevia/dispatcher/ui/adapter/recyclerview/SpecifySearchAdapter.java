/*
 * Shows search results under one fixed title. Each row has a rounded avatar and a name, and only
 * the first row shows the title block. The title comes from the constructor and the results from
 * setResults, which refreshes every row. Clicks on a row's content view go to the inherited
 * listener with the adapter position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.List;

public class SpecifySearchAdapter extends ListenerAdapter {
    private Context context;
    private CharSequence title;
    private List<SearchItem> results;

    public SpecifySearchAdapter(Context context, CharSequence title) {
        this.context = context;
        this.title = title;
    }

    public SearchItem getResult(int position) {
        return results.get(position);
    }

    public SpecifySearchViewHolder createSpecifySearchViewHolder(ViewGroup parent, int viewType) {
        return new SpecifySearchViewHolder(parent);
    }

    public void bindResult(final SpecifySearchViewHolder holder, int position) {
        SearchItem result = results.get(position);

        // The rounding radius is passed as a dimension resource id, not as a pixel value.
        GlideUtils.loadRoundedImage(context, result.avatar, holder.mIvItemAvatar, R.dimen.radius_rounded_avatar2);
        holder.mTvItemName.setText(result.name);

        // The title block is shown at position 0 and hidden elsewhere. Its text is set only there,
        // since other rows never display it.
        holder.mViewTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            holder.mTvTitle.setText(title);
        }

        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports mViewContent rather than v, and reads the adapter position at click
                // time.
                listener.onItemClick(holder.mViewContent, holder.getAdapterPosition());
            }
        });
    }

    public void setResults(List<SearchItem> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindResult((SpecifySearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSpecifySearchViewHolder(parent, viewType);
    }
}
