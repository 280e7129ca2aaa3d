/*
 * Lists a stored good's attributes, lets the user edit or add them, and uploads the result.
 * onCreate loads the good from the local database and hands its attributes string to
 * AttributeLoadTask. That task parses the pairs into mAttributeList (presets first, then custom
 * names) and mAttributeValueMap off the main thread, before the adapter is attached. Row taps open
 * the setting or creation screen for a result, and onActivityResult updates the maps, refreshes
 * the list and counts edits in mEditCount. Save uploads the joined value map only when that count
 * is nonzero, stores the returned commodity and finishes with RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class     NgGoodAttributesActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    /**
     * Request codes that tell onActivityResult whether a result comes from the creation screen or
     * from editing an existing row.
     */
    private static final int RC_ADD_ATTRIBUTE = 12;
    private static final int RC_EDIT_ATTRIBUTE_VALUE = 13;

    /**
     * Row types read from each GoodAttribute's viewType. The ListView needs the type count to keep
     * one recycling pool per type, so an add row is never reused for an attribute row.
     */
    public static final int VIEW_TYPE_ATTRIBUTE = 0;
    public static final int VIEW_TYPE_ATTRIBUTE_ADD = 1;
    public static final int VIEW_TYPE_COUNT = 2;

    @ViewInject(id = R.id.lv_good_attributes)
    ListView lv_good_attributes;
    @ViewInject(id = R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Name-to-attribute lookup that is rebuilt on each parse and extended when a new attribute is
     * added. Being static, it is shared by every instance and outlives this one.
     */
    public static Map<String, GoodAttribute> sGoodAttributeMap = new HashMap<String, GoodAttribute>();

    private long mGoodId;
    private Good mGood;
    private List<GoodAttribute> mAttributeList = new ArrayList<GoodAttribute>();
    private GoodAttribute mAddAttribute;
    /**
     * Maps attribute name to value for this good. Only names present here count as set, and this
     * map alone is what gets uploaded.
     */
    private Map<String, String> mAttributeValueMap = new HashMap<String, String>();
    private AttributeLoadTask mTask;
    /**
     * Number of edit or add results received. Zero lets the save button close the screen without a
     * network call.
     */
    private int mEditCount;
    private AttributeAdapter mAdapter;
    private float mSettingLabelSize;
    private float mSettingLabelSizeSmall;
    private float mSettingContentSize;
    private float mSettingContentSizeSmall;
    private p mRequest;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_attributes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the default when the extra is absent, so any negative id is treated as a missing
        // extra and fails fast.
        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        if (mGoodId < 0) {
            throw new IllegalStateException("Intent has not good Id!");
        }
        mGood = DatabaseManager.getInstance().getGoodById(mGoodId);
        // A good missing from the database just closes the screen. None of the views, listeners or
        // the load task are set up.
        if (mGood == null) {
            finish();
        } else {
            // Sentinel attribute rendered as the trailing add row. The adapter returns it for the
            // position after the list, and its viewType sends taps to the creation screen.
            mAddAttribute = new GoodAttribute("新增商品属性");
            mAddAttribute.viewType = VIEW_TYPE_ATTRIBUTE_ADD;

            Resources res = getResources();
            // Pixel sizes used by getView to swap emphasis. A set attribute gets the small label
            // with normal content, and an unset one gets the normal label with small content.
            mSettingLabelSize = res.getDimensionPixelSize(R.dimen.good_setting_label);
            mSettingLabelSizeSmall = res.getDimensionPixelSize(R.dimen.good_setting_label_small);
            mSettingContentSize = res.getDimensionPixelSize(R.dimen.good_setting_text);
            mSettingContentSizeSmall = res.getDimensionPixelSize(R.dimen.good_setting_text_small);

            mCustomBtn.setText(R.string.save);
            mCustomBtn.setVisibility(View.VISIBLE);
            mCustomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditCount > 0) {
                        saveGoodAttribute();
                    } else {
                        finish();
                    }
                }
            });

            lv_good_attributes.setOnItemClickListener(this);
            doLoadingDataTask(mGood.getAttributes());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * Cancels any running load before starting a new one, so only the latest parse ends in
     * onPostExecute.
     */
    private void doLoadingDataTask(String attrubutes) {
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new AttributeLoadTask();
        mTask.execute(attrubutes);
    }

    /**
     * Joins entries as key|:|value separated by |;|, the format parseGoodAttribute splits. For
     * {color=red, size=L} the result is color|:|red|;|size|:|L, in HashMap iteration order, so
     * insertion order is not kept. An empty map gives an empty string.
     */
    private String getGoodParams(Map<String, String> paramMap) {
        StringBuilder builder = new StringBuilder("");
        int i = 0;
        for (Map.Entry<String, String> param : paramMap.entrySet()) {
            if (i > 0) {
                builder.append("|;|");
            }
            builder.append(param.getKey() + "|:|" + param.getValue());
            i++;
        }
        return builder.toString();
    }

    private void parseGoodAttribute(String goodInfo) {
        // Presets go in at index 0 so they lead the list whether or not the good has values for
        // them. Custom names are appended after them.
        mAttributeList.addAll(0, GoodAttribute.PRESET_LIST);

        sGoodAttributeMap.clear();
        if (!TextUtils.isEmpty(goodInfo)) {
            // The separators are regex-escaped because | is the alternation character in
            // String.split.
            String[] paramsList = goodInfo.split("\\|;\\|");
            for (String params : paramsList) {
                String pair[] = params.split("\\|:\\|");
                // Skips malformed pieces. In color|:|red|;|bad|;|x|:| the piece bad splits to one
                // element, and x|:| also gives one because split drops trailing empty strings. A
                // piece like a|:|b|:|c keeps only b as its value.
                if (pair == null || pair.length < 2) {
                    continue;
                }

                String key = pair[0];
                String value = pair[1];
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                // Preset names reuse the shared preset object, which is already in the list, so
                // only unknown names add a row. A name repeated in the string overwrites its
                // earlier value.
                if (GoodAttribute.PRESET_MAP.containsKey(key)) {
                    sGoodAttributeMap.put(key, GoodAttribute.PRESET_MAP.get(key));
                } else {
                    GoodAttribute attribute = new GoodAttribute(key);
                    mAttributeList.add(attribute);
                    sGoodAttributeMap.put(key, attribute);
                }
                mAttributeValueMap.put(key, value);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case RC_ADD_ATTRIBUTE:
                    // The new name is appended as a custom row and its value is stored. After
                    // notifyDataSetChanged the row appears just above the add row.
                    if (data != null && mAttributeList.size() > 0) {
                        String attributeName = data.getStringExtra("extra_good_attribute_name");
                        String attributeValue = data.getStringExtra("extra_good_attribute_value");
                        GoodAttribute newAttribute = new GoodAttribute(attributeName);
                        mAttributeList.add(newAttribute);
                        sGoodAttributeMap.put(attributeName, newAttribute);
                        mAttributeValueMap.put(attributeName, attributeValue);
                        mAdapter.notifyDataSetChanged();
                        mEditCount++;
                    }
                    break;
                case RC_EDIT_ATTRIBUTE_VALUE:
                    if (data != null && mAttributeList.size() > 0) {
                        String attributeName = data.getStringExtra("extra_good_attribute_name");
                        String attributeValue = data.getStringExtra("extra_good_attribute_value");
                        // An empty value removes the key. The row then falls back to its tip or
                        // placeholder, and the name is left out of the uploaded params.
                        if (TextUtils.isEmpty(attributeValue)) {
                            mAttributeValueMap.remove(attributeName);
                        } else {
                            mAttributeValueMap.put(attributeName, attributeValue);
                        }
                        mAdapter.notifyDataSetChanged();
                        mEditCount++;
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Attribute rows pass the current value, possibly null, so the setting screen can pre-fill
        // it. The trailing add row starts the creation screen with no extras.
        if (mAdapter.getItemViewType(position) == VIEW_TYPE_ATTRIBUTE) {
            GoodAttribute attribute = mAdapter.getAttribute(position);
            String attributeValue = mAttributeValueMap.get(attribute.getName());
            startActivityForResult(new Intent(getActivityContext(), NgGoodAttributeSettingActivity.class)
                    .putExtra("extra_good_attribute_name", attribute.getName())
                    .putExtra("extra_good_attribute_value", attributeValue), RC_EDIT_ATTRIBUTE_VALUE);
        } else {
            startActivityForResult(new Intent(getActivityContext(), NgGoodAttributeCreationActivity.class)
                    , RC_ADD_ATTRIBUTE);
        }
    }

    /**
     * 保存修改
     */
    protected void saveGoodAttribute() {
        // The dialog is cancellable. Its cancel listener acts on the pending request held in
        // mRequest and clears the field, which the response callback also clears when it runs.
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });

        // 构建请求参数
        GoodUpdateRequest request = new GoodUpdateRequest();
        // Ids are sent as strings. The params string carries the full current value map, not just
        // the edited entries.
        request.setGoodId(""+mGood.getGoodId());
        request.setStoreId(""+mGood.getStoreId());
        request.setParams(getGoodParams(mAttributeValueMap));

        mRequest = ApiClient.updateGood(NgGoodAttributesActivity.this, request, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String errorMsg) {
                mRequest = null;
                if (success) {
                    // On success the returned commodity is passed to
                    // CommodityListActivity.insertCommodityToDB before finishing with RESULT_OK.
                    // On failure the dialog closes and the screen stays open with the error
                    // toasted, so the user can save again.
                    CommodityInfo commodityInfo = response.parseData(CommodityInfo.class);
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), commodityInfo);

                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    toast(errorMsg);
                }
            }
        });
    }

    private class AttributeLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            parseGoodAttribute(params[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The save button stays unclickable while parsing so a save cannot start before the
            // maps are filled. onPostExecute re-enables it.
            mCustomBtn.setClickable(false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing mTask first leaves onDestroy nothing to cancel. The adapter is created only
            // here, so mAdapter stays null until the first load finishes.
            mTask = null;
            progressBar.setVisibility(View.GONE);
            lv_good_attributes.setVisibility(View.VISIBLE);
            mAdapter = new AttributeAdapter();
            lv_good_attributes.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mCustomBtn.setClickable(true);
        }
    }

    /**
     * Holds the label, content and state views of an attribute row so getView does not look them
     * up on every bind.
     */
    private static class AttributeViewHolder extends BaseViewHolder {
        public TextView labelView;
        public TextView contentView;
        public ImageView stateView;

        public AttributeViewHolder(View rootView) {
            super(rootView);

            labelView = (TextView) itemView.findViewById(R.id.tv_label_good_attribute);
            contentView = (TextView) itemView.findViewById(R.id.tv_good_attribute);
            stateView = (ImageView) itemView.findViewById(R.id.iv_good_attribute_item_state);
        }
    }

    private class AttributeAdapter extends BaseAdapter {

        public GoodAttribute getAttribute(int position) {
            // Any position at or past the list size maps to the add sentinel. With 3 attributes,
            // positions 0 to 2 return list entries and position 3 returns mAddAttribute.
            return position < mAttributeList.size() ? mAttributeList.get(position) : mAddAttribute;
        }

        @Override
        public int getCount() {
            // One extra row for the trailing add entry.
            return mAttributeList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getAttribute(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            BaseViewHolder viewHolder = null;
            if (convertView == null) {
                if (viewType == VIEW_TYPE_ATTRIBUTE) {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.list_item_good_attribute, parent, false);
                    viewHolder = new AttributeViewHolder(convertView);
                } else {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.list_item_good_add_attribute, parent, false);
                    viewHolder = new BaseViewHolder(convertView);
                }
            } else {
                // A recycled view comes from the pool of its own view type, so the tag can be cast
                // to the matching holder type below.
                viewHolder = (BaseViewHolder) convertView.getTag();
            }

            if (viewType == VIEW_TYPE_ATTRIBUTE) {
                AttributeViewHolder vh = (AttributeViewHolder) viewHolder;
                GoodAttribute attribute = getAttribute(position);
                vh.labelView.setText(attribute.getName());
                // A name with a stored value shows that value and marks the label, content and
                // state icon as selected. Otherwise the row shows the attribute's tip, or 未设置 when
                // there is none.
                if (mAttributeValueMap.containsKey(attribute.getName())) {
                    vh.stateView.setSelected(true);
                    vh.labelView.setSelected(true);
                    vh.contentView.setSelected(true);
                    vh.contentView.setText(mAttributeValueMap.get(attribute.getName()));
                    vh.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
                    vh.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
                } else {
                    vh.stateView.setSelected(false);
                    vh.labelView.setSelected(false);
                    vh.contentView.setSelected(false);
                    String defaultValueString = attribute.getTip();
                    if (TextUtils.isEmpty(defaultValueString)) {
                        defaultValueString = "未设置";
                    }
                    vh.contentView.setText(defaultValueString);
                    vh.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
                    vh.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
                }
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the attribute object itself, so the add sentinel reports
            // VIEW_TYPE_ATTRIBUTE_ADD and list entries report their own viewType.
            return getAttribute(position).viewType;
        }
    }
}
