/*
 * Row holder for a table entry; TableViewHolder$$ViewBinder fills mTvTableName from tv_table_name.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class TableViewHolder extends BaseViewHolder {

    @Bind(R.id.tv_table_name)
    TextView mTvTableName;

    public TableViewHolder(ViewGroup parent) {
        // Passing false leaves attaching to RecyclerView, which adds item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_table, parent, false));
    }
}
