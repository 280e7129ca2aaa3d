/*
 * Lists shelves from a Realm result, highlights the one whose id equals selectedId, and can append
 * one extra "add" item after the last shelf. View type 0 is a shelf row and 1 the add row;
 * onCreateViewHolder and onBindViewHolder both branch on that type. Shelf clicks report the
 * holder's current layout position to GoodShelfItemClickListener, and the add row reports to
 * GoodShelfAddListener. The selection changes through setSelectedId or findSelectedPosition, and
 * setNotifyOnChange decides whether setSelectedId refreshes the list.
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

public class GoodShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface GoodShelfAddListener {
        void onGoodShelfAddItemClick(View v);
    }

    public interface GoodShelfItemClickListener {
        void onShelfItemClick(View v, int layoutPosition);
    }

    private RealmResults<GoodShelf> shelves;
    /**
     * -1 means no selection; findSelectedPosition treats any value of 0 or below the same way.
     */
    private long selectedId = -1;
    /**
     * When false, setSelectedId only stores the id and the list is not refreshed until something
     * else notifies it.
     */
    private boolean notifyOnChange = true;

    /**
     * 列表尾部是否显示一个添加控件
     */
    private boolean showAddItem;

    private LayoutInflater inflater;

    private Activity activity;
    private GoodShelfItemClickListener itemClickListener;
    private GoodShelfAddListener addListener;

    public GoodShelfAdapter(Activity activity) {
        this(activity, null, false);
    }

    public GoodShelfAdapter(Activity activity, RealmResults<GoodShelf> shelves, boolean showAddItem) {
        this.activity = activity;
        this.shelves = shelves;
        this.showAddItem = showAddItem;
        this.inflater = LayoutInflater.from(activity);
    }

    public long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void setAddListener(GoodShelfAddListener addListener) {
        this.addListener = addListener;
    }

    public void setItemClickListener(GoodShelfItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShelves(RealmResults<GoodShelf> shelves) {
        this.shelves = shelves;
        // Always refreshes, regardless of notifyOnChange.
        notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    // Position of the selected shelf; with no selection the first shelf becomes selected
    public int findSelectedPosition() {
        // Example with shelf ids [7, 9, 12]: selectedId 9 returns 1; selectedId -1 returns 0 and
        // sets selectedId to 7 without notifying, so rows already bound keep their old highlight
        // until the next refresh; selectedId 5, found nowhere, returns 0 and stays 5. Null or
        // empty shelves return 0 with no change.
        int position = 0;
        if (shelves != null && shelves.size() > 0) {
            if (selectedId > 0) {
                for (int i = 0; i < shelves.size(); i++) {
                    final GoodShelf shelf = shelves.get(i);
                    if (shelf.getId() == selectedId) {
                        position = i;
                        break;
                    }
                }
            } else {
                final GoodShelf shelf = shelves.get(0);
                selectedId = shelf.getId();
            }
        }

        return position;
    }

    // 1: trailing "add" item, 0: shelf item
    @Override
    public int getItemViewType(int position) {
        // With 3 shelves and showAddItem true, position 3 is the add item; the position > 0 check
        // keeps position 0 a shelf row.
        return showAddItem && (position > 0 && position == shelves.size()) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Null or empty shelves yield no rows at all, so the add item never shows for an empty
        // list.
        if (shelves == null || shelves.size() == 0) {
            return 0;
        }

        return showAddItem ? shelves.size() + 1 : shelves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindShelfHolder((GoodShelfViewHolder) holder, position);
        } else {
            bindAddHolder((GoodShelfAddViewHolder) holder);
        }
    }

    private void bindAddHolder(GoodShelfAddViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addListener != null) {
                    addListener.onGoodShelfAddItemClick(view);
                }
            }
        });
    }

    private void bindShelfHolder(final GoodShelfViewHolder holder, int position) {
        final GoodShelf shelf = shelves.get(position);

        holder.mTvItemName.setText(shelf.getName());
        // Assigned on every bind so a recycled holder drops a stale highlight.
        holder.itemView.setSelected(shelf.getId() == selectedId);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, so it reflects moves since
                    // binding.
                    itemClickListener.onShelfItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder;
        // The int is the view type: 0 gets the shelf layout, any other value the add layout.
        if (position == 0) {
            holder = new GoodShelfViewHolder(inflater.inflate(R.layout.view_item_good_shelf, parent, false));
        } else {
            holder = new GoodShelfAddViewHolder(inflater.inflate(R.layout.view_item_good_shelf_add, parent, false));
        }
        return holder;
    }
}
