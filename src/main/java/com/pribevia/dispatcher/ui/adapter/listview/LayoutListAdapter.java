/*
 * Base adapter for lists that use a single row layout. getView gets a reusable CommonViewHolder
 * for layoutId and passes it, with the item and position, to the subclass's convert to fill.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class LayoutListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int layoutId;

    public LayoutListAdapter(Context c, List<T> datas, int layoutId) {
        context = c;
        // The list is kept by reference, so changes to it show after a notify. getCount calls size
        // on it directly, so datas must not be null.
        items = datas;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
