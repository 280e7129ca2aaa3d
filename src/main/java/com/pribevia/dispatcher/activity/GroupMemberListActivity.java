/*
 * Lists a group's members from the local database, sorted by an index letter, with a text filter,
 * a letter side bar and optional swipe-to-delete. onCreate reads the launch extras and builds the
 * adapter, search bar and side bar. It then registers a local broadcast receiver, loads the cached
 * members, and asks a sync service to fetch the list from the server; the receiver reloads from
 * the database whenever the fetch action is broadcast. groupMemberList holds the full sorted list,
 * while the adapter may show a filtered subset. Tapping a member either opens a store page, when
 * launched from group details, or returns that member as the result and closes.
 */
package com.pribevia.dispatcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.MemberListAdapter;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.GroupMember;
import com.pribevia.dispatcher.db.GroupMemberDao;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.IndexGroupMember;
import com.pribevia.dispatcher.net.pojo.request.DeleteGroupMemberRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @layout activity_group_member_list_activity
 */
public class GroupMemberListActivity extends BaseActivity2 {

    /**
     * 启动参数：群组环信id、是否能够通过滑动来删除群成员等
     */
    String emGroupId;
    private boolean allowDelete;
    String masterHxId;
    /**
     * The value "is_from_group_detail" makes taps open store pages and enables the member-count
     * title. Any other value, null included, makes a tap return the member to the caller.
     */
    String jumpFlag;
    /**
     * Set only in the group-detail branch of onCreate, and read only in the matching branch of
     * jumpToStoreOrClose.
     */
    private UserInfo mUser;
    /**
     * Comes from the launch extras and goes down by one after each successful delete. refreshTitle
     * shows it over maxMembers.
     */
    int currentMembers;
    int maxMembers;
    /**
     * 返回参数：选中的群成员
     */
    public static final String EXTRA_INDEX_GROUP_MEMBER = "index_group_member";

    @ViewInject(id = R.id.letter)
    TextView mLetterView;
    @ViewInject(id = R.id.et_search)
    EditText mSearchEditText;
    @ViewInject(id = R.id.sidrbar)
    SideBar mSideBar;
    /**
     * 成员相关,主要是显示和过滤
     */
    @ViewInject(id = R.id.lv_group_member)
    ListView lvGroupMember;
    private MemberListAdapter groupMemberAdapter;
    /**
     * Full sorted list from the last database load. Searches filter from it, and clearing the
     * search restores it.
     */
    private List<IndexGroupMember> groupMemberList = new ArrayList<>();

    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_member_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        allowDelete = getIntent().getBooleanExtra("extra_allow_delete_group_member", false);
        emGroupId = getIntent().getStringExtra("extra_hx_group_id");
        masterHxId = getIntent().getStringExtra("extra_master_hx_id");
        jumpFlag = getIntent().getStringExtra("pick_remind_user_title");

        // Calling equals on the constant means a missing extra (null) simply fails the check.
        if ("is_from_group_detail".equals(jumpFlag)) {
            mUser = AccountManager.getInstance().getCurrentUser(this);
            currentMembers = getIntent().getIntExtra("current_members", 0);
            maxMembers = getIntent().getIntExtra("max_members", 0);
            refreshTitle();
        }

