/*
 * Lets the user pick up to five attribute keys as tags and returns them to the caller as a string
 * list. The tag list starts with one empty entry that stays last. onCreate binds the adapter to
 * that list, prepends keys cached in default SharedPreferences, then merges the keys from the
 * params_key extra: matches are selected, and unknown keys are inserted just before the empty
 * entry. The submit button either returns the selection or, when the edit text holds text, asks
 * the adapter to add the edited tag.
 */
package com.pribevia.dispatcher.busi.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.a.BaseActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AddParamsActivity extends BaseActivity implements View.OnClickListener,
		TagFlowLayout.OnTagClickListener {

	@ViewInject(id = R.id.id_flowlayout)
	TagFlowLayout mTagFlowLayout;
	List<String> mParamsList;
	TextView mSureBtn;
	public static final int MAX_PARAMS_SELECT = 5;
	public static final String EXTRA_PARAMS_KEY = "extra_params_key";
	private ParamsTagsAdapter mTagsAdapter;
	EditText edittext;

	private final String KEY_TAGS_CACHE = "tags_cache";
	private Set<String> mTagsCache = new HashSet<String>();
	private boolean mShopTips = false;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_addparams;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle("商品属性");

		setBackButtonVisibility(true);

		setSubmitButtonVisibility(true);

		mSubmitView.setText("确定");

		mSubmitView.setOnClickListener(this);

		mParamsList = new ArrayList<String>();
		// This empty entry stays last, because compareTags inserts new keys in front of it.
		mParamsList.add("");

		mTagFlowLayout.setMaxSelectCount(MAX_PARAMS_SELECT);
		mTagFlowLayout.setOnTagClickListener(this);

		// Order matters: getTagsCache and compareTags both use the adapter created here, and
		// cached keys must be in the list before compareTags looks for matches.
		initTags();
		getTagsCache();

		compareTags();

	}

	private String[] mKeys;

	private void compareTags() {
		mKeys = getIntent().getStringArrayExtra("params_key");

		// 获取选中的key与现有对比 相同选中，不同添加并选中
		for (int i = 0; i < mKeys.length; i++) {

			// 默认不存在
			boolean unsame = true;

			for (int j = 0; j < mParamsList.size(); j++) {
				if (mKeys[i].equals(mParamsList.get(j))) {
					mTagsAdapter.select(j);
					unsame = false;
					break;
				}

			}
			if (unsame) {

				// Inserting at size-1 keeps the empty entry last; for example [a, b, ""] becomes
				// [a, b, c, ""], and size-2 = 2 selects c.
				mParamsList.add(mParamsList.size() - 1, mKeys[i]);

				mTagsAdapter.select(mParamsList.size() - 2);

			}

		}
		mTagsAdapter.refresh();
	}

	@SuppressWarnings("deprecation")
	private void getTagsCache() {
		// Copied into a new set because saveTags adds to mTagsCache and writes it back.
		mTagsCache = new HashSet<String>(PreferenceManager.getDefaultSharedPreferences(this)
				.getStringSet(KEY_TAGS_CACHE, new HashSet<String>()));

		if (null == mTagsCache || mTagsCache.size() <= 0) {
			return;
		}

		Iterator<String> iterator = mTagsCache.iterator();
		while (iterator.hasNext()) {
			// Each cached key goes to index 0, so cached keys land before the existing entries in
			// reverse iteration order.
			mParamsList.add(0, iterator.next());
		}
		mTagsAdapter.refresh();
	}

	private void initTags() {
		mTagsAdapter = new ParamsTagsAdapter(this, mParamsList);
		mTagFlowLayout.setAdapter(mTagsAdapter);
	}

	final void saveTags(String tagKey) {
		mTagsCache.add(tagKey);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();
		editor.putStringSet(KEY_TAGS_CACHE, mTagsCache);
		// commit writes synchronously, and the whole set replaces the stored one.
		editor.commit();
	}

	final void submit() {
		Set<Integer> selectedList = mTagFlowLayout.getSelectedList();
		ArrayList<String> selectedTags = new ArrayList<String>(
				selectedList.size());
		for (Integer integer : selectedList) {
			// 默认商品属性key
			String tagKey = (String) mTagsAdapter.getTag(integer);
			selectedTags.add(tagKey);
		}
		Intent data = new Intent();
		data.putExtra(EXTRA_PARAMS_KEY, selectedTags);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmitView) {
			if (edittext == null || TextUtils.isEmpty(edittext.getText().toString())) {
				submit();
			} else {
				mTagsAdapter.addEditedTag();
			}
		}
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {

		// mShopTips records whether five were selected at the previous click, so the toast shows
		// only when the count is five both then and now.
		if (mShopTips && mTagFlowLayout.getSelectedList().size() == 5) {
			toast("商品属性最多只能添加5个哦~");
		}

		if (mTagFlowLayout.getSelectedList().size() == 5) {
			mShopTips = true;
		} else {
			mShopTips = false;
		}

		return false;
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Empty input sets mSureBtn to 保存; any text sets it to 添加.
			if (TextUtils.isEmpty(editable.toString())) {
				mSureBtn.setText("保存");
			} else {
				mSureBtn.setText("添加");
			}
		}
	};
}
