/*
 * Lets the user rename a chat group. It prefills the edit box with the name passed in GROUP_NAME
 * and, when the finish button is pressed, sends the typed name for the group in GROUP_ID through
 * the Hyphenate EMClient group manager. On success the screen shows a toast and closes; on error
 * it shows a toast and stays open.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.EditTextWithClear;

public class UpdateGroupNameActivity extends BaseActivity2 {

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";

    @ViewInject(id = R.id.group_name)
    EditTextWithClear mGroupNameView;

    private String mGroupName;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_update_group_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisibility(true);
        setNavigationTitle("修改商会名称");
        setFinishButtonVisibility(true);

        final String groupId = getIntent().getStringExtra(GROUP_ID);
        mGroupName = getIntent().getStringExtra(GROUP_NAME);
        mGroupNameView.setText(mGroupName);
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before the name is checked; with an empty name no
                // request is sent.
                showLoadingDialog("修改商会名称...", true);
                String groupName = mGroupNameView.getText().toString();
                if (!StringUtils.isEmpty(groupName)) {
                    // The rename runs asynchronously and reports back only through this callback;
                    // progress reports are ignored.
                    EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, groupName, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Both outcomes dismiss the loading dialog, but only success finishes
                            // the activity.
                            dismissLoadingDialog();
                            toast("修改商会名称成功!");
                            finish();
                        }

                        @Override
                        public void onError(int code, String error) {
                            dismissLoadingDialog();
                            toast("修改商会名称失败!");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });

                }

            }
        });

    }
}