        // 设置adapter以及swipemenu的回调
        setupAdapter();
        // 设置过滤逻辑
        initSearchBar();
        // 设置侧边字母栏逻辑
        initSideBar();
        // 设置成员刷新监听
        initBroadcastReceiver();
        // refreshGroupMemberList calls into groupMemberAdapter, so setupAdapter must run first.
        // Cached rows show before the server sync finishes.
        refreshGroupMemberList();
        // 从服务器同步群成员列表
        SyncDataIntentService.startFetchGroupMemberList(this, emGroupId);
    }


    private void initBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.pribevia.dispatcher.action.FETCH_GROUP_MEMBER_LIST")) {
                    refreshGroupMemberList();
                }
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.pribevia.dispatcher.action.FETCH_GROUP_MEMBER_LIST");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initSearchBar() {
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, so the list follows each keystroke.
                searchCustomer(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mSearchEditText.addTextChangedListener(tw);
    }

    private void initSideBar() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                // Looks up the first character of the touched letter. A result of -1 means no
                // member is in that section, and the list stays where it is.
                int position = groupMemberAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvGroupMember.setSelection(position);
                }
            }
        });
        mSideBar.setTextView(mLetterView);
    }


    /**
     * 刷新群成员列表
     */
    private void refreshGroupMemberList() {
        // Replaces both the full list and the adapter contents with freshly sorted rows, so a
        // reload also drops any search filter from the displayed rows.
        List<GroupMember> list = DatabaseManager.getInstance().getGroupMembers(emGroupId);
        groupMemberList = groupMemberToIndexGroupMember(list);
        groupMemberAdapter.setMembers(groupMemberList);
    }

    /**
     * 删除群成员
     */
    private void deleteGroupMember(final int delIndex) {
        // The member is looked up by adapter position, so delIndex refers to the list currently
        // shown, which may be filtered.
        IndexGroupMember groupMember = groupMemberAdapter.getMember(delIndex);
        final LoadingDialog loadingDialog = showLoadingDialog("删除成员" + groupMember.getName(), true);
        DeleteGroupMemberRequest request = new DeleteGroupMemberRequest();
        request.setUserId(groupMember.getUserId());
        request.setHxGroupId(emGroupId);
        request.setMasterHxId(masterHxId);
        ApiClient2.request(this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 response,
                                   String errorMessage) {
                // On success the local row matching this group and user is deleted. The member is
                // then removed from the adapter and from the full list, the count drops by one and
                // the title is updated. The dialog closes in both outcomes.
                if (isSuccess) {
                    // 删除DB中的数据
                    DatabaseManager.getInstance().getDaoSession()
                            .getDao(GroupMember.class)
                            .queryBuilder()
                            .where(GroupMemberDao.Properties.hxGroupId.eq(emGroupId),
                                    GroupMemberDao.Properties.userId.eq(groupMember.getUserId()))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    groupMemberAdapter.removeMember(delIndex);
                    groupMemberList.remove(groupMember);
                    currentMembers--;
                    refreshTitle();
                    toast("已删除");
                } else {
                    // On failure the server's message is shown unchanged.
                    toast(response.getMessage());
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 设置群成员adapter,比较简单的操作,主要是设置回调
     *
     * @see com.pribevia.dispatcher.adapter.MemberListAdapter.SwipeItemClickListener
     */
    private void setupAdapter() {
        groupMemberAdapter = new MemberListAdapter(this);
        // Assigns the field declared at the bottom of the class; the adapter calls it for deletes
        // and taps.
        swipeItemClickListener = new MemberListAdapter.SwipeItemClickListener() {
            @Override
            public void onDeleteClick(View itemView, int position) {
                deleteGroupMember(position);
            }

            @Override
            public void onItemClick(View itemView, int position) {
                jumpToStoreOrClose(position);
            }
        };
        groupMemberAdapter.setAllowDelete(allowDelete);
        groupMemberAdapter.setSwipeItemClickListener(swipeItemClickListener);
        lvGroupMember.setAdapter(groupMemberAdapter);
    }

    private void jumpToStoreOrClose(int position) {
        IndexGroupMember groupMember = groupMemberAdapter.getMember(position);
        if ("is_from_group_detail".equals(jumpFlag)) {
            long userId = groupMember.getUserId();
            Intent intent = null;

            // Tapping one's own entry opens the user's shop page only when shop info exists;
            // otherwise intent stays null and nothing opens.
            if (mUser.getUserId() == userId) {

                ShopInfo shopInfo = mUser.getShopInfo();
                if (shopInfo != null) {
                    intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("title", shopInfo.getShopName());
                    intent.putExtra("url", shopInfo.getShopUrl());
                }

            } else {
                String title = groupMember.getName();
                String url = "https://www.shop.example/weixin.php?ac=store&store_id=%1$s&op=store&comefrom=app";
                String id = userId + "";
                // Other members get the store page address with their user id in place of %1$s;
                // for example, id 42 is inserted as "42".
                url = String.format(url, id);

                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
            }

            if (intent != null) {
                startActivity(intent);
            }
        } else {
            // Picker mode: returns the tapped member under EXTRA_INDEX_GROUP_MEMBER with RESULT_OK
            // and closes the screen.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_INDEX_GROUP_MEMBER, groupMember));
            finish();
        }
    }

    private List<IndexGroupMember> groupMemberToIndexGroupMember(List<GroupMember> groupMemberList) {
        List<IndexGroupMember> toRet = new ArrayList<>();
        for (GroupMember groupMember : groupMemberList) {
            IndexGroupMember user = new IndexGroupMember();
            user.setUserId(groupMember.getUserId());
            user.setName(groupMember.getName());
            user.setAvatar(groupMember.getAvatar());
            user.setSortLetter(getSortLetter(groupMember.getName()));
            toRet.add(user);
        }
        // Sorted once per database load. filterByName scans in list order, so filtered results
        // keep this order.
        Collections.sort(toRet, new MemberComparator());
        return toRet;
    }

    /**
     * 比较类
     */
    public class MemberComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSortLetter((IndexGroupMember) lhs, (IndexGroupMember) rhs);
        }

        /**
         * Equal letters return 0, and Collections.sort is stable, so members with the same letter
         * keep their database order. "★" sorts before everything, "@" goes first and "#" goes
         * last. Example: "B" against "#" returns -1 from the "#" check, so B comes first; "A"
         * against "C" reaches compareTo and gives a negative value.
         */
        public int compareSortLetter(IndexGroupMember lhs, IndexGroupMember rhs) {
            if (lhs.getSortLetter().equals(rhs.getSortLetter())) {
                return 0;
            }
            // ★ 排在最前
            if (lhs.getSortLetter().equals("★") && !rhs.getSortLetter().equals("★")) {
                return -1;
            }
            if (!lhs.getSortLetter().equals("★") && rhs.getSortLetter().equals("★")) {
                return 1;
            }
            if (lhs.getSortLetter().equals("@") || rhs.getSortLetter().equals("#")) {
                return -1;
            }
            if (lhs.getSortLetter().equals("#") || rhs.getSortLetter().equals("@")) {
                return 1;
            }

            return lhs.getSortLetter().compareTo(rhs.getSortLetter());

        }
    }

    private String getSortLetter(String s) {
        char firstLetter;
        // TextUtils.isEmpty also treats a null name as empty.
        if (!TextUtils.isEmpty(s)) {
            firstLetter = s.charAt(0);
        } else {
            // 名称为空时用空白字符占位，最终归入 #
            firstLetter = '\u2005';
        }

        String sortLetter;
        // When the helper check on the character passes, the index letter is the uppercased first
        // character of the string the helper returns. Otherwise the character itself is
        // uppercased; for example, 'a' becomes "A" and '3' becomes "3".
        if (com.b.a.a.a_2.b(firstLetter)) {
            String pin = com.b.a.a.a_2.a(firstLetter);
            sortLetter = Character.toString(pin.toUpperCase().charAt(0));
        } else {
            sortLetter = Character.toString(firstLetter).toUpperCase();
        }

        // Anything outside A–Z becomes "#", so digits, symbols and the empty-name placeholder all
        // fall into the "#" group. This method therefore returns only A–Z or "#".
        if (sortLetter.matches("[A-Z]")) {
            return sortLetter.toUpperCase();
        } else {
            return "#";
        }
    }

    private void searchCustomer(String keyword) {
        // A keyword of only spaces counts as empty: it restores the full list and shows the
        // section letters. A real keyword shows the filtered list with section letters hidden.
        if (!StringUtils.isEmpty(keyword.trim())) {
            groupMemberAdapter.setShowSortLetter(false);
            List<IndexGroupMember> foundGroupMemberList = filterByName(groupMemberList, keyword);
            groupMemberAdapter.setMembers(foundGroupMemberList);
        } else {
            groupMemberAdapter.setShowSortLetter(true);
            groupMemberAdapter.setMembers(groupMemberList);
        }
    }

    private List<IndexGroupMember> filterByName(List<IndexGroupMember> list,
                                                String condition) {
        List<IndexGroupMember> ret = new ArrayList<>();
        for (IndexGroupMember e : list) {
            // Matches on the untrimmed keyword and is case-sensitive; for example, "an" matches
            // "Jane" but not "ANNA".
            if (e.getName().contains(condition)) {
                ret.add(e);
            }
        }
        return ret;
    }

    private MemberListAdapter.SwipeItemClickListener swipeItemClickListener;


    private void refreshTitle() {
        // With 12 current and 50 maximum members, the title reads "所有成员12/50".
        setNavigationTitle("所有成员" + currentMembers + "/" + maxMembers);
    }

}
