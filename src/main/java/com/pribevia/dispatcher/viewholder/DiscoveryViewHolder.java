/*
 * Binds one DiscoveryItem into a row: a "new" tag, a picture chosen by screen density, a title,
 * and black separator blocks above and below. The separators depend on where the row sits, so
 * position and list.size() drive them, and for middle rows the item's category is compared with
 * the next item's. initViewHoler must run first because setViewHolerValues uses the fields it
 * fills.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.util.DensityUtil;
import com.pribevia.dispatcher.net.pojo.response.DiscoveryItem;

import java.util.List;

/**
 * @see BaseAdapterViewHolder
 */
public class DiscoveryViewHolder extends BaseAdapterViewHolder<DiscoveryItem> {

    ImageView discoveryImageView;
    TextView discoveryTextView;
    View blockViewBelow;
    View blockViewUp;
    ImageView discoveryNewTagView;
    /**
     * see {@link BaseAdapterViewHolder#BaseAdapterViewHolder(Context, List)}
     *
     * @param context see {@link BaseAdapterViewHolder#BaseAdapterViewHolder(Context, List)}
     * @param list    see {@link BaseAdapterViewHolder#BaseAdapterViewHolder(Context, List)}
     */
    public DiscoveryViewHolder(Context context, List<DiscoveryItem> list) {
        super(context, list);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initViewHoler(int position, View convertView) {
        discoveryImageView = (ImageView) convertView.findViewById(R.id.discovery_image);
        discoveryTextView = (TextView) convertView.findViewById(R.id.discovery_text);
        blockViewBelow = convertView.findViewById(R.id.block_below);
        blockViewUp = convertView.findViewById(R.id.block_up);
        discoveryNewTagView = (ImageView) convertView.findViewById(R.id.discovery_new_tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setViewHolerValues(int position, View convertView) {

        DiscoveryItem item = list.get(position);

        //图片右上角会出现"new"
        if (item.isNew()) {
            discoveryNewTagView.setVisibility(View.VISIBLE);
        } else {
            discoveryNewTagView.setVisibility(View.GONE);
        }

        //判断设备dpi，load相应的图片
        int densityDpi = DensityUtil.getDensityDpi(context);
        // Large is the default, so any density not matched below, such as 160, keeps the large
        // image.
        String imageUrl = item.getLargeImage();
        // Maps density to image size: 240 gives small, 320 gives medium and 480 gives large, and
        // the chosen URL goes to the g_2 chain.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_HIGH://240

                imageUrl = item.getSmallImage();
                break;
            case DisplayMetrics.DENSITY_XHIGH://320
                imageUrl = item.getMediumImage();
                break;
            case DisplayMetrics.DENSITY_XXHIGH://480

                imageUrl = item.getLargeImage();
                break;
        }

        g_2
                .b(context)
                .a(imageUrl)
                .a(discoveryImageView);


        discoveryTextView.setText(item.getTitle());

        // Both blocks are reset to GONE first because a recycled row may still show them from its
        // previous position.
        blockViewUp.setVisibility(View.GONE);
        blockViewBelow.setVisibility(View.GONE);

        //第一项上面的黑色分隔
        if (position == 0) {
            blockViewUp.setVisibility(View.VISIBLE);
        }

        //最后一项下面的黑色分隔
        if (position == list.size() - 1) {
            blockViewBelow.setVisibility(View.VISIBLE);
        }

        //同一竖排，底部没有黑色分隔
        if (position != list.size() - 1 && position != 0) {
            DiscoveryItem nextItem = list.get(position + 1);
            // getCategory must be non-null here, since equals is called on it.
            if (!item.getCategory().equals(nextItem.getCategory())) {
                blockViewBelow.setVisibility(View.VISIBLE);
            }
        }
    }

}
