/*
 * Lists the id categories from a string-array resource and returns the tapped one to the caller. A
 * tap on row 0, 1 or 2 sets RESULT_OK with the category constant under EXTRA_ID_CATEGORY and the
 * row's label under EXTRA_ID_CATEGORY_VALUE, then finishes.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class IdCategoryChooserActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    /**
     * These codes equal list positions, so their order must match the id_category array.
     */
    public static final int ID_CATETORY_ID_CARD = 0;
    public static final int ID_CATETORY_BUSINESS_LICENSE = 1;
    public static final int ID_CATETORY_PASSPORT = 2;
    public static final String EXTRA_ID_CATEGORY_VALUE = "extra_id_category_value";
    public static final String EXTRA_ID_CATEGORY = "extra_id_category";
    @ViewInject(id = R.id.lv_id_category)
    ListView lv_id_category;

    /**
     * Labels from the resource, kept so the chosen label can be returned with the result.
     */
    String[] mCategoryArray;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_id_category_chooser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryArray = getResources().getStringArray(R.array.id_category);
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(this,
                R.layout.list_item_store_bg_category, R.id.tv_category, mCategoryArray);
        lv_id_category.setAdapter(mAdapter);
        lv_id_category.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, tapping the second row (position 1) returns category 1 together with
        // mCategoryArray[1].
        switch (position) {
            case ID_CATETORY_ID_CARD:
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_CATEGORY, ID_CATETORY_ID_CARD).putExtra(EXTRA_ID_CATEGORY_VALUE, mCategoryArray[0]));
                finish();
                break;
            case ID_CATETORY_BUSINESS_LICENSE:
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_CATEGORY, ID_CATETORY_BUSINESS_LICENSE).putExtra(EXTRA_ID_CATEGORY_VALUE, mCategoryArray[1]));
                finish();
                break;
            case ID_CATETORY_PASSPORT:
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_CATEGORY, ID_CATETORY_PASSPORT).putExtra(EXTRA_ID_CATEGORY_VALUE, mCategoryArray[2]));
                finish();
                break;
            // A tap on any row past the third sets no result and leaves the screen open.
            default:
                break;
        }
    }
}
