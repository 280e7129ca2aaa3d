/*
 * Collects a new goods attribute name and value and returns them to the caller as result extras.
 * The toolbar's custom button, relabelled Save, runs checkInput, which fills mAttributeName and
 * mAttributeValue; only when it passes does the activity set RESULT_OK and finish.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.ToolbarActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class NgGoodAttributeCreationActivity extends ToolbarActivity {

    @ViewInject(id = R.id.edt_attribute_name)
    EditText edt_attribute_name;
    @ViewInject(id = R.id.edt_attribute_desc)
    EditText edt_attribute_desc;

    private String mAttributeName;
    private String mAttributeValue;

    /**
     * Checks in order and stops at the first failure with a toast: the trimmed name must be
     * non-empty and not already a key of NgGoodAttributesActivity.sGoodAttributeMap, then the
     * trimmed value must be non-empty.
     */
    protected boolean checkInput() {
        boolean valid = false;
        mAttributeName = edt_attribute_name.getText().toString().trim();
        if (TextUtils.isEmpty(mAttributeName)) {
            toast("请输入属性名字！");
        } else {
            if (NgGoodAttributesActivity.sGoodAttributeMap.containsKey(mAttributeName)) {
                toast("属性已经存在！");
            } else {
                mAttributeValue = edt_attribute_desc.getText().toString().trim();
                if (TextUtils.isEmpty(mAttributeValue)) {
                    toast("请输入属性内容！");
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_attribute_creation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustomBtn.setText(R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (checkInput()) {
                    // Both fields were just set by checkInput, so the extras carry the trimmed
                    // values.
                    Intent data = new Intent();
                    data.putExtra("extra_good_attribute_name", mAttributeName);
                    data.putExtra("extra_good_attribute_value", mAttributeValue);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }
}
