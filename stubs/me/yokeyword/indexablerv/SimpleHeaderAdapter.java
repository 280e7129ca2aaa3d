// Stand-in for IndexableRecyclerView 1.3 (me.yokeyword:indexablerecyclerview, not served):
// SimpleHeaderAdapter, header rows made and bound by the IndexableAdapter's content methods; a click
// on one goes to the adapter's content click listener with original position -1.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {

    private final IndexableAdapter<T> adapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType() {
        return IndexableAdapter.TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return adapter.onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        adapter.onBindContentViewHolder(holder, entity);
    }
}
