/*
 * Puts a list of header views above another adapter's rows in one RecyclerView list. getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder each check whether a position or view
 * type falls in the header range. If it does not, they pass the call to the wrapped adapter with
 * the header count subtracted. An observer registered in the constructor hears the wrapped
 * adapter's notify calls and repeats them on this adapter. Headers are only ever added, each one
 * reported as an insert at the end of the header block.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows fixed header views above its rows. List position p is the wrapped
 * adapter's position p - getHeaderCount(); the wrapped adapter's changes are passed on shifted by
 * the headers.
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the headers: HEADER_TYPE_BASE + index, below any type a wrapped adapter uses.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;

    /**
     * Raw type, so the typed bind call below needs the unchecked suppression. The observer stays
     * registered on it for this adapter's lifetime.
     */
    private final RecyclerView.Adapter inner;
    /**
     * Header views in display order: index i is list position i and view type HEADER_TYPE_BASE +
     * i. Each View itself becomes a holder's itemView.
     */
    private final List<View> headers = new ArrayList<>();

    public HeaderAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Positions are shifted by the header count read when each event arrives, e.g. an insert
        // at inner position 0 with two headers becomes an insert at list position 2.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not translated into a shifted move; the whole list is reported as
                // changed instead.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // The new header's list position equals its index, e.g. the third header lands at position
        // 2 and pushes every inner row down by one.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For an inner type such as 0 the subtraction wraps to a negative index, and for -1 it
        // gives Integer.MAX_VALUE, so the range check sends those to the wrapped adapter.
        int index = viewType - HEADER_TYPE_BASE;
        if (index >= 0 && index < headers.size()) {
            View header = headers.get(index);
            // Headers added without layout params get full width and their own height; params
            // already set are kept.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are shown as given and need no binding; only positions past the headers are
        // bound, shifted back by the header count.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }
}
