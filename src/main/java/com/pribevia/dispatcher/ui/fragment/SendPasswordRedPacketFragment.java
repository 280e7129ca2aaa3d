/*
 * Password red packet form that supplies its layout and adds the description and type "3" to the
 * request parameters. The description is the trimmed password text, or the field's hint when that
 * text is blank.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import java.util.Map;

public class SendPasswordRedPacketFragment extends BaseSendRedPacketFragment {
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_password_red_packet;
    }

    @Override
    public void addExtraParams(Map<String, Object> params) {
        //描述
        params.put("description",TextUtils.isEmpty(mEtPassword.getText().toString().trim())?mEtPassword.getHint().toString():mEtPassword.getText().toString().trim());

        //口令红包类型
        params.put("type","3");
    }
}
