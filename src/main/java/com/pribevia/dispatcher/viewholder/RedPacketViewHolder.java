/*
 * Binds FeedItem rows with no per-row work: initViewHoler and setViewHolerValues are both empty,
 * so the row shows its layout unchanged and the list is only passed to the base constructor.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;

import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.FeedItem;

import java.util.List;

/**
 * @see BaseAdapterViewHolder
 */
public class RedPacketViewHolder extends BaseAdapterViewHolder<FeedItem> {


    public RedPacketViewHolder(Context context, List<FeedItem> list) {
        super(context, list);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initViewHoler(int i, View convertView) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setViewHolerValues(int i, View convertView) {

    }
}
