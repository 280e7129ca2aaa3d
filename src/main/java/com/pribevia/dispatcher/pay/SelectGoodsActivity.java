/*
 * Lets the user pick quantities of goods and returns the chosen ones to the caller. Goods are
 * paged in through the inherited loadData into mGoodItems, which backs a SelectGoodViewHolder
 * adapter whose rows edit each good's quantity in place. After a header refresh finishes,
 * quantities from the SELECTED_GOOD_LIST extra are copied onto the loaded goods by id. The search
 * box swaps the adapter's contents for a filtered list, and submit collects every good in
 * mGoodItems with quantity above zero and finishes with RESULT_OK, putting them under GOOD_LIST.
 */
package com.pribevia.dispatcher.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.net.pojo.request.GetGoodListRequest;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;

public class SelectGoodsActivity extends
		BaseActivity2 implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnHeaderRefreshFinishListener, PullToRefreshView.OnFooterRefreshListener2
{
	public static final String SELECTED_GOOD_LIST = "selected_good_list";
	
	private static final String GOOD_IDS = "good_ids";
	private static final String QUANTITYS = "quantitys";
	private static final String SEND_GOOD_MESSAGE = "send_good_message";
	
	public static final String IS_ADD_CASH_ORDER = "is_add_cash_order";
	
	
	public static final String GOOD_LIST = "good_list";

	@ViewInject(id = R.id.select_good_container)
	PullToRefreshView mSelectGoodContainer;

	@ViewInject(id = R.id.select_good_listview)
	ListView mSelectGoodListView;
	
	@ViewInject(id = R.id.search_custom_edit_text)
	EditText mSearchEditText;

	ArrayList<BindGoods> mGoodItems = new ArrayList<BindGoods>();
	CommonAdapter<BindGoods> mCommonAdapter;
	ArrayList<BindGoods> mSelectedGoodItems;
	ArrayList<BindGoods> mSearchGoodItems;
	
	// 获取商品列表的请求
	GetGoodListRequest mCGetGoodList;
	
	private static final String SELECTED = "已选";
	private static final String ALL = "全部";
	
	public static final String ORDER_DATA = "order_detail";
	
	private Order mOrder;
	
	private double mTotalPrice  = 0;

	@Override
	protected int getContentLayoutResId()
	{
		return R.layout.activity_select_goods;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBackButtonVisibility(true);
		setNavigationTitle("添加商品");
		
		mOrder = (Order) getIntent().getSerializableExtra(ORDER_DATA);
		initSelectGoodList();
		// 初始化搜索框
		initSearchBar();
		// 显示提交按钮
		setSubmitButtonVisibility(true);
		mSubmitView.setOnClickListener(this);

	}
	

	
	/**
	 * 获得所有已选的商品
	 */
	private ArrayList<BindGoods> getSelectedGoodList() {
		// Scans mGoodItems, not the adapter, so a good counts as selected whenever its quantity is
		// positive, even if a search has hidden its row.
		ArrayList<BindGoods> list = new ArrayList<BindGoods>();
		for (BindGoods g: mGoodItems) {
			if (g.getQuantity() > 0) 
			list.add(g);
		}
		return list;
	}

	// 初始化商品信息
	private void initSelectGoodList()
	{
		mCGetGoodList = new GetGoodListRequest();
		// The list request asks for status show starting at page 1; refresh and load-more reuse
		// this same object.
		mCGetGoodList.setStatus("show");
		mCGetGoodList.setPage(1);
		mCommonAdapter = new CommonAdapter<BindGoods>(
				SelectGoodViewHolder.class, mGoodItems, this,
				R.layout.select_good_list_item);
		// 设置list的数据
		mSelectGoodListView.setAdapter(mCommonAdapter);

		loadData(BindGoods.class, LoadMode.init, mCGetGoodList, mSelectGoodContainer, mCommonAdapter, mGoodItems);

		//设置刷新控件的监听
		mSelectGoodContainer.setOnHeaderRefreshListener(this);
		mSelectGoodContainer.setOnFooterRefreshListener(this);
		mSelectGoodContainer.setOnHeaderRefreshFinishListener(this);
	}
	
	// 初始化搜索框
	private void initSearchBar()
	{
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	 String key = s.toString().trim();
            	 
            	 // Which list gets filtered depends on the label of the inherited mCustomBtn,
            	 // tested against the SELECTED constant.
            	 String statusText = mCustomBtn.getText().toString();
            	 
            	 if (!StringUtils.isEmpty(key))
            	 {
            		 // When the label equals SELECTED, the full mGoodItems is filtered; otherwise
            		 // the list last stored in mSelectedGoodItems is filtered.
            		 if (statusText.equals(SELECTED))
         			 {
         				 mSearchGoodItems = getGoodListByKeyWord(mGoodItems, key);
         			 }
         			 else
         			 {
         				 mSearchGoodItems = getGoodListByKeyWord(mSelectedGoodItems, key);
         			 }
            		// The field is pointed at a shallow copy before clear() runs, so the clear and
            		// addAll calls here cannot reach that new list. Its goods stay there for later
            		// filters and for getSelectedGoodList.
            		mGoodItems = (ArrayList<BindGoods>) mGoodItems.clone();
        			mCommonAdapter.clear();
        			mCommonAdapter.addAll(mSearchGoodItems);
            	 }
            	 else
            	 {
            		// With an empty key, the adapter is refilled with either a copy of every
            		// loaded good or a fresh list of goods with quantity above zero, chosen by the
            		// same label test.
            		mCommonAdapter.clear();
       				if (statusText.equals(SELECTED)) {
       					mCommonAdapter.addAll((ArrayList<BindGoods>) mGoodItems.clone());
       				}
       				else  {
       					mSelectedGoodItems = getSelectedGoodList();
       					mCommonAdapter.addAll(mSelectedGoodItems);
                    }
            	 }

             }
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }
              
             @Override
             public void afterTextChanged(Editable s) {
            
             }
           
        });
	}
	
	// 通过关键词过滤掉不相关的商品
	private ArrayList<BindGoods> getGoodListByKeyWord(
			ArrayList<BindGoods> goodItems, String filter)
	{
		ArrayList<BindGoods> filterGoodItems = new ArrayList<BindGoods>();
		for (BindGoods goodItem : goodItems)
		{
			// Case-sensitive substring match on the name: the key 牛奶 keeps 纯牛奶 and drops 面包. The
			// caller never passes an empty key.
			if (goodItem.getName().contains(filter))
			{
				filterGoodItems.add(goodItem);
			}
		}
		return filterGoodItems;
	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.submit:
		
			mSelectedGoodItems = getSelectedGoodList();
			// Submitting with no good above zero shows a toast and keeps the screen open.
			if (mSelectedGoodItems.size() == 0) {
				toast("你还没添加任何商品!");
				return;
			} 
			returnGoodList(mSelectedGoodItems);
			break;
		}
	}
	
	/**
	 * 将已选商品作为结果返回
	 */
	private void returnGoodList(ArrayList<BindGoods> list) {
		Intent intent = new Intent();
		// The chosen goods go under GOOD_LIST, while the earlier selection arrives under
		// SELECTED_GOOD_LIST.
		intent.putExtra(GOOD_LIST,list);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		loadData(BindGoods.class, LoadMode.refresh, mCGetGoodList,
				mSelectGoodContainer, mCommonAdapter, mGoodItems);
	}
	
	@Override
	public void onHeaderRefreshFinish(PullToRefreshView view) {
		// Quantities from the caller's earlier selection are copied by a nested scan onto each
		// loaded good with an equal id. Goods not loaded yet are skipped, and every matching entry
		// in mGoodItems gets the quantity.
		mSelectedGoodItems = (ArrayList<BindGoods>) getIntent().getSerializableExtra(SELECTED_GOOD_LIST);
			for (BindGoods g1 : mSelectedGoodItems) {
				for (BindGoods g2 : mGoodItems) {
					if (g1.getId().equals(g2.getId())) {
						g2.setQuantity(g1.getQuantity());
				   }
				}
			}
		 //通知适配器刷新列表
		 mCommonAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		loadData(BindGoods.class, LoadMode.more, mCGetGoodList,
				mSelectGoodContainer, mCommonAdapter, mGoodItems);
	}

}
