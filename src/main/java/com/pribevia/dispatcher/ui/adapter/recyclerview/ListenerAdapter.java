/*
 * Base adapter that stores a single item-click listener for subclasses to call from their bind
 * code; the listener is null until setListener runs.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;

public abstract class ListenerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
