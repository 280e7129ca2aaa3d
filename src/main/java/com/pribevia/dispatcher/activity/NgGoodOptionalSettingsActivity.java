/*
 * Shows a good's three optional settings as tappable rows: stock, specialty tags and attributes.
 * Each row opens an editor screen. onCreate loads the good by the intent's id and reads four text
 * sizes. Each setup method then fills one row, marks it selected when a value exists and swaps the
 * label and content sizes to match. onClick starts the matching editor for a result with its own
 * request code. onActivityResult, on RESULT_OK, starts a store goods sync, marks this screen
 * RESULT_OK, reloads the good and refreshes the affected row. When the good has no specialty code,
 * the mall category picker runs first and its success leads into the specialty editor.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodTag;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.List;

/**
 * 商品-可选项设置界面
 *
 */
public class NgGoodOptionalSettingsActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * Request codes let onActivityResult tell which editor returned;
	 * RC_GOOD_CATEGORY_FOR_SPECIALTY marks the category step that comes before the specialty
	 * editor.
	 */
	private static final int RC_GOOD_REPERTORY = 48;
	private static final int RC_GOOD_SPECIALTY = 32;
	private static final int RC_GOOD_ATTRIBUTE = 49;
	private static final int RC_GOOD_CATEGORY_FOR_SPECIALTY = 34;
	@ViewInject(id = R.id.rl_good_repertory)
	RelativeLayout rl_good_repertory;
	@ViewInject(id = R.id.rl_good_specialty)
	RelativeLayout rl_good_specialty;
	@ViewInject(id = R.id.rl_good_attribute)
	RelativeLayout rl_good_attribute;
	@ViewInject(id = R.id.tv_good_repertory)
	TextView tv_good_repertory;
	@ViewInject(id = R.id.tv_good_specialty)
	TextView tv_good_specialty;
	@ViewInject(id = R.id.tv_good_attribute)
	TextView tv_good_attribute;
	@ViewInject(id = R.id.tv_label_good_repertory)
	TextView tv_label_good_repertory;
	@ViewInject(id = R.id.tv_label_good_specialty)
	TextView tv_label_good_specialty;
	@ViewInject(id = R.id.tv_label_good_attribute)
	TextView tv_label_good_attribute;
	/**
	 * Pixel text sizes: a row with a value uses the small label and normal content size, and an
	 * empty row uses the normal label and small content size.
	 */
	private float mSettingLabelSize;
	private float mSettingContentSize;
	private float mSettingContentSizeSmall;
	private float mSettingLabelSizeSmall;

	private Good mGood;
	private long mGoodId;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_ng_good_optional_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to -1, so a missing extra_good_id makes the check below throw.
		mGoodId = intent.getLongExtra("extra_good_id", -1);
		if (mGoodId < 0) {
			throw new IllegalStateException("Intent has not good Id!");
		}
		mGood = DatabaseManager.getInstance().getGood(mGoodId);
		if (mGood == null) {
			finish();
			return;
		}

		Resources resources = getResources();
		// getDimensionPixelSize gives whole pixels, and these are later applied with
		// COMPLEX_UNIT_PX so they are not scaled again.
		mSettingLabelSize = resources.getDimensionPixelSize(R.dimen.good_setting_label);
		mSettingLabelSizeSmall = resources.getDimensionPixelSize(R.dimen.good_setting_label_small);
		mSettingContentSize = resources.getDimensionPixelSize(R.dimen.good_setting_text);
		mSettingContentSizeSmall = resources.getDimensionPixelSize(R.dimen.good_setting_text_small);

		setupViews();
		setupViews();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results leave the rows and this screen's result unchanged.
		if (RESULT_OK == resultCode) {
			SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
			setResult(RESULT_OK);
			// The good is reloaded because the editors change it in the database, and every row
			// reads from mGood.
			mGood = DatabaseManager.getInstance().getGood(mGoodId);
			switch (requestCode) {
				// 商品库存
				case RC_GOOD_REPERTORY:
					setupGoodStockViews();
					break;
				case RC_GOOD_SPECIALTY:
					setupGoodSpecialtyViews();
					break;
				case RC_GOOD_ATTRIBUTE:
					setupGoodAttributeViews();
					break;
				// After the category is picked, the specialty row is refreshed and the specialty
				// editor opens with the reloaded category ids; its own result then returns as
				// RC_GOOD_SPECIALTY.
				case RC_GOOD_CATEGORY_FOR_SPECIALTY:
					setupGoodSpecialtyViews();
					Long primaryCategoryId1 = mGood.getPrimaryCategoryId();
					Long secondaryCategoryId1 = mGood.getSecondaryCategoryId();
					startActivityForResult(new Intent(getApplicationContext(), NgGoodSpecialtyActivity.class)
							.putExtra("extra_good_id", mGood.getId())
							.putExtra("extra_good_primary_category_id", primaryCategoryId1)
							.putExtra("extra_good_secondary_category_id", secondaryCategoryId1), RC_GOOD_SPECIALTY);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_good_repertory:
				//商品库存
				startActivityForResult(new Intent(getActivityContext(), NgGoodRepertoryActivity.class)
				.putExtra("extra_good_id", mGood.getId()), RC_GOOD_REPERTORY);
				break;
			case R.id.rl_good_specialty:
				//商品特产 如果未设置则跳转到商品商城分类界面,否则跳转到商品特产界面
				if (TextUtils.isEmpty(mGood.getSpecialtyCode())) {
					startActivityForResult(new Intent(getApplicationContext(), NgGoodMallCategoryListActivity.class)
							.putExtra("extra_good_id", mGood.getId()), RC_GOOD_CATEGORY_FOR_SPECIALTY);
				} else {

					Long primaryCategoryId = mGood.getPrimaryCategoryId();
					Long secondaryCategoryId = mGood.getSecondaryCategoryId();
					startActivityForResult(new Intent(getApplicationContext(), NgGoodSpecialtyActivity.class)
							.putExtra("extra_good_id", mGood.getId())
							.putExtra("extra_good_primary_category_id", primaryCategoryId)
							.putExtra("extra_good_secondary_category_id", secondaryCategoryId), RC_GOOD_SPECIALTY);
				}
				break;
			case R.id.rl_good_attribute:
				//商品属性
				startActivityForResult(new Intent(getActivityContext(), NgGoodAttributesActivity.class)
				.putExtra("extra_good_id", mGood.getId()), RC_GOOD_ATTRIBUTE);
				break;
			default:
				break;
		}
	}

	private CharSequence getGoodsParaNameStr(String NameStr) {

		// Splits on "|;|" into entries and each entry on "|:|", keeping the name before the first
		// "|:|". For example, "color|:|red|;|size|:|L" gives "color，size". An entry with no "|:|"
		// adds only the separator, so "a|;|b|:|c" gives "，b".
		String[] strings = NameStr.split("\\|;\\|");
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			if (i > 0) {
				result.append("，");
			}
			String[] strs = strings[i].split("\\|:\\|");

			if (strs.length > 1 && !TextUtils.isEmpty(strs[0])) {
				result.append(strs[0]);
			}
		}
		return result.toString();
	}

	private void setupGoodAttributeViews() {
		// The listener is re-attached on every refresh; setting the same listener again replaces
		// the old one.
		rl_good_attribute.setOnClickListener(this);

		String attributes = mGood.getAttributes();
		if (!TextUtils.isEmpty(attributes)) {
			tv_good_attribute.setText(getGoodsParaNameStr(attributes));
			rl_good_attribute.setSelected(true);
			tv_label_good_attribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
			tv_good_attribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
		} else {
			tv_good_attribute.setText(R.string.desc_good_attribute);
			rl_good_attribute.setSelected(false);
			tv_label_good_attribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
			tv_good_attribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
		}
	}

	private void setupGoodSpecialtyViews() {
		rl_good_specialty.setOnClickListener(this);

		List<GoodTag> goodTags = mGood.getTags();
		if (goodTags != null && goodTags.size() > 0) {
			StringBuilder sb = new StringBuilder();
			// Tag names are joined with "、". A null or empty tag list shows the placeholder text
			// and leaves the row unselected.
			for (int i = 0; i < goodTags.size(); ++i) {
				if (i > 0) {
					sb.append("、");
				}
				sb.append(goodTags.get(i).getName());
			}
			tv_good_specialty.setText(sb.toString());
			rl_good_specialty.setSelected(true);
			tv_label_good_specialty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
			tv_good_specialty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
		} else {
			tv_good_specialty.setText(R.string.desc_good_specialty);
			rl_good_specialty.setSelected(false);
			tv_label_good_specialty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
			tv_good_specialty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
		}
	}

	private void setupGoodStockViews() {
		rl_good_repertory.setOnClickListener(this);

		// The stock value is compared as text with "9991": an equal value shows the placeholder
		// text with the unset styling, and any other value is shown as a number.
		if ("9991".equals(String.valueOf(mGood.getRepertory().longValue()))) {
			rl_good_repertory.setSelected(false);
			tv_good_repertory.setText(R.string.desc_good_repertory);
			tv_label_good_repertory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
			tv_good_repertory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
		} else {
			rl_good_repertory.setSelected(true);
			tv_good_repertory.setText(mGood.getRepertory() + "");
			tv_label_good_repertory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
			tv_good_repertory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
		}
	}

	/**
	 * Fills all three rows from the current mGood and attaches the click listener to each.
	 */
	private void setupViews() {
		setupGoodStockViews();
		setupGoodSpecialtyViews();
		setupGoodAttributeViews();
	}

}
