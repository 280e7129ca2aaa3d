/*
 * BaseAdapter that hands row creation and binding to subclasses. getView creates a holder only
 * when no recycled view is given and stores it in the view's tag. On reuse it reads the holder
 * back before calling bindViewHolder.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter<VH extends ViewHolderAdapter.BaseViewHolder> extends BaseAdapter {

    public static class BaseViewHolder {
        protected View itemView;
    }

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH viewHolder, int positoin);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH h;
        if (convertView == null) {
            h = createViewHolder(parent, getItemViewType(position));
            // createViewHolder must set itemView, because that view becomes the row returned to
            // the list.
            convertView = h.itemView;
            convertView.setTag(h);
        } else {
            h = (VH) convertView.getTag();
        }
        bindViewHolder(h, position);
        return convertView;
    }
}
