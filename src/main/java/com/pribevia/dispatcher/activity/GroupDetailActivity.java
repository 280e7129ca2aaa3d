/*
 * Shows the settings screen of one chat group: its name, description, first eight members, a mute
 * switch, links to the notice, QR code and full member list, and a quit action. onCreate loads the
 * current user and their preferences, registers a receiver for two fetch actions, finds the group
 * in the chat SDK by the intent's group id and in the local database, and then builds the views.
 * If the database row is missing, a background fetch is started, and the receiver binds the data
 * once the FETCH_GROUP broadcast arrives. onResume shows the members stored in the database and
 * asks for a refresh, whose broadcast reloads them. Quitting goes through QuitGroupDialogFragment,
 * which calls back into onConfirmClick on this activity.
 */
package com.pribevia.dispatcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.a.g;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.ConfirmClickListener;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.analytics.AnalyticsManager;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Group;
import com.pribevia.dispatcher.db.GroupMember;
import com.pribevia.dispatcher.db.GroupMemberDao;
import com.pribevia.dispatcher.db.GroupsDao;
import com.pribevia.dispatcher.dialog.DeleteConfirmDialog;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.net.pojo.request.DeleteGroupMemberRequest;
import com.pribevia.dispatcher.net.pojo.request.QuitGroupRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.wxapi.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements ConfirmClickListener so that QuitGroupDialogFragment can cast its host activity to it
 * and route the confirm button back to quitGroup.
 */
public class GroupDetailActivity extends BaseActivity2 implements View.OnClickListener, ConfirmClickListener {

    /**
     * Request code for the name-editing screen; onActivityResult acts only on a RESULT_OK result
     * carrying this code.
     */
    protected static final int REQUEST_MODIFY_GROUP_NAME_CODE = 11;

    @ViewInject(id = R.id.group_name_layout)
    RelativeLayout groupNameLayout;

    @ViewInject(id = R.id.tv_group_name)
    TextView tvGroupName;

    @ViewInject(id = R.id.gv_members)
    GridView gvMembers;

    @ViewInject(id = R.id.tv_memeber_count)
    TextView tvMemberCount;

    @ViewInject(id = R.id.et_group_desc)
    EditText etGroupDesc;

    /**
     * Created in initBroadcastReceiver and unregistered in onDestroy; the same instance must be
     * used for both calls.
     */
    GroupBroadcastReceiver receiver;
    @ViewInject(id = R.id.rl_member_count)
    RelativeLayout rlMemberCount;

    @ViewInject(id = R.id.rl_group_qr)
    RelativeLayout rlGroupQr;

    GroupMemberAdapter adapter;

    /**
     * Group id taken from the intent extra; it is the key for the SDK lookup, the database query,
     * the mute set and every outgoing intent.
     */
    String emGroupId;
    EMGroup emGroup;
    /**
     * Stays null until a database row exists. Click listeners that read it are wired only in
     * bindGroupData, which runs only when it is non-null.
     */
    Group mGroups;
    /**
     * Member ids from the SDK, replaced by an empty list when the SDK returns null; used only for
     * the first member-count text in initView.
     */
    private List<String> mMembersId;
    private UserInfo mUser;

    @ViewInject(id = R.id.tv_group_notice)
    TextView tvGroupNotice;

    @ViewInject(id = R.id.tv_quit_group)
    TextView tvQuitGroup;

    @ViewInject(id = R.id.rl_group_notice)
    RelativeLayout rlGroupNotice;

    /**
     * Per-user preferences; the "not_notify_groups" string set holds the ids of groups the user
     * has muted.
     */
    SharedPreferences sp;
    IntentFilter intentFilter;


    /**
     * Replaced as a whole by loadGroupMemberInfoList. The adapter reads this field directly, so
     * every reassignment must be followed by notifyDataSetChanged.
     */
    List<GroupMember> memberList = new ArrayList<>();

