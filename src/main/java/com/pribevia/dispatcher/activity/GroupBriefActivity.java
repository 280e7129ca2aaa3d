/*
 * Shows a chamber-of-commerce group's details, passed in as a serialized GroupInfo, and lets a
 * user who owns a shop join it. Joining sends a server request first. On success it records an
 * analytics event, starts syncing the group's history and members, and fetches the group from the
 * chat SDK's group manager. Once the group loads, the chat screen opens for it and this screen
 * finishes. A shared progress dialog covers the chat-group fetch, and a separate loading dialog
 * covers the join request.
 */
package com.pribevia.dispatcher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.g;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.g_2;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics.ZhugeEventBuilder;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.GroupJoinRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.GroupInfo;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class GroupBriefActivity extends BaseActivity2 {
    public static final String TAG = GroupBriefActivity.class.getSimpleName();

    /**
     * Filled by handleIntent from the "extra_seller_group_brief" extra; initView reads its fields,
     * so handleIntent must run first.
     */
    GroupInfo group;
    @ViewInject(id = R.id.iv_group_avatar) ImageView ivGroupAvatar;
    @ViewInject(id = R.id.tv_group_name) TextView tvGroupName;
    @ViewInject(id = R.id.tv_group_owner_name) TextView tvGroupMasterName;
    @ViewInject(id = R.id.tv_group_address) TextView tvGroupAddr;
    @ViewInject(id = R.id.tv_group_desc) TextView tvGroupDesc;
    @ViewInject(id = R.id.tv_join_group) TextView tvJoinGroup;
    /*加载环信群组时的进度框*/
    private ProgressDialog mLoadEmGroupDialog;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_brief;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by getGroupFromServer, which shows it before the group
        // fetch; both the load callback and onError dismiss it.
        mLoadEmGroupDialog = new ProgressDialog(this);
        mLoadEmGroupDialog.setMessage("加载数据中...");
        handleIntent();
        initView();
    }

    private void handleIntent() {
        group = (GroupInfo) getIntent().getSerializableExtra("extra_seller_group_brief");
    }

    private void initView() {
        setNavigationTitle("商会资料");
        tvGroupName.setText(group.name);
        tvGroupMasterName.setText(group.ownerName);
        tvGroupAddr.setText(group.address);
        tvGroupDesc.setText(group.description);
        g_2.a(this)
                .a(group.avatar)
                .c()
                .b()
                .a(ivGroupAvatar);

        tvJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinGroup();
            }
        });
    }

    protected void joinGroup() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        ShopInfo shopInfo = userInfo.getShopInfo();
        // Users without a shop, or with an empty shop id, only get a toast and no request is sent.
        if (shopInfo == null || TextUtils.isEmpty(shopInfo.getShopId())) {
            ToastUtils.show(this, "您还没有开店!");
        } else {
            final GroupJoinRequest request = new GroupJoinRequest();
            request.setGroupId(group.id);
            request.setUserId(userInfo.getUserId());
            request.setShopId(shopInfo.getShopId());

            // The loading dialog is dismissed after either outcome, once the callback has handled
            // it.
            final LoadingDialog dialog = showLoadingDialog("正在请求加入商会...", true);
            ApiClient2.joinGroup(this, request, new ResponseCallback() {
                @Override
                public void onResponse(boolean success, Context context, ApiResponse2 resp, String errorMsg) {
                    // On success the analytics event carries the group and owner names, and the
                    // chat-group fetch uses the group id stored in the request.
                    if (success) {
                        // 埋点统计, 记录加入商会事件
                        zhugeTrack(new ZhugeEventBuilder("点击加入商会")
                                .addParam("商会名称", group.name)
                                .addParam("会长名称", group.ownerName)
                                .build());

                        ToastUtils.show(GroupBriefActivity.this, "成功加入商会");
                        getGroupFromServer(request.getGroupId());
                    } else {
                        // On failure the message comes from the response object rather than the
                        // callback's error string.
                        toast(resp.getMessage());
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    // 拉取商会数据并进入群聊
    private void getGroupFromServer(final String mGroupId) {
        mLoadEmGroupDialog.show();
        // Both syncs are started before the group fetch and are not awaited; the chat screen can
        // open while they are still running.
        SyncDataIntentService.syncGroupHistory(this, mGroupId);
        SyncDataIntentService.syncGroupMembers(GroupBriefActivity.this, mGroupId);
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(mGroupId, new EMValueCallBack() {
            @Override
            public void onSuccess(Object value) {
                onGroupLoaded((EMGroup) value);
            }

            // A null group dismisses the dialog and shows a failure toast without leaving the
            // screen.
            public void onGroupLoaded(EMGroup value) {
                mLoadEmGroupDialog.dismiss();

                if (value != null) {
                    // 进入群聊
                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    // The chat screen receives chatType 2, the group id as "userId", and the group
                    // name as its nickname.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", value.getGroupId());
                    intent.putExtra("extra_nickname", value.getGroupName());
                    g.a(GroupBriefActivity.this).a(new Intent("action_join_group"));
                    startActivity(intent);
                    // Finishing removes the brief from the back stack, so leaving the chat does
                    // not return here.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "加载群组数据失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // An error only dismisses the progress dialog; no message is shown and the user
                // stays on this screen.
                mLoadEmGroupDialog.dismiss();
            }
        });
    }
}
