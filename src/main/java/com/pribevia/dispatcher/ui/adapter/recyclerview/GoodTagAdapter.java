/*
 * Lists tags with a checkbox each, checked when the tag's id is a key in the selectedTags map
 * given to the constructor. The adapter only reads that map; row clicks go to the inherited
 * listener with the adapter position, and a change to the map shows only after the rows are bound
 * again.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Tag;

import java.util.List;
import java.util.Map;

public class GoodTagAdapter extends ListenerAdapter {
    private List<Tag> tags;
    /**
     * Keyed by tag id; the constructor stores the caller's map itself, so both share it.
     */
    private Map<String, Tag> selectedTags;

    public GoodTagAdapter(Map<String, Tag> selectedTags) {
        this.selectedTags = selectedTags;
    }

    public GoodTagViewHolder createTagHolder(ViewGroup parent, int position) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_good_tag, parent, false);
        return new GoodTagViewHolder(view);
    }

    public void bindTagHolder(final GoodTagViewHolder holder, int position) {
        final Tag tag = tags.get(position);
        holder.mTvItemName.setText(tag.getTagName());

        // With a null map the checkbox is not touched, so it keeps whatever state the view already
        // had.
        if (selectedTags != null) {
            holder.mCheckBox.setChecked(selectedTags.containsKey(tag.getTagId()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so the index matches the current
                    // tags list.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows until setTags supplies a list.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagHolder((GoodTagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createTagHolder(parent, position);
    }
}