    @ViewInject(id = R.id.sb_allow_notification)
    SwitchCompat switchNotNotify;

    /**
     * Created in initView; showBottomInDeleteDialog relies on it already existing.
     */
    DeleteConfirmDialog deleteDialog;

    @Override
    public void onBackPressed() {
        // Runs before super so the description EditText is still readable when a changed
        // description is queued for saving.
        checkGroupDescModified();
        super.onBackPressed();
    }

    /**
     * Does nothing for a null member. On confirm it sends the member's user id, the group id and
     * the master id. On success it deletes the matching local row, reloads the list and refreshes
     * the count text; on failure it shows the server's message. Both dialogs are dismissed in
     * either case.
     */
    protected void showBottomInDeleteDialog(final GroupMember member) {

        if (member != null) {

            deleteDialog.setOnDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LoadingDialog loadingDialog = showLoadingDialog("删除成员" + member.getName(), true);
                    DeleteGroupMemberRequest request = new DeleteGroupMemberRequest();
                    request.setMemberId(member.getUserId().longValue());
                    request.setGroupId(mGroups.getGroupId());
                    request.setMasterId(mGroups.getMasterId());
                    ApiClient2.deleteGroupMember(GroupDetailActivity.this, request, new ResponseCallback() {
                        @Override
                        public void onResponse(boolean success, Context context, ApiResponse2 response, String errorInfo) {
                            if (success) {
                                // Matches on both the group id and the row id, so only this
                                // member's row in this group is removed.
                                DatabaseManager.getInstance().getDaoSession().getDao(GroupMember.class).queryBuilder().where(GroupMemberDao.Properties.GroupId.eq(member.getGroupId()), GroupMemberDao.Properties.Id.eq(member.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                loadGroupMemberInfoList();
                                memberList.remove(member);
                                adapter.notifyDataSetChanged();
                                // The count is always shown against a fixed capacity of 2000; for
                                // example, 12 remaining members display as 12/2000.
                                tvMemberCount.setText(String.format("所有成员 %1$d/%2$d", memberList.size(), 2000));
                                toast("已删除");
                            } else {
                                toast(response.getMessage());
                            }

                            loadingDialog.dismiss();
                            deleteDialog.dismiss();
                        }
                    });
                }
            }).show();

        }
    }

    private void initBroadcastReceiver() {
        receiver = new GroupBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.pribevia.dispatcher.action.FETCH_GROUP");
        intentFilter.addAction("com.pribevia.dispatcher.action.FETCH_GROUP_MEMBER_LIST");
        // Registers the receiver for both fetch actions; onDestroy must release it with the same
        // receiver object.
        g.a(this).a(receiver, intentFilter);
    }

    /**
     * The adapter is attached before bindGroupData because the item click handler reads members
     * through it. The first count comes from the SDK id list, and bindGroupData and onResume later
     * replace it with the database count.
     */
    private void initView() {
        setNavigationTitle("设置");
        deleteDialog = new DeleteConfirmDialog(this);
        adapter = new GroupMemberAdapter();
        gvMembers.setAdapter(adapter);

        if (emGroup != null) {
            tvMemberCount.setText(String.format("所有成员 %1$d/%2$d", mMembersId.size(), 2000));
        }

        if (mGroups != null) {
            bindGroupData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user must be loaded first because the preferences file is chosen by the user id.
        mUser = AccountManager.getInstance().getUser(this);
        sp = GBLApplication.getPreferencesById(mUser.getUserId());
        // The receiver is registered before handleIntent so that the broadcast from a fetch
        // started there is not missed.
        initBroadcastReceiver();
        handleIntent();
        // initView still runs after handleIntent calls finish(); with emGroup and mGroups both
        // null it only sets up the title, dialog and adapter.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        g.a(this).a(receiver);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_detail;
    }

    /**
     * Compares "lq_" plus the master id with the SDK's current user, so master id 42 matches user
     * "lq_42". Returns false while mGroups is null.
     */
    protected boolean isOwner() {
        return mGroups != null && ("lq_" + mGroups.getMasterId()).equals(EMClient.getInstance().getCurrentUser());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_MODIFY_GROUP_NAME_CODE) {
            String groupName = data.getStringExtra("extra_modify_group_name_result");
            tvGroupName.setText(groupName);
            // Updates only the label and the in-memory group; the database row is left as it is.
            mGroups.setGroupName(groupName);
        }
    }

    private void handleIntent() {
        emGroupId = getIntent().getStringExtra("extra_hx_group_id");
        emGroup = EMClient.getInstance().groupManager().getGroup(emGroupId);
        // A group unknown to the SDK means the user is not a member, so the screen closes after a
        // toast.
        if (emGroup == null) {
            toast("你不在此商会中！");
            this.finish();
        } else {

            mMembersId = emGroup.getMembers();
            if (mMembersId == null) {
                mMembersId = new ArrayList<>();
            }


            mGroups = (Group) DatabaseManager.getInstance().getDaoSession().queryBuilder(Group.class)
                    .where(GroupsDao.Properties.HxGroupId.eq(emGroupId)).unique();

            if (mGroups == null) {
                // With no local row, the group is fetched in the background;
                // GroupBroadcastReceiver binds it once FETCH_GROUP is broadcast.
                SyncDataIntentService.startFetchGroup(getApplicationContext(), emGroupId);
            }
        }
    }

    /**
     * Can run twice, once from initView and again from the receiver; each run resets the labels,
     * listeners and switch state from mGroups and the preferences.
     */
    private void bindGroupData() {
        etGroupDesc.setText(mGroups.getGroupDesc());
        tvGroupName.setText(mGroups.getGroupName());
        tvMemberCount.setText(String.format("所有成员 %1$d/%2$d", memberList.size(), 2000));
        gvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                GroupMember member = adapter.getMember(position);
                long id1 = member.getUserId();
                // Tapping yourself opens your own shop page, and does nothing when the user has no
                // shop info. Tapping anyone else opens a store page built from that member's user
                // id.
                if (mUser.getUserId() == id1) {
                    ShopInfo shopInfo = mUser.getShopInfo();
                    if (shopInfo != null) {
                        intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("title", shopInfo.getName());
                        intent.putExtra("url", shopInfo.getUrl());
                    }
                } else {
                    String title = member.getName();
                    String storeId = id1 + "";
                    String url = String.format("https://www.store-site.example/weixin.php?ac=store&store_id=%1$s&op=store&comefrom=app", storeId);
                    intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                }
                if (intent != null) startActivity(intent);
            }
        });

        // Only the owner can tap the name to rename the group and keep the description editable.
        // Other members see a non-focusable description and a visible quit button.
        if (isOwner()) {
            groupNameLayout.setOnClickListener(this);
            tvGroupNotice.setText("商会公告");
            tvQuitGroup.setVisibility(View.GONE);
        } else {
            etGroupDesc.setFocusable(false);
            tvGroupNotice.setText("商会公告");
            tvQuitGroup.setVisibility(View.VISIBLE);
        }

        // The listener is attached before the saved state is restored. When the group is in the
        // muted set, setChecked(true) therefore fires notNotify(true), which rewrites the set with
        // the same content and sends an analytics event.
        switchNotNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notNotify(isChecked);
            }
        });
        Set<String> notNotifyGroupIds = sp.getStringSet("not_notify_groups", new HashSet<String>());
        if (notNotifyGroupIds.contains(emGroupId)) switchNotNotify.setChecked(true);
        else switchNotNotify.setChecked(false);

        rlGroupNotice.setOnClickListener(this);
        rlGroupQr.setOnClickListener(this);

        tvQuitGroup.setOnClickListener(this);
        rlMemberCount.setOnClickListener(this);
    }

    private void checkGroupDescModified() {
        String newGroupDesc = "" + etGroupDesc.getEditableText().toString().trim();

        // Saves only for the owner and only when the trimmed text differs from the stored
        // description; it queues the change and then a group refetch.
        if (isOwner() && !newGroupDesc.equals(mGroups.getGroupDesc())) {
            SyncDataIntentService.startModifyGroupDesc(this, emGroupId, newGroupDesc);
            SyncDataIntentService.startFetchGroup(getApplicationContext(), emGroupId);
        }
    }

    private void notNotify(boolean b) {
        // copy: the set returned by SharedPreferences must not be modified in place
        Set<String> set = new HashSet<String>(sp.getStringSet("not_notify_groups", new HashSet<String>()));
        if (b) set.add(emGroupId);
        else set.remove(emGroupId);
        sp.edit().putStringSet("not_notify_groups", set).apply();
        AnalyticsManager.getInstance().track(new Analytics.ZhugeEventBuilder("点击商会消息免打扰").addProperty("开关", b ? "开" : "关").build());
    }


    /**
     * Reads members from the local database only; network refreshes reach this method through the
     * FETCH_GROUP_MEMBER_LIST broadcast.
     */
    private void loadGroupMemberInfoList() {
        memberList = DatabaseManager.getInstance().getGroupMembers(emGroupId);
        tvMemberCount.setText(String.format("所有成员 %1$d/%2$d", memberList.size(), 2000));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored members are shown right away, then a refresh is requested. When it finishes, its
        // broadcast makes the receiver reload the list.
        loadGroupMemberInfoList();
        SyncDataIntentService.startFetchGroupMemberList(this, emGroupId);
    }

    private void quitGroup() {
        final LoadingDialog loadingDialog = showLoadingDialog("请求退出群聊...", true);
        QuitGroupRequest request = new QuitGroupRequest();
        request.setUserId(AccountManager.getInstance().getUser(getApplicationContext()).getUserId());
        request.setGroupId(emGroupId);
        ApiClient2.quitGroup(this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String errorInfo) {
                // On success it deletes the local conversation, logs the group name, sends an
                // "action_exit_group" intent, returns to MainActivity and finishes. The loading
                // dialog closes on both outcomes.
                if (success) {
                    EMClient.getInstance().chatManager().deleteConversation(emGroupId, true);
                    AnalyticsManager.getInstance().track(new Analytics.ZhugeEventBuilder("点击删除并退出商会")
                            .addProperty("商会名称", mGroups.getGroupName())
                            .build());
                    g.a(GroupDetailActivity.this).a(new Intent("action_exit_group"));
                    startActivity(new Intent(GroupDetailActivity.this, MainActivity.class));
                    GroupDetailActivity.this.finish();
                } else {
                    toast("退出群聊失败");
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // These views receive this listener only in bindGroupData, so each branch can assume
        // mGroups is non-null.
        switch (v.getId()) {
            case R.id.rl_member_count:
                jumpToPickRemindUserActivity();
                break;
            case R.id.rl_group_notice:
                jumpToNoticeActivity();
                break;
            case R.id.rl_group_qr:
                jumpToQrActivity();
                break;
            case R.id.group_name_layout:
                jumpToModifyNameActivity();
                break;
            case R.id.tv_quit_group:
                showQuitDialog();
                break;
        }
    }

    private void showQuitDialog() {
        QuitGroupDialogFragment f = new QuitGroupDialogFragment();
        // The dialog's confirm button reaches quitGroup through onConfirmClick.
        f.a(getSupportFragmentManager(), "quit");
    }

    private void jumpToModifyNameActivity() {
        Intent intent = new Intent(this, ModifyGroupNameActivity.class);
        intent.putExtra("extra_hx_group_id", emGroupId);
        intent.putExtra("extra_group_name", mGroups.getGroupName());
        startActivityForResult(intent, REQUEST_MODIFY_GROUP_NAME_CODE);
    }

    private void jumpToNoticeActivity() {
        zhugeTrack("点击商会公告");
        Intent intent = new Intent(this, GroupNoticeActivity.class);
        intent.putExtra("extra_hx_group_id", emGroupId);
        startActivity(intent);
    }

    private void jumpToPickRemindUserActivity() {
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra("pick_remind_user_title", "is_from_group_detail");
        intent.putExtra("extra_hx_group_id", emGroupId);
        intent.putExtra("extra_master_hx_id", mGroups.getMasterId());
        // Passes the current count, the 2000 cap and whether the owner may delete members, so the
        // list screen can apply the same rules.
        intent.putExtra("current_members", memberList.size());
        intent.putExtra("max_members", 2000);
        intent.putExtra("extra_allow_delete_group_member", isOwner());
        startActivity(intent);
    }

    private void jumpToQrActivity() {
        zhugeTrack("点击商会二维码");
        Intent intent = new Intent(this, GroupQRCodeActivity.class);
        intent.putExtra("extra_hx_group_id", emGroupId);
        intent.putExtra("extra_group_name", mGroups.getGroupName());
        // The receiving screen must read this exact key string.
        intent.putExtra("extar_group_head_image", mGroups.getHeadImage());
        startActivity(intent);
    }

    @Override
    public void onConfirmClick() {
        quitGroup();
    }

    /**
     * FETCH_GROUP re-reads the group row and binds it only when found. FETCH_GROUP_MEMBER_LIST
     * reloads members from the database.
     */
    class GroupBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pribevia.dispatcher.action.FETCH_GROUP")) {
                mGroups = (Group) DatabaseManager.getInstance().getDaoSession().queryBuilder(Group.class)
                        .where(GroupsDao.Properties.HxGroupId.eq(emGroupId)).unique();
                if (mGroups != null) bindGroupData();
            } else if (intent.getAction().equals("com.pribevia.dispatcher.action.FETCH_GROUP_MEMBER_LIST")) {
                loadGroupMemberInfoList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The host activity must implement ConfirmClickListener, or the cast in onClick throws a
     * ClassCastException.
     */
    public static class QuitGroupDialogFragment extends android.support.v4.app.o implements View.OnClickListener {

        Button confirmButton, cancelButton;
        ImageView closeButton;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    ((ConfirmClickListener) getActivity()).onConfirmClick();
                    // falls through: the dialog is dismissed after confirming as well
                case R.id.btn_cancel:
                case R.id.iv_close:
                    a();
                    break;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            b().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Color 0 is fully transparent, so only the inflated layout is visible.
            b().getWindow().setBackgroundDrawable(new ColorDrawable(0));

            View view = inflater.inflate(R.layout.dialog_quit_group, null);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            closeButton = (ImageView) view.findViewById(R.id.iv_close);

            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            return view;
        }
    }

    /**
     * Shows at most eight members: 12 members give eight cells, 5 give five, and a null list gives
     * none. Each item id equals its position.
     */
    public class GroupMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 0;
            if (memberList == null) {
                count = 0;
            } else {
                int groupMemberSize = memberList.size();
                if (groupMemberSize <= 8) {
                    count = groupMemberSize;
                } else {
                    count = 8;
                }
            }
            return count;
        }

        /**
         * Indexes memberList directly; only positions below getCount are valid.
         */
        public GroupMember getMember(int position) {
            return memberList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getMember(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when it is supplied but rebinds the name and avatar every time, so a
         * recycled cell never keeps the previous member's data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupMember member = getMember(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_seller_group_member, parent, false);
            }

            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_avatar);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
            tv.setText(member.getName());
            com.a.a.g_2.a(GroupDetailActivity.this).a(member.getAvatar()).b(R.drawable.ic_empty).a().c().a(iv);

            return convertView;
        }

    }

}
