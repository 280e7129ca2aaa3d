/*
 * Edits a good's list of name/value attributes and encodes the list as one string for saving.
 * onGoodLoaded decodes the good's stored string into a list made of four fixed defaults plus any
 * custom names, and appends a footer row. A tap on the footer opens a screen that creates an
 * attribute; a tap on any other row opens an edit screen for it. onActivityResult merges the
 * returned attribute into the list and the map and marks the screen changed, which enables saving.
 * putExtraParams encodes the list back into the string.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodAttribute;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodAttributeAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品属性设置。
 */
public class GoodAttributeSettingActivity extends BaseGoodSettingActivity implements OnItemClickListener {

    /**
     * Request codes that tell onActivityResult whether the returned attribute is new or an edit of
     * the row at mSelectedIndex.
     */
    private static final int REQUEST_GOOD_ATTRIBUTE_ESTABLISH = 1;
    private static final int REQUEST_GOOD_ATTRIBUTE_EDIT = 2;

    /**
     * PARA_SEPARATOR1 separates attributes and PARA_SEPARATOR2 separates a name from its value, so
     * two entries encode as "a|:|1|;|b|:|2". parseAttrs splits with regex-escaped copies of these
     * same strings.
     */
    private static final String PARA_SEPARATOR1 = "|;|";
    private static final String PARA_SEPARATOR2 = "|:|";

    @Bind(R.id.rv_good_attrs) RecyclerView mRvGoodAttrs;

    GoodAttributeAdapter mAttrAdapter;

    /**
     * Fixed attributes that appear in every list, even when the stored string leaves them out.
     * Insertion order is kept, so they always lead the list.
     */
    Map<String, GoodAttribute> mDefaultAttrs = new LinkedHashMap<>();
    /**
     * Every attribute name known to this screen, mapped to its object. buildAttrNameKeys reads it,
     * and onActivityResult adds to it.
     */
    Map<String, GoodAttribute> mAttrMap = new LinkedHashMap<>();
    /**
     * The rows shown by the adapter. The footer placeholder must stay the last element, because
     * onItemClick and the insert in onActivityResult both locate it as size()-1.
     */
    List<GoodAttribute> mAttrList = new ArrayList<>();

    /**
     * Index of the row sent to the edit screen; it stays -1 until a non-footer row is tapped.
     */
    int mSelectedIndex = -1;
    /**
     * Set only after an OK result from a child screen, and returned by isSaveEnabled.
     */
    private boolean mChanged;

