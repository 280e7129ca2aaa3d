/*
 * Holds a caller-owned list; getCount treats null as empty. The layout registers itself as the
 * only change listener, and notifyDataChanged just forwards to it, because the list itself is not
 * watched. Two hooks choose pre-selected positions, getPreCheckedList and setSelected, and both
 * select nothing by default.
 */
package com.pribevia.dispatcher.ui.widget;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, built for the TagView that will hold
 * it. notifyDataChanged rebuilds the layout's tags.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list reference is kept as given, so later edits to it show up after
        // notifyDataChanged.
        tagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    HashSet<Integer> getPreCheckedList() {
        return new HashSet<>();
    }

    public boolean setSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(TagView tagView, int position, T t);
}
