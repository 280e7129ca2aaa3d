// Stand-in for IndexableRecyclerView 1.3 (me.yokeyword:indexablerecyclerview, not served):
// IndexableAdapter, which creates and binds the title and content rows that IndexableLayout lists.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    static final int TYPE_TITLE = Integer.MAX_VALUE - 1;
    static final int TYPE_CONTENT = Integer.MAX_VALUE;

    private List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;
    private OnItemContentLongClickListener<T> contentLongClickListener;
    /** Set by the IndexableLayout that shows this adapter. */
    Runnable observer;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    List<T> getItems() {
        return datas;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public void setOnItemContentLongClickListener(OnItemContentLongClickListener<T> listener) {
        contentLongClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    OnItemContentLongClickListener<T> getOnItemContentLongClickListener() {
        return contentLongClickListener;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemContentLongClickListener<T> {
        boolean onItemLongClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