    @Override
    protected boolean isSaveEnabled() {
        return mChanged;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_attribute_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        // The defaults must be filled before parseAttrs runs, because parseAttrs starts by copying
        // this map.
        mDefaultAttrs.put("尺寸", new GoodAttribute("尺寸", "商品的长短大小", ""));
        mDefaultAttrs.put("产地", new GoodAttribute("产地", "填写产地可增加商品的诚信度哦", ""));
        mDefaultAttrs.put("颜色", new GoodAttribute("颜色", "正确的颜色描述让商品魅力大", ""));
        mDefaultAttrs.put("规格", new GoodAttribute("规格", "商品的体积、大小、型号", ""));

        // The adapter receives this same list instance, so the later in-place edits in
        // onActivityResult only need notifyDataSetChanged.
        mAttrList = parseAttrs(good.getGoodPara());
        // The footer row is added after parsing so that it never becomes part of mAttrMap and
        // always stays last.
        mAttrList.add(new GoodAttribute("footer"));

        mAttrAdapter = new GoodAttributeAdapter(this);
        mAttrAdapter.setAttributes(mAttrList);
        mAttrAdapter.setListener(this);
        mRvGoodAttrs.setAdapter(mAttrAdapter);
        mRvGoodAttrs.setHasFixedSize(true);
        mRvGoodAttrs.addItemDecoration(new DividerItemDecoration2(this));
        mRvGoodAttrs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void putExtraParams(Map<String, Object> params) {
        // The encoded list is sent under the key goods_para.
        params.put("goods_para", serializeAttrs(mAttrList));
    }

    // region 解析属性列表字符串

    private String serializeAttrs(List<GoodAttribute> attrs) {
        // Builds the string in list order. For example, rows size="10", origin="" and a custom
        // "x"="y" produce "size|:|10|;|x|:|y", because rows with an empty value are skipped.
        StringBuilder strBuilder = new StringBuilder("");
        int count = 0;
        for (GoodAttribute attribute : attrs) {
            if (!TextUtils.isEmpty(attribute.value)) {
                // count tracks only the rows already written, so no separator ever leads the
                // string.
                if (count > 0) {
                    // 添加属性分隔符
                    strBuilder.append(PARA_SEPARATOR1);
                }
                strBuilder.append(attribute.name).append(PARA_SEPARATOR2).append(attribute.value);
                count++;
            }
        }
        return strBuilder.toString();
    }

    /**
     * Returns the list in map order: the four defaults first, then custom names in the order they
     * first appear. The default objects are shared with mDefaultAttrs, so setting a value here
     * also changes them.
     */
    private List<GoodAttribute> parseAttrs(String attrsStr) {
        mAttrMap.putAll(mDefaultAttrs);

        if (!TextUtils.isEmpty(attrsStr)) {

            // An empty or null string skips decoding, which leaves only the four defaults with
            // empty values.
            String[] attributes = attrsStr.split("\\|;\\|");
            for (String attributeString : attributes) {

                String[] attributeArray = attributeString.split("\\|:\\|");
                // A fragment is used only if it has a non-empty name and a non-empty value. For
                // example, "a|:|" splits to ["a"] because Java drops trailing empty strings, so it
                // is ignored. Any parts after the second are dropped.
                if (attributeArray != null && attributeArray.length > 1
                        && !TextUtils.isEmpty(attributeArray[0])
                        && !TextUtils.isEmpty(attributeArray[1])) {

                    // A known name only gets its value replaced, so it keeps its slot in the map.
                    // A name that appears twice keeps the last value.
                    if (mAttrMap.containsKey(attributeArray[0])) {
                        mAttrMap.get(attributeArray[0]).value = attributeArray[1];
                        continue;
                    }
                    // A new name is added after the existing entries, with "未设置" as its second
                    // constructor argument and the parsed value as its third.
                    mAttrMap.put(attributeArray[0], new GoodAttribute(attributeArray[0], "未设置", attributeArray[1]));
                }
            }
        }

        List<GoodAttribute> attributeList = new ArrayList<>();
        for (GoodAttribute attribute : mAttrMap.values()) {
            attributeList.add(attribute);
        }

        return attributeList;
    }

    /**
     * Joins every known name with "|" after each one, for example "a|b|" for two names, and hands
     * the result to the create screen.
     */
    private String buildAttrNameKeys() {
        String[] arr = mAttrMap.keySet().toArray(new String[mAttrMap.size()]);
        StringBuffer buffer = new StringBuffer();
        for (String str : arr) {
            buffer.append(str).append("|");
        }
        return buffer.toString();
    }
    // endregion

    @Override
    public void onItemClick(View view, int position) {
        // The last position is the footer, so a tap on it opens the create screen instead of the
        // edit screen.
        if (position == mAttrList.size() - 1) {
            startActivityForResult(ActivityIntents.goodAttributeEstablishIntent(this, buildAttrNameKeys()),
                    REQUEST_GOOD_ATTRIBUTE_ESTABLISH);
            return;
        }

        // The index is remembered because the edit result comes back through onActivityResult
        // without a position.
        mSelectedIndex = position;
        startActivityForResult(ActivityIntents.goodAttributeEditIntent(this, mAttrList.get(position)),
                REQUEST_GOOD_ATTRIBUTE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. An OK result is expected to carry the attribute under the
        // extra GOOD_ATTRIBUTE.
        if (RESULT_OK == resultCode) {
            GoodAttribute attribute = (GoodAttribute) data.getSerializableExtra("GOOD_ATTRIBUTE");

            switch (requestCode) {

                case REQUEST_GOOD_ATTRIBUTE_ESTABLISH:
                    // The new attribute is inserted just before the footer, so the footer stays at
                    // size()-1.
                    mAttrList.add(mAttrList.size() - 1, attribute);
                    break;

                case REQUEST_GOOD_ATTRIBUTE_EDIT:
                    // Only the value is copied into the existing row, so the row keeps its name
                    // and its position in the list.
                    mAttrList.get(mSelectedIndex).value = attribute.value;
                    break;

            }

            // Recording the name here makes a later buildAttrNameKeys include attributes created
            // on this screen.
            mAttrMap.put(attribute.name, attribute);

            mChanged = true;
            // The options menu is rebuilt after mChanged flips so that the save state can update.
            supportInvalidateOptionsMenu();
            mAttrAdapter.notifyDataSetChanged();
        }
    }
}
