/*
 * Edits a group's name. The group id and current name arrive as intent extras, and the name is
 * prefilled. The finish button rejects an empty entry and closes without a request when the name
 * is unchanged; otherwise it sends a ModifyGroupNameRequest with the current user id. A successful
 * response returns the new name to the caller under "extra_modify_group_name_result" with
 * RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.ModifyGroupNameRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class ModifyGroupNameActivity extends BaseActivity2 {
    String groupId;
    String groupName;
    /**
     * Kept as a field so the response callback reads the name that was sent.
     */
    String inputGroupName;
    @ViewInject(id = R.id.edt_group_name)
    private EditText groupNameEt;

    private void handleIntent() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("extra_hx_group_id");
        groupName = intent.getStringExtra("extra_group_name");
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_modify_group_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
        setFinishButtonVisibility(true);

        // Without a current name the field keeps the layout's default content.
        if (!StringUtils.isEmpty(groupName)) {
            groupNameEt.setText(groupName);
        }

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputGroupName = groupNameEt.getText().toString();
                if (StringUtils.isEmpty(inputGroupName)) {
                    toast("商会名称不能为空!");
                    return;
                }

                // An unchanged name closes the screen without a request or a result, so the caller
                // gets RESULT_CANCELED.
                if (inputGroupName.equals(groupName)) {
                    finish();
                    return;
                }
                final LoadingDialog loadingDialog = showLoadingDialog("修改中...", true);
                ModifyGroupNameRequest request = new ModifyGroupNameRequest();
                // The user id is read from the account cached in AccountManager at click time.
                request.setUserId(AccountManager.getInstance().getUser(getApplicationContext()).getUserId());
                request.setGroupId(groupId);
                request.setGroupName(inputGroupName);
                ApiClient2.send(ModifyGroupNameActivity.this, request, new ResponseCallback() {
                    @Override
                    public void onResponse(boolean isOk, Context context, ApiResponse2 response, String errorMsg) {
                        // Only a successful response returns the new name; the caller reads it
                        // from the result intent.
                        if (isOk) {
                            loadingDialog.dismiss();
                            Intent data = new Intent();
                            data.putExtra("extra_modify_group_name_result", inputGroupName);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });
            }
        });
    }
}
