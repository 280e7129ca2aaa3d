/*
 * Inflates a list row once and caches its child views by id so an adapter's getView can reuse
 * rows. The static get either builds a new holder, which inflates the row and stores itself in the
 * row's tag, or reads the holder back from a recycled row's tag and updates its position. getView
 * then finds each child once and serves later lookups from the SparseArray.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在BaseAdapter的getView(...)方法中通过{@linkplain #getView(int)}方法获取子视图
 */
public class CommonViewHolder {

    private SparseArray<View> views; // 存放View的SparseArray
    private int position; // item的下标
    private View convertView; // 缓存的convertView

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag and assumes any non-null convertView it receives was inflated
        // here.
        convertView.setTag(this);
    }

    /**
     * 静态方法获得ViewHolder
     */
    public static CommonViewHolder get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position) {

        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过ID获得我们的控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // 如果没用缓存过，就findViewById，然后加入SparseArray
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so the caller's target type must match the view's real class or a
        // ClassCastException occurs at the assignment.
        return (T) view;
    }
}
