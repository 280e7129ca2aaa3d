/*
 * Shows shelves as a single-choice list: each row has the shelf name, its goods count and a radio
 * button checked when the shelf id equals selectedId. Row clicks go to the listener inherited from
 * ListenerAdapter with the adapter position. Moving the check takes a call to setSelectedId, which
 * rebinds every row so only the matching one stays checked.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodShelf;

import io.realm.RealmResults;

public class GoodShelvesChooserAdapter extends ListenerAdapter {
    private Activity activity;
    private RealmResults<GoodShelf> shelves;

    /**
     * Starts at 0, so until setSelectedId is called no row is checked unless a shelf has id 0.
     */
    private long selectedId;

    public GoodShelvesChooserAdapter(Activity activity) {
        this.activity = activity;
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * The position argument is not used; every row shares one layout.
     */
    public GoodShelvesChooserItemViewHolder createChooserHolder(ViewGroup parent, int position) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_good_shelves_chooser, parent, false);
        return new GoodShelvesChooserItemViewHolder(view);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void bindChooserHolder(final GoodShelvesChooserItemViewHolder holder, int position) {
        final GoodShelf shelf = shelves.get(position);
        holder.mTvGoodShelfName.setText(shelf.getName());
        holder.mTvGoodCount.setText(activity.getString(R.string.fmt_good_count, shelf.getGoodNum()));

        // Assigned on every bind, true or false, because holders are recycled.
        holder.mRadioCheck.setChecked(shelf.getId() == selectedId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so the index matches the current
                    // shelves order.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setShelves(RealmResults<GoodShelf> shelves) {
        this.shelves = shelves;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows until setShelves supplies results.
        return shelves == null ? 0 : shelves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChooserHolder((GoodShelvesChooserItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createChooserHolder(parent, position);
    }
}
