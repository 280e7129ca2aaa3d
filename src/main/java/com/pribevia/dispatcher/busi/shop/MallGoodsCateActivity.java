/*
 * Lets the user choose a second-level goods category from two linked lists, plus up to five tags
 * for it, and returns both to the caller. onCreate reads the preset first and second category ids
 * and the tags already chosen, wires both lists to one click listener, then requests the category
 * list. selectPosition marks the preset categories and requests tags once the second one is found;
 * freshSecondCateListView switches the first-level choice. submit needs mCurrentFirstCate and
 * mCurrentSecondCata to point into the same first-level category's list.
 */
package com.pribevia.dispatcher.busi.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.a.BaseActivity;
import com.pribevia.dispatcher.h.ApiClient;
import com.pribevia.dispatcher.h.b.a.CateListRequest;
import com.pribevia.dispatcher.h.b.a.TagsRequest;
import com.pribevia.dispatcher.h.b.b.GoodCate;
import com.pribevia.dispatcher.h.b.b.GoodTag;
import com.pribevia.dispatcher.h.b.b.SecondCate;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MallGoodsCateActivity extends BaseActivity implements
		View.OnClickListener, TagFlowLayout.OnTagClickListener {

	@ViewInject(id = R.id.cate_result_item, click = "onClick")
	private View mCateResultItem;
	@ViewInject(id = R.id.listview_wrapper)
	View mListviewWrapper;
	@ViewInject(id = R.id.cate_result)
	TextView mCateResultTv;
	@ViewInject(id = R.id.id_flowlayout)
	TagFlowLayout mTagFlowLayout;

	@ViewInject(id = R.id.cate_first_list)
	ListView mCateFirstListView;
	@ViewInject(id = R.id.cate_second_list)
	private ListView mCateSecondListView;

	CateFirstAdapter mCateFirstAdapter;
	CateSecondAdapter mCateSecondAdapter;
	List<GoodTag> mTagsList;
	GoodTagsAdapter mTagsAdapter;
	public static final int MAX_TAGS_SELECT = 5;

	public static final String EXTRA_CATE_SECOND = "extra_cate_second";// 传递的二级分类
	public static final String EXTRA_TAGS = "extra_tags";// 传递的标签
	/**
	 * Index of the chosen first-level category in mCateFirstAdapter; -1 in mCurrentSecondCata
	 * means no second-level choice, which submit rejects.
	 */
	int mCurrentFirstCate = 0;
	int mCurrentSecondCata = -1;
	int mFirstCateId;
	private int mSecondCateId;
	private ArrayList<GoodTag> mGoodTags;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_mall_goods_cate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setNavigationTitle("商品分类");
		this.setBackButtonVisibility(true);
		this.setSubmitButtonVisibility(true);
		this.mSubmitView.setText("确定");
		this.mSubmitView.setOnClickListener(this);

		// Missing ids read as 0, which selectPosition then compares against the parsed category
		// ids.
		mFirstCateId = getIntent().getIntExtra("first_cate_id", 0);
		mSecondCateId = getIntent().getIntExtra("second_cate_id", 0);
		GoodTagsContainer containter = new GoodTagsContainer();
		containter = (GoodTagsContainer) getIntent().getSerializableExtra(
				"good_tags");
		// The tags passed in serve only to preselect matching tags on the first tag response in
		// findSelectedTags.
		mGoodTags = containter.getTags();

		// 第一级
		mCateFirstAdapter = new CateFirstAdapter(this);
		mCateFirstListView.setAdapter(mCateFirstAdapter);
		mCateFirstListView.setOnItemClickListener(mOnItemClickListener);

		// 第二级
		mCateSecondAdapter = new CateSecondAdapter(this);
		mCateSecondListView.setAdapter(mCateSecondAdapter);
		mCateSecondListView.setOnItemClickListener(mOnItemClickListener);

		mTagsList = new ArrayList<GoodTag>();
		mTagFlowLayout.setMaxSelectCount(MAX_TAGS_SELECT);
		mTagFlowLayout.setOnTagClickListener(this);

		initTags();

		// initTags must run before any tag response, since findSelectedTags uses mTagsAdapter.
		getDataFromServer();
	}

	private boolean mIsFirst = true;

	/**
	 * The first response preselects incoming tags by id, for example response ids [7,9,12] against
	 * [12,7] give positions [0,2]. Later calls replace the tags, then build a fresh adapter, which
	 * drops earlier selections.
	 */
	final void findSelectedTags(List<GoodTag> responseTagsList) {
		if (mIsFirst) {
			mIsFirst = false;
			mTagsList.addAll(responseTagsList);

			ArrayList<Integer> positions = new ArrayList<Integer>();
			for (int i = 0; i < responseTagsList.size(); i++) {
				for (int j = 0; j < mGoodTags.size(); j++) {
					if (mGoodTags.get(j).getId()
							.equals(responseTagsList.get(i).getId())) {
						positions.add(i);
						break;
					}
				}
			}
			// The adapter takes positions as an int array, so the boxed list is copied across.
			int[] ps = new int[positions.size()];
			for (int i = 0; i < positions.size(); i++) {
				ps[i] = positions.get(i);
			}

			mTagsAdapter.setSelectedPositions(ps);
		} else {
			mTagsList.clear();
			mTagsList.addAll(responseTagsList);
			initTags();
		}
	}

	/**
	 * 设置第二级分类列表数据
	 * 
	 * @param position
	 */
	final void freshSecondCateListView(int position) {
		GoodCate selectedFirstCate = mCateFirstAdapter.getCate(position);
		// The old entry is cleared before the index moves; clicking the current entry clears and
		// then reselects it, so it stays selected.
		mCateFirstAdapter.getCate(mCurrentFirstCate).setSelected(false);
		selectedFirstCate.setSelected(true);
		mCurrentFirstCate = position;
		mCateFirstAdapter.notifyDataSetChanged();
		mCateSecondAdapter.setData(selectedFirstCate.getSecondCates());

		// Reset because the second-level list just changed, and an old index would point into
		// another category's list in submit.
		mCurrentSecondCata = -1;
	}

	/**
	 * 选中指定分类数据
	 * 
	 * @param cates
	 */
	final void selectPosition(List<GoodCate> cates) {
		for (int i = 0; i < cates.size(); i++) {
			GoodCate firstCate = cates.get(i);
			// Ids arrive as strings and are parsed, so a non-numeric id throws
			// NumberFormatException; with no match nothing is selected and mCurrentFirstCate keeps
			// its value.
			if (mFirstCateId == Integer.parseInt(firstCate.getId())) {
				mCurrentFirstCate = i;
				firstCate.setSelected(true);
				mCateSecondAdapter.setData(firstCate.getSecondCates());
				List<SecondCate> secondCates = firstCate.getSecondCates();
				for (int j = 0; j < secondCates.size(); j++) {
					SecondCate secondCate = secondCates.get(j);
					if (mSecondCateId == Integer.parseInt(secondCate.getId())) {
						mCurrentSecondCata = j;
						mCateResultTv.setText(secondCate.getName());
						// Tags are requested only when the preset second-level id is found.
						getTags(secondCate.getId());
						break;
					}
				}

				break;
			}
		}

	}

	/**
	 * 选中第一个
	 * 
	 * @param selectedFirstCate
	 */
	final void selectTheFirstOne(GoodCate selectedFirstCate) {
		// Unlike freshSecondCateListView, this leaves mCurrentFirstCate unchanged, so the selected
		// entry and the index agree only when the index already points at that entry.
		selectedFirstCate.setSelected(true);
		mCateSecondAdapter.setData(selectedFirstCate.getSecondCates());
	}

	/**
	 * 根据分类请求标签
	 * 
	 * @param cateId
	 */
	final void getTags(String cateId) {
		// The dialog is handed to the callback together with this activity.
		LoadingDialog loadingDialog = showLoadingDialog("获取标签...");
		TagsRequest request = new TagsRequest();
		request.setCateId(cateId);
		ApiClient.request(this, request, new TagsFetchCallback(this,
				loadingDialog));
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new CateItemClickListener(
			this);

	@Override
	public void onClick(View v) {
		if (v == mCateResultItem) {
			showOrHideListView();
		} else if (v == mSubmitView) {
			submit();
		}
	}

	private void hideListview() {
		Animation anim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.image_zoom_out2);
		anim.setAnimationListener(new HideAnimationListener(this));
		mListviewWrapper.startAnimation(anim);
	}

	private void showlistview() {
		// Made visible before the zoom-in starts so the animation can be seen; hideListview leaves
		// visibility to its animation listener.
		mListviewWrapper.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.image_zoom_in2);
		mListviewWrapper.startAnimation(anim);
	}

	private void showOrHideListView() {
		boolean selected = false;
		if (!TextUtils.isEmpty(mCateResultTv.getText().toString())) {
			selected = true;
		}

		// While no second-level name is shown, the open lists cannot be closed, so a category must
		// be chosen first.
		if (mListviewWrapper.getVisibility() == View.VISIBLE) {
			if (selected) {
				hideListview();
			}
		} else {
			showlistview();
		}
	}

	private void initTags() {
		mTagsAdapter = new GoodTagsAdapter(this, mTagsList);
		mTagFlowLayout.setAdapter(mTagsAdapter);
	}

	private void getDataFromServer() {
		LoadingDialog loadingDialog = showLoadingDialog("获取商品分类...");
		ApiClient.request(this, new CateListRequest(),
				new CateFetchCallback(this, loadingDialog));
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		// The flag holds whether five tags were selected at the previous click, so the toast shows
		// only when the count is five both then and now.
		if (mShopTips && mTagFlowLayout.getSelectedList().size() == 5) {
			toast("商品标签最多只能添加5个哦~");
		}

		if (mTagFlowLayout.getSelectedList().size() == MAX_TAGS_SELECT) {
			mShopTips = true;
		} else {
			mShopTips = false;
		}

		return true;
	}

	private boolean mShopTips = false;

	private void submit() {
		if (mCurrentSecondCata != -1) {

			Set<Integer> selectedList = mTagFlowLayout.getSelectedList();
			ArrayList<GoodTag> selectedTags = new ArrayList<GoodTag>(
					selectedList.size());
			for (Integer integer : selectedList) {
				GoodTag selectedTag = mTagsAdapter.getTag(integer);
				selectedTags.add(selectedTag);
			}
			GoodTagsContainer tags = new GoodTagsContainer();
			tags.setTags(selectedTags);
			Intent data = new Intent();
			// The SecondCate is taken from the current first-level category's list at
			// mCurrentSecondCata and cast to Serializable for the extra.
			data.putExtra(
					EXTRA_CATE_SECOND,
					(Serializable) mCateFirstAdapter.getCate(mCurrentFirstCate)
							.getSecondCates().get(mCurrentSecondCata));
			data.putExtra(EXTRA_TAGS, tags);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
			toast("请选择商品分类");
		}

	}
}
