/*
 * Shows a paged, pull-to-refresh list of groups: either the user's own groups or nearby ones,
 * chosen by an int intent extra. onCreate reads the current user and the list type, wires the
 * listeners in initView, and then invalidateView sets the titles and starts the first load. Every
 * load goes through loadData. It records the request in currentReq so header and footer pulls
 * repeat the same request, keyword included, and it keeps the page number in curPage. The
 * refresh-finish callbacks copy the latest page into the local database. An empty own-group list
 * with no keyword switches the screen to nearby groups.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.ZhugeEvent;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Group;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.GroupListRequest;
import com.pribevia.dispatcher.net.pojo.request.MyGroupListRequest;
import com.pribevia.dispatcher.net.pojo.request.NearbyGroupListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.GroupInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商会列表
 */
public class GroupListActivity extends BaseActivity2 implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnHeaderRefreshFinishListener,
        PullToRefreshView.OnFooterRefreshFinishListener {

    /**
     * Set once in onCreate before any load. loadMyGroupList and loadNearbyGroupList both call
     * user.getUserId(), so it must not be null when they run.
     */
    UserInfo user;
    /**
     * 列表类型，附近商会或者我的商会
     *
     * @see GroupListActivity#TYPE_NEARBY_GROUP
     * @see GroupListActivity#TYPE_MY_GROUP
     */
    int groupListType;
    public static final int TYPE_NEARBY_GROUP = 0;
    public static final int TYPE_MY_GROUP = 1;

    /**
     * 加载数据类型
     */
    public enum LoadType {
        /**
         * INIT shows a loading dialog and restarts at page 0. REFRESH restarts at page 0 without
         * the dialog. MORE requests the page held in curPage and appends the results.
         */
        INIT, REFRESH, MORE
    }

    /**
     * 当前查看页码
     */
    int curPage = 0;

    /**
     * 列表头
     */
    @ViewInject(id = R.id.tv_listheader)
    TextView tvGroupType;

    /**
     * 搜索框
     */
    @ViewInject(id = R.id.et_search_seller_group)
    EditText etSearch;
    @ViewInject(id = R.id.ptr_lv_seller_group)
    PullToRefreshView prvSellerGroup;
    @ViewInject(id = R.id.lv_seller_group)
    ListView lvSellerGroup;
    private GroupItemAdapter adapter;

    /**
     * Holds only the items of the most recent successful response, not the whole displayed list;
     * the adapter keeps the accumulated rows. saveGroupToDB and the empty check in
     * onHeaderRefreshFinish both read this field.
     */
    List<GroupInfo> groupList = new ArrayList<GroupInfo>();

    /**
     * Each list type reuses a single request object, so the keyword and user id set on it carry
     * over into later refresh and load-more calls.
     */
    MyGroupListRequest myGroupReq = new MyGroupListRequest();

    NearbyGroupListRequest nearbyGroupReq = new NearbyGroupListRequest();

    /**
     * The last request passed to loadData. The pull callbacks reuse it, so a refresh after a
     * search keeps the search keyword.
     */
    GroupListRequest currentReq;

    private void handleIntent() {
        // Falls back to -1 when the extra is missing. invalidateView then shows the nearby list,
        // but the click and search switches match neither constant and do nothing.
        groupListType = getIntent().getIntExtra("extra_seller_group_type", -1);
    }

    private void initView() {
        adapter = new GroupItemAdapter(this);
        // 设置上拉刷新回调
        prvSellerGroup.setOnFooterRefreshListener(this);
        // 设置下拉刷新回调
        prvSellerGroup.setOnHeaderRefreshListener(this);
        prvSellerGroup.setOnHeaderRefreshFinishListener(this);
        prvSellerGroup.setOnFooterRefreshFinishListener(this);
        lvSellerGroup.setAdapter(adapter);
        // A nearby group opens its brief page; a group from the user's own list opens its chat
        // directly.
        lvSellerGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfo groupInfo = adapter.getItem(position);

                switch (groupListType) {
                    case TYPE_NEARBY_GROUP:
                        jumpToSellerGroupBrief(groupInfo);
                        break;
                    case TYPE_MY_GROUP:
                        jumpToChat(groupInfo);
                        break;
                }
            }
        });
        // Opens another instance of this activity in nearby mode. invalidateView makes this button
        // visible only on the own-group screen.
        mCustomBtn.setText("附近商会");
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到附近商会列表
                zhugeTrack("点击附近商会");
                Intent i = new Intent(GroupListActivity.this, GroupListActivity.class);
                i.putExtra("extra_seller_group_type", TYPE_NEARBY_GROUP);
                startActivity(i);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a search. The trimmed text becomes the
                // keyword and the list reloads from page 0 as an INIT load.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getEditableText().toString().trim();
                    switch (groupListType) {
                        case TYPE_NEARBY_GROUP:
                            loadNearbyGroupList(keyword);
                            break;
                        case TYPE_MY_GROUP:
                            loadMyGroupList(keyword);
                            break;
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    private void invalidateView() {
        if (groupListType == TYPE_MY_GROUP) {
            // 我的商会
            setNavigationTitle("商会");
            tvGroupType.setText("我的商会");
            // Passing null clears any keyword left on the shared request object by an earlier
            // search.
            loadMyGroupList(null);
            mCustomBtn.setVisibility(View.VISIBLE);
        } else {
            // 附近商会
            setNavigationTitle("附近商会");
            tvGroupType.setText("附近商会");
            loadNearbyGroupList(null);
            mCustomBtn.setVisibility(View.GONE);
        }
    }

    private void loadMyGroupList(String keyword) {
        myGroupReq.setKeyword(keyword);
        myGroupReq.setUserId(user.getUserId());
        loadData(myGroupReq, LoadType.INIT);
    }

    private void loadNearbyGroupList(String keyword) {
        nearbyGroupReq.setKeyword(keyword);
        nearbyGroupReq.setUserId(user.getUserId());
        loadData(nearbyGroupReq, LoadType.INIT);
    }


    /**
     * 将服务器来的数据映射为数据库实体
     */
    private List<Group> mapGroupEntityToGroup(List<GroupInfo> retList) {
        // Copies each server field onto a new database entity one by one; an empty input yields an
        // empty list.
        List<Group> ret = new ArrayList<>();
        for (GroupInfo s : retList) {
            Group group = new Group();
            group.setOwnerHxId(s.ownerHxId);
            group.setStatus(s.status);
            group.setCurrentMembers(s.currentMembers);
            group.setCreateTime(s.createTime);
            group.setOwnerName(s.ownerName);
            group.setDescription(s.description);
            group.setDistance(s.distance);
            group.setUpdateTime(s.updateTime);
            group.setName(s.name);
            group.setHxGroupId(s.hxGroupId);
            group.setId(s.id);
            group.setMaxMembers(s.maxMembers);
            group.setLongitude(s.longitude);
            group.setProvince(s.province);
            group.setAvatar(s.avatar);
            group.setLatitude(s.latitude);
            group.setCity(s.city);
            group.setDistrict(s.district);
            group.setStoreId(s.storeId);
            group.setOwnerId(s.ownerId);
            ret.add(group);
        }
        return ret;
    }

    private void saveGroupToDB() {
        List<Group> groups = mapGroupEntityToGroup(groupList);
        // insertOrReplaceInTx writes every entity in one transaction and replaces rows whose key
        // already exists, so repeated refreshes update stored groups instead of adding copies.
        // Only groupList is written, so after a load-more only that page's groups are saved.
        DatabaseManager.getInstance().getDaoSession().getGroupDao().insertOrReplaceInTx(groups);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_list;
    }

    /**
     * 我的商会跳转方法
     */
    protected void jumpToChat(GroupInfo groupInfo) {
        /**
         * 跳转规则：直接跳转到聊天界面
         */

        ZhugeEvent mEvent = new ZhugeEvent.ZhugeEventBuilder("从我的商会列表点击某一个商会").put("商会名称", groupInfo.name).build();
        zhugeTrack(mEvent);

        Intent toChat = new Intent(this, ChatActivity.class);
        toChat.putExtra("userId", groupInfo.hxGroupId);
        toChat.putExtra("chatType", 2);
        toChat.putExtra("extra_nickname", groupInfo.name);
        startActivity(toChat);
    }

    protected void jumpToSellerGroupBrief(GroupInfo groupInfo) {

        /**
         * 跳转规则：直接跳转到商会简介界面
         */
        zhugeTrack("点击某一个未加入的商会");

        Intent i = new Intent(this, GroupBriefActivity.class);
        // Passing GroupInfo through putExtra requires it to be Serializable or Parcelable.
        i.putExtra("extra_seller_group_brief", groupInfo);
        startActivity(i);
    }

    /**
     * 请求数据,load类型分为初始化、刷新、更多
     */
    public void loadData(GroupListRequest req, final LoadType loadType) {
        // Stored first so that later pull-to-refresh callbacks repeat this same request.
        currentReq = req;
        switch (loadType) {
            case INIT:
                // INIT falls through into REFRESH on purpose, so both reset curPage to 0. MORE
                // matches no case and keeps the current page.
                showLoadingDialog("正在加载...", true);
                // 初始化同样从第一页开始加载
            case REFRESH:
                curPage = 0;
                break;
        }
        // Example: INIT sends page 0, and if rows come back curPage becomes 1. The next footer
        // pull then requests page 1; an empty reply there leaves curPage at 1 for the next
        // attempt.
        req.setPage(curPage);
        ApiClient2.request(this, req, new ResponseCallback() {

            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 response,
                                   String errorMessage) {
                dismissLoadingDialog();

                if (isSuccess) {
                    // Replaces groupList with just this page. A null result becomes an empty list
                    // so the size checks below do not fail.
                    groupList = response.getList(GroupInfo.class);
                    if (groupList == null) {
                        groupList = new ArrayList<GroupInfo>();
                    }


                    if (groupList == null || groupList.size() <= 0) {
                        // 至少清空一下列表
                        switch (loadType) {
                            case INIT:
                            case REFRESH:
                                adapter.clear();
                                break;
                            case MORE:
                                toast("已经到底了");
                                break;
                        }
                    } else {
                        // Fresh loads replace the adapter contents and load-more appends to them.
                        // curPage advances only when rows arrived.
                        if ((loadType == LoadType.INIT) || (loadType == LoadType.REFRESH)) {
                            adapter.clear();
                        }
                        adapter.addAll(groupList);
                        curPage++;
                    }
                    adapter.notifyDataSetChanged();

                    // Each load type ends its own indicator: onLoadComplete for INIT, header
                    // completion for REFRESH, and footer completion for MORE.
                    switch (loadType) {
                        case INIT:
                            prvSellerGroup.onLoadComplete();
                            break;
                        case REFRESH:
                            prvSellerGroup.onHeaderRefreshComplete();
                            break;
                        case MORE:
                            prvSellerGroup.onFooterRefreshComplete();
                            break;
                    }
                } else {
                    // On failure only the pull indicators are ended. An INIT load just gets the
                    // toast, because its dialog was already dismissed above.
                    toast("数据异常，请稍后再试");
                    switch (loadType) {
                        case REFRESH:
                            prvSellerGroup.onHeaderRefreshComplete();
                            break;
                        case MORE:
                            prvSellerGroup.onFooterRefreshComplete();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Passes 0 as the row resource because getView inflates its own layout. A row is inflated only
     * when no recycled view is supplied, and the child views are looked up again on every call, so
     * the view fields always hold the views of the row bound last.
     */
    public class GroupItemAdapter extends ArrayAdapter<GroupInfo> {

        ImageView avatarView;
        TextView nameView;
        TextView descView;
        TextView distanceView;

        public GroupItemAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            GroupInfo item = getItem(position);
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.seller_group_item, viewGroup, false);
            }

            nameView = (TextView) view.findViewById(R.id.tv_group_name);
            descView = (TextView) view.findViewById(R.id.tv_group_desc);
            avatarView = (ImageView) view.findViewById(R.id.iv_group_avatar);
            distanceView = (TextView) view.findViewById(R.id.tv_group_distance);

            nameView.setText(item.name);
            descView.setText(item.description);
            // The distance value is shown as-is with a km suffix.
            distanceView.setText(item.distance + "km");
            g_2.b(getContext()).a(item.avatar)
                    .c().b().a(avatarView);

            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user and the list type must be set before initView and invalidateView, because
        // invalidateView immediately starts a load that uses both.
        user = AccountManager.getInstance().getCurrentUser(this);
        handleIntent();
        initView();
        invalidateView();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Repeats currentReq at the current curPage to append the next page.
        loadData(currentReq, LoadType.MORE);
    }

    /**
     * 利用这个回调去同步到数据库
     */
    @Override
    public void onFooterRefreshFinish(PullToRefreshView view) {
        // Saves the page that the footer load just fetched.
        saveGroupToDB();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(currentReq, LoadType.REFRESH);
    }

    @Override
    public void onHeaderRefreshFinish(PullToRefreshView view) {

        /**
         * 未输入搜索关键字时“我的商会”为空，则把列表切到附近商会
         */
        if (groupListType == TYPE_MY_GROUP && (groupList.size() == 0) && TextUtils.isEmpty(myGroupReq.getKeyword())) {
            groupListType = TYPE_NEARBY_GROUP;
            invalidateView();
        }

        saveGroupToDB();
    }

}
