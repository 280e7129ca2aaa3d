/*
 * Lets the user pick exactly one of their shop categories, or create a new one, and returns the
 * chosen ShopCategory. The tag list starts with a blank ShopCategory that stays last. initTagsData
 * prepends the categories from the cate extra in reverse order and preselects the one whose id
 * matches. The submit button returns the selection when the edit text is null or empty; otherwise
 * it sends a create request for the typed name.
 */
package com.pribevia.dispatcher.busi.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.a.BaseActivity;
import com.pribevia.dispatcher.h.ApiClient;
import com.pribevia.dispatcher.h.b.a.AddCateRequest;
import com.pribevia.dispatcher.h.b.a.CategoryListRequest;
import com.pribevia.dispatcher.h.b.b.ShopCategory;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyStoreGoodsCateActivity extends BaseActivity implements
		View.OnClickListener, TagFlowLayout.OnTagClickListener {

	@ViewInject(id = R.id.id_flowlayout)
	TagFlowLayout mTagFlowLayout;
	List<ShopCategory> mCateList;
	TextView mSureBtn;
	public static final int NEW_CATE = 0;
	public static final String EXTRA_CATE_KEY = "extra_cate_key";
	StoreCateTagsAdapter mTagsAdapter;
	EditText edittext;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_shop_cate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle("我的分类");

		setBackButtonVisibility(true);

		this.mSubmitView.setText("确定");
		setSubmitButtonVisibility(true);

		mSubmitView.setOnClickListener(this);

		mCateList = new ArrayList<ShopCategory>();
		// This blank entry stays last, because categories are inserted in front of it.
		mCateList.add(new ShopCategory());

		mTagFlowLayout.setMaxSelectCount(1);
		mTagFlowLayout.setOnTagClickListener(this);

		// The adapter must exist before initTagsData sets selected positions; refresh then redraws
		// after the insertions.
		initTags();
		Intent data = getIntent();
		StoreCateData cateData = (StoreCateData) data
				.getSerializableExtra("cate");
		initTagsData(cateData);
		mTagsAdapter.refresh();
	}

	/**
	 * 初始化标签：1.获取数据，2.获取选中位置，反转并添加到前面 3.选中
	 * 
	 * @param cates
	 */
	private void initTagsData(StoreCateData cates) {
		List<ShopCategory> data = cates.getCates();
		if (null == data) {
			return;
		}
		int selectedId = cates.getSelectedId();
		int selectedPos = -1;
		for (int i = 0; i < data.size(); i++) {
			mCateList.add(0, data.get(i));
			if (data.get(i).getId() == selectedId) {
				// Inserting each item at index 0 reverses the order, so data[i] ends at
				// data.size()-1-i; for [A, B, C] with B selected, the list becomes [C, B, A,
				// blank] and the position is 1. If several ids match, the last one wins.
				selectedPos = data.size() - i - 1;
			}
		}
		if (selectedPos != -1) {
			mTagsAdapter.setSelectedPositions(new int[] { selectedPos });
		}
	}

	private void initTags() {
		mTagsAdapter = new StoreCateTagsAdapter(this, mCateList);
		mTagFlowLayout.setAdapter(mTagsAdapter);
	}

	final void submit() {
		Set<Integer> selectedList = mTagFlowLayout.getSelectedList();
		if (selectedList.size() > 0) {
			// With a max select count of 1 the set holds one position, which is taken as the
			// choice.
			Integer next = selectedList.iterator().next();
			ShopCategory shopCategory = (ShopCategory) mTagsAdapter
					.getTag(next);
			Intent data = new Intent();
			data.putExtra(EXTRA_CATE_KEY, shopCategory);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
			toast("请选择");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmitView) {
			if (edittext == null || TextUtils.isEmpty(edittext.getText().toString())) {
				submit();
			} else {
				addShopCate(true);
			}
		}
	}

	/**
	 * 请求服务器列出我的分类
	 */
	public void reqStoreGoodsCate() {

		LoadingDialog loadingDialog = this
				.showLoadingDialog("正在获取我的分类...");
		ApiClient.request(this, new CategoryListRequest(),
				new StoreCateFetchCallback(this, loadingDialog));
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		return true;
	}

	TextWatcher mTextWatcher = new CateTextWatcher(this);

	/**
	 * 添加商品分类是否需要选中
	 * 
	 * @param cateFlag
	 */
	public void addShopCate(boolean cateFlag) {
		// Needs edittext non-null; an empty name sends nothing.
		String nameCate = edittext.getText().toString();
		if (!TextUtils.isEmpty(nameCate)) {
			addShopCate(nameCate, cateFlag);
		}
	}

	private void addShopCate(String name, boolean cateFlag) {
		AddCateRequest request = new AddCateRequest();
		request.setName(name);
		request.setType(NEW_CATE);
		// A dialog is created and shown directly here, unlike in reqStoreGoodsCate, and handed to
		// the callback together with cateFlag.
		LoadingDialog createLoading = LoadingDialog.create(this, "", "创建分类...");
		createLoading.show();
		ApiClient.request(this, request, new AddShopCateCallback(this,
				createLoading, cateFlag));
	}
}
