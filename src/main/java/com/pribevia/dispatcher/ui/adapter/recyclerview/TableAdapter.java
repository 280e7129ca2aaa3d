/*
 * Lists store tables by name. setTables passes in the list and redraws. A tap on a row's name
 * text, rather than on the whole row, reports the row's layout position to the item listener,
 * which can fetch the table through getTable.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.data.api2.StoreTableList;

import java.util.List;

public class TableAdapter extends ListenerAdapter {

    private List<StoreTableList> tables;

    public StoreTableList getTable(int position){
        return tables.get(position);
    }

    public TableViewHolder createTableViewHolder(ViewGroup parent, int viewType) {
        // The holder receives the parent rather than an already inflated view.
        return new TableViewHolder(parent);
    }

    public void bindViewHolder(final TableViewHolder holder, int position) {
        StoreTableList table = getTable(position);
        holder.mTvTableName.setText(table.table_name);
        holder.mTvTableName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The layout position is read at tap time, so it matches where the row sits on
                    // screen at that moment.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setTables(List<StoreTableList> tables) {
        this.tables = tables;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return null == tables ? 0 : tables.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTableViewHolder(parent, viewType);
    }


}
