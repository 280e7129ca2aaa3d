/*
 * Edits the value of one named goods attribute and hands it back to the caller. The name and any
 * current value arrive as intent extras. setupViews builds the label and hint from the name, shows
 * a preset tip when the name is in GoodAttribute.PRESET_MAP, and pre-fills the field. Tapping the
 * save button runs checkInput, then returns the same name with the edited value as a RESULT_OK
 * result and closes the screen.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class NgGoodAttributeSettingActivity extends BaseActivity2 {

    @ViewInject(id = R.id.tv_label_good_attribute)
    TextView tv_label_good_attribute;
    @ViewInject(id = R.id.edt_good_attribute)
    EditText edt_good_attribute;
    @ViewInject(id = R.id.rl_tip_attribute)
    RelativeLayout rl_tip_attribute;
    @ViewInject(id = R.id.tv_tip_attribute)
    TextView tv_tip_attribute;

    private String mAttributeName;
    private String mAttributeValue;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_attribute_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAttributeName = getIntent().getStringExtra("extra_good_attribute_name");
        mAttributeValue = getIntent().getStringExtra("extra_good_attribute_value");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank name
        // aborts creation. The name is needed for the label, the hint and the result key.
        if (TextUtils.isEmpty(mAttributeName)) {
            throw new IllegalStateException("Intent extra has not find good attribute name!");
        }
        mCustomBtn.setText(R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    Intent result = new Intent();
                    result.putExtra("extra_good_attribute_name", mAttributeName);
                    result.putExtra("extra_good_attribute_value", mAttributeValue);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        setupViews();
    }

    private void setupViews() {
        tv_label_good_attribute.setText(String.format("%1$s：", mAttributeName));
        edt_good_attribute.setHint(String.format("请输入%1$s", mAttributeName));
        GoodAttribute attribute = GoodAttribute.PRESET_MAP.get(mAttributeName);
        if (attribute != null) {
            rl_tip_attribute.setVisibility(View.VISIBLE);
            tv_tip_attribute.setText(attribute.getTip());
        } else {
            rl_tip_attribute.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mAttributeValue)) {
            edt_good_attribute.setText(mAttributeValue);
            // Puts the cursor after the pre-filled text so that typing appends to the value
            // instead of inserting at the start.
            edt_good_attribute.setSelection(edt_good_attribute.getText().length());
        }
    }

    protected boolean checkInput() {
        // Stores the raw text, which may be empty, and always accepts it. The list screen treats
        // an empty value as clearing the attribute.
        mAttributeValue = edt_good_attribute.getText().toString();
        return true;
    }
}
