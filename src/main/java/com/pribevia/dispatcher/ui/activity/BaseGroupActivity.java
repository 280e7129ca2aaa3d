/*
 * Base activity for group chat screens that reacts to changes of one group. onCreate reads the
 * group id from the "EM_GROUP_ID" extra and registers a listener with the chat SDK's group
 * manager. Events for other groups are ignored. Destruction of the group, or removal of the user
 * from it, finishes the screen, while member joins, member exits and owner changes call the
 * onGroupChanged hook. onDestroy removes the listener.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.pribevia.dispatcher.thirdsdk.GroupChangeLogger;

/**
 * 群相关页面的基类，监听当前群的变化
 */
public abstract class BaseGroupActivity extends BaseAccountActivity {

    /**
     * Null when the extra is missing. In that case the equals checks below are always false, and
     * every group event is ignored.
     */
    public String groupId;

    public EMGroupManager groupManager;

    private GroupChangeLogger groupListener = new GroupChangeLogger() {

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            //群被解散，关闭页面
            if (groupId.equals(BaseGroupActivity.this.groupId)) {
                finish();
            }
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            //群成员退出，通知群成员信息变化
            if (groupId.equals(BaseGroupActivity.this.groupId)) {
                onGroupChanged();
            }
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            //群成员加入，通知群成员信息变化
            if (groupId.equals(BaseGroupActivity.this.groupId)) {
                onGroupChanged();
            }
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            //被踢出群，关闭页面
            if (groupId.equals(BaseGroupActivity.this.groupId)) {
                finish();
            }
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            //群主发生变更，通知群主变更信息
            if (groupId.equals(BaseGroupActivity.this.groupId)) {
                onGroupChanged();
            }
        }
    };

    /**
     * Empty hook for member and owner changes. Subclasses reload the group data here.
     */
    protected void onGroupChanged() {
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);

        // Writes the current group id into the new intent. groupId itself is not re-read from the
        // new intent, so this screen stays bound to its original group.
        intent.putExtra("EM_GROUP_ID", groupId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra("EM_GROUP_ID");

        groupManager = EMClient.getInstance().groupManager();

        // Must stay paired with the removal in onDestroy, or the SDK keeps a reference to this
        // activity after it is destroyed.
        groupManager.addGroupChangeListener(groupListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        groupManager.removeGroupChangeListener(groupListener);
    }
}
