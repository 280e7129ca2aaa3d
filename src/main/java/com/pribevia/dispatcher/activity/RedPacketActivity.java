/*
 * Shows a pull-to-refresh list of red-packet feed items. onCreate creates one request, one backing
 * list and one adapter, then makes the first load. Pulling the header or the footer reuses the
 * same objects with the refresh and more modes. Fetching, paging and list updates are done by
 * loadData in BaseActivity2, which receives the item class, the mode, the request, the container,
 * the adapter and the list.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.net.pojo.request.GetRedPacketFeedsRequest;
import com.pribevia.dispatcher.net.pojo.response.FeedItem;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.RedPacketViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;

public class RedPacketActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener2 {


    @ViewInject(id = R.id.red_packet_container)
    PullToRefreshView mRedPacketContainer;
    @ViewInject(id = R.id.red_packet_listview)
    ListView mRedPacketListView;
    CommonAdapter<FeedItem> mFeedItemAdapter;
    ArrayList<FeedItem> mFeedItemList;
    /**
     * A single request object is passed to every load, so any state it holds carries over from one
     * call to the next.
     */
    GetRedPacketFeedsRequest mGetRedPacketFeeds;


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("示例平台红包");
        setBackButtonVisibility(true);
        mGetRedPacketFeeds = new GetRedPacketFeedsRequest();
        mFeedItemList = new ArrayList<FeedItem>();
        // Rows are bound by RedPacketViewHolder with the customer_purchase_feed layout.
        mFeedItemAdapter = new CommonAdapter<FeedItem>(RedPacketViewHolder.class
                , mFeedItemList, this, R.layout.customer_purchase_feed);
        mRedPacketListView.setAdapter(mFeedItemAdapter);
        loadData(FeedItem.class,
                LoadMode.init, mGetRedPacketFeeds, mRedPacketContainer, mFeedItemAdapter, mFeedItemList);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(FeedItem.class,
                LoadMode.more, mGetRedPacketFeeds, mRedPacketContainer, mFeedItemAdapter, mFeedItemList);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FeedItem.class,
                LoadMode.refresh, mGetRedPacketFeeds, mRedPacketContainer, mFeedItemAdapter, mFeedItemList);
    }
}
