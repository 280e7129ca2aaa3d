/*
 * A feed holder that adds a link icon, link text and link container to the views bound through
 * BaseBottomButtonBusinessFeedHolder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class LinkBusinessFeedHolder extends BaseBottomButtonBusinessFeedHolder {

    @Bind(R.id.iv_link)
    ImageView mIvLink;
    @Bind(R.id.tv_link)
    TextView mTvLink;
    @Bind(R.id.view_link)
    LinearLayout mViewLink;

    /**
     * Inflates link_business_feed_list_item using parent only for layout parameters. attachToRoot
     * is false because the RecyclerView attaches the row itself. The constructor is
     * package-private, so only classes in this package can create the holder.
     */
    LinkBusinessFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.link_business_feed_list_item, parent, false));
    }

}
