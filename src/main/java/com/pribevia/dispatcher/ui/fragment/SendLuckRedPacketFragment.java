/*
 * Random-amount red packet form that supplies its layout and adds a description and type "1" to
 * the request parameters. Once views are ready it installs an input filter that limits the note to
 * 20 chars, showing a toast whenever input is cut or rejected.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import java.util.Map;

public class SendLuckRedPacketFragment extends BaseSendRedPacketFragment {

    @Bind(R.id.et_red_note)
    EditText mEtRedNote;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_random_red_packet;
    }

    /**
     * A blank or whitespace-only note falls back to the field's hint text; otherwise the trimmed
     * note is sent.
     */
    @Override
    public void addExtraParams(Map<String, Object> params) {

        //描述
        params.put("description",TextUtils.isEmpty(mEtRedNote.getText().toString().trim())?mEtRedNote.getHint().toString():mEtRedNote.getText().toString().trim());

        //手气拼类型
        params.put("type", "1");
    }

    @Override
    public void onViewsReady() {
        //设置过滤器,限制length
        mEtRedNote.setFilters(new InputFilter[]{descriptionFilter});
    }

    InputFilter descriptionFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Spanned spanned = dest;
            CharSequence input = source;

            CharSequence ret = null;
            // Room left is 20 minus the length dest keeps outside the replaced range. For example,
            // an 18-char dest with 2 chars being replaced gives 20 - 16 = 4.
            int textLength =20 - (spanned.length() - (dend - dstart));

            // Returning "" rejects the input and returning null accepts it unchanged. The limit
            // counts UTF-16 chars, not code points.
            if (textLength <= 0) {
                showToast(String.format(getActivity().getString(R.string.red_envelope_description_word_limit), 20));

                ret = "";
            } else if (textLength >= end - start) {
                // source text length doesn't exceed max length, so input is good
                ret = null;
            } else {
                showToast(String.format(getActivity().getString(R.string.red_envelope_description_word_limit), 20));

                //提取可以添加的部分
                int keep = start + textLength;
                // If the cut would end right after a high surrogate, one char is dropped so that a
                // surrogate pair is not split. For example, with 3 chars of room and a high
                // surrogate as the third char, 2 chars are kept; with 1 char of room and a leading
                // surrogate, nothing is kept.
                if (Character.isHighSurrogate(input.charAt(keep - 1))) {

                    if (--keep==start) {
                        ret="";
                    }else
                    ret = input.subSequence(start, keep);

                }else {
                    ret = input.subSequence(start, keep);

                }

            }
            return ret;


        }
    };


}
