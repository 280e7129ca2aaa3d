/*
 * Shows one user's messages in a pull-to-refresh list. onCreate reads the title and uid extras,
 * then builds a single GetUserMessagesRequest carrying the uid. That same request, container,
 * adapter and mMessageDetailItems list go to the inherited loadData for the first load, for
 * pull-down refresh and for load-more, so all three paths fill the one list the adapter was built
 * on.
 */
package com.pribevia.dispatcher.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.net.pojo.request.GetUserMessagesRequest;
import com.pribevia.dispatcher.net.pojo.response.UserMessage;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.MessageDetailViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;

// 消息详情页
public class MessageDetailActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener2 {
	// 消息标题常量
	public static final String TITLE_CODE = "title_code";

	/**
	 * Intent extra key whose string value becomes mUid and is sent as the request's uid.
	 */
	public static final String UID_CODE = "uid";

	public String mUid;

	ArrayList<UserMessage> mMessageDetailItems = new ArrayList<UserMessage>();
	// 适配器
	CommonAdapter<UserMessage> mAdapter;
	// 下拉刷新容器
	@ViewInject(id = R.id.message_detail_container)
	PullToRefreshView mMessageDetailContainer;
	// 消息详情列表
	@ViewInject(id = R.id.message_detail_listview)
	ListView mMessageDetailListView;

	// 获取用户消息的请求
	GetUserMessagesRequest mCGetUserMessages;

	@Override
	protected int getContentLayoutResId() {
		// 返回资源ID
		return R.layout.activity_message_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before any of the annotated view fields are used further down.
		super.onCreate(savedInstanceState);

		// 设置标题
		setNavigationTitle(getIntent().getStringExtra(TITLE_CODE));
		// 设置返回按钮
		setBackButtonVisibility(true);

		// 获取uid
		mUid = getIntent().getStringExtra(UID_CODE);

		// 设置刷新监听器
		mMessageDetailContainer.setOnHeaderRefreshListener(this);
		// Both pulls call back into this activity, which maps the header to LoadMode.refresh and
		// the footer to LoadMode.more.
		mMessageDetailContainer.setOnFooterRefreshListener(this);

		// 初始化消息详情列表
		initMessageDetailList();
	}

	/**
	 * 初始化消息详情列表
	 */
	private void initMessageDetailList() {
		// 设置请求参数
		mCGetUserMessages = new GetUserMessagesRequest();
        // The uid is set only here; later refreshes reuse this request, so the uid is never reread
        // from the intent.
        mCGetUserMessages.setUid(mUid);
		// 初始化适配器
		mAdapter = new CommonAdapter<UserMessage>(
				MessageDetailViewHolder.class, mMessageDetailItems, this,
				R.layout.message_detail_item);
		// Starts the first load in LoadMode.init, and the adapter is attached to the list view on
		// the next statement.
		loadData(UserMessage.class, LoadMode.init, mCGetUserMessages,
				mMessageDetailContainer, mAdapter, mMessageDetailItems);
		mMessageDetailListView.setAdapter(mAdapter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新监听
		loadData(UserMessage.class, LoadMode.refresh, mCGetUserMessages,
				mMessageDetailContainer, mAdapter, mMessageDetailItems);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载更多监听
		loadData(UserMessage.class, LoadMode.more, mCGetUserMessages,
				mMessageDetailContainer, mAdapter, mMessageDetailItems);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
