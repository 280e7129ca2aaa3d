/*
 * Lets the store edit its phone number: the text field starts with the stored number, and every
 * edit updates the tel value that buildParams sends when saving.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import java.util.Map;

/**
 * 店铺手机号码修改页
 */
public class StoreMobileNoSettingActivity extends BaseStoreSettingActivity {

    @Bind(R.id.edt_store_mobile_modify)
    EditText mEdtStoreMobileModify;

    /** 新的手机号码，如没有设置则表示不变 */
    private String tel;

    /** 是否设置新的手机号码 */
    private boolean hasTel;

    /**
     * hasTel starts false, so saving stays disabled until the user edits the field, and also
     * whenever the field is empty.
     */
    @Override boolean isSaveEnabled() {
        return hasTel;
    }

    @Override int getLayoutId() {
        return R.layout.activity_store_mobile_no_setting;
    }

    @Override Map<String, Object> buildParams(Map<String, Object> requestParams) {
        requestParams.put("tel", tel);
        return requestParams;
    }

    @Override void initViews(Bundle savedInstanceState) {
        // The stored number is filled in before the watcher is added, so this prefill does not
        // count as an edit; the cursor is then placed at the end of the text.
        tel = getStore().getTel();
        if (!TextUtils.isEmpty(tel)) {
            mEdtStoreMobileModify.setText(tel);
            mEdtStoreMobileModify.setSelection(tel.length());
        }

        mEdtStoreMobileModify.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override public void afterTextChanged(Editable s) {
                String telNo = s.toString();
                hasTel = !TextUtils.isEmpty(telNo);
                tel = telNo;
                supportInvalidateOptionsMenu();
            }
        });
    }
}
