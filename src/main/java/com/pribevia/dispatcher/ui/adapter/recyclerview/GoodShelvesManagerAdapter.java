/*
 * Lists shelves for management: each row shows the name and goods count, plus delete and edit
 * controls. Delete and edit clicks go to a GoodShelvesManagerListener set through setListener,
 * while a click on the row itself goes to the listener inherited from ListenerAdapter. Every
 * callback passes the holder's layout position, read at click time.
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

public class GoodShelvesManagerAdapter extends ListenerAdapter {

    public interface GoodShelvesManagerListener {
        void onShelfDelete(View v, int layoutPosition);
        void onShelfEdit(View v, int layoutPosition);
    }

    private Activity activity;
    private RealmResults<GoodShelf> shelves;
    /**
     * Kept apart from the inherited listener, which receives row clicks only.
     */
    private GoodShelvesManagerListener managerListener;

    public GoodShelvesManagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public GoodShelvesManagerViewHolder createManagerHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_good_shelves_manager, parent, false);
        return new GoodShelvesManagerViewHolder(view);
    }

    public void bindManagerHolder(final GoodShelvesManagerViewHolder holder, int position) {
        final GoodShelf shelf = shelves.get(position);
        // 0 shows both controls; any other value hides them.
        final int type = shelf.getIsDefault();

        holder.mTvGoodShelfName.setText(shelf.getName());
        holder.mTvGoodCount.setText(activity.getString(R.string.fmt_good_count, shelf.getGoodNum()));
        // The default shelf can be neither deleted nor edited
        holder.mViewDelete.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // Attached even when the control is hidden; a GONE view receives no clicks, so this
        // handler only fires for shelves whose type is 0.
        holder.mViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerListener != null) {
                    managerListener.onShelfDelete(view, holder.getLayoutPosition());
                }
            }
        });


        holder.mViewEdit.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.mViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerListener != null) {
                    managerListener.onShelfEdit(view, holder.getLayoutPosition());
                }
            }
        });

        // Clicks on the delete or edit controls are consumed by their own listeners and do not
        // reach this row handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setListener(GoodShelvesManagerListener listener) {
        this.managerListener = listener;
    }

    public void setShelves(RealmResults<GoodShelf> shelves) {
        this.shelves = shelves;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows until setShelves supplies results; binding indexes shelves directly by
        // position.
        return shelves == null ? 0 : shelves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindManagerHolder((GoodShelvesManagerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int passed in is the view type; createManagerHolder always inflates the same layout
        // whatever it is.
        return createManagerHolder(parent, position);
    }


}
