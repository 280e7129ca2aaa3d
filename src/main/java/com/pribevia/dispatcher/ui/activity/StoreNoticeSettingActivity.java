/*
 * Edits the store notice: the field is prefilled from the stored store, each edit records the text
 * and whether it differs from the stored one, and saving goes through a length check before the
 * base save flow runs.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.util.InputUtils;

import java.util.Map;

/**
 * 店铺公告设置页
 */
public class StoreNoticeSettingActivity extends BaseStoreSettingActivity {

    @Bind(R.id.edt_description)
    AppCompatEditText mEdtDescription;

    /** 店铺信息 */
    private StoreInfo2 store;

    /** 店铺公告 */
    private String description;

    /** 店铺公告是否已修改 */
    private boolean changed;

    /** 店铺公告长度警告弹出框 */
    private AlertDialog tooLongDialog;

    @Override int getLayoutId() {
        return R.layout.activity_store_notice_setting;
    }

    @Override boolean isSaveEnabled() {
        return changed;
    }

    @Override Map<String, Object> buildParams(Map<String, Object> requestParams) {
        requestParams.put("description", description);
        return requestParams;
    }

    @Override void initViews(Bundle savedInstanceState) {
        store = getStore();
        String description2 = store.getDescription();
        if (!TextUtils.isEmpty(description2)) {
            // Prefill happens before the watcher is added, so it does not mark the notice as
            // changed.
            mEdtDescription.setText(description2);
            mEdtDescription.setSelection(mEdtDescription.length());
        }

        mEdtDescription.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override public void afterTextChanged(Editable s) {
                // Compared against the stored description on every edit, so typing the original
                // text back turns saving off again.
                String original = "" + store.getDescription();
                if (!original.equals(s.toString())) {
                    changed = true;
                } else {
                    changed = false;
                }
                description = s.toString();
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Texts longer than 140 characters after trimming are refused with a warning and nothing is
     * sent; otherwise the keyboard is hidden before the base save runs. Example: 141 characters
     * plus trailing spaces is still refused, while 140 characters plus spaces passes.
     */
    @Override protected void saveSettings() {
        String content = mEdtDescription.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && content.length() > 140) {
            showLengthWarning();
        } else {
            InputUtils.hideKeyboard(this);
            super.saveSettings();
        }
    }

    private void showLengthWarning() {
        // The dialog is built once and reused, and is not shown again while already on screen, so
        // repeated save taps do not stack dialogs.
        if (tooLongDialog == null) {
            tooLongDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.msg_store_notice_length_too_long)
                    .setPositiveButton(R.string.btn_i_see, null)
                    .create();
        }
        if (!tooLongDialog.isShowing()) {
            tooLongDialog.show();
        }
    }
}
