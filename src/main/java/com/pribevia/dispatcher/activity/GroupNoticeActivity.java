/*
 * Shows the notices of one group in a pull-to-refresh list, fetching pages from the server and
 * mirroring them into the local database. onCreate reads the group id from the intent and looks up
 * the stored Group. It then wires the list, starts an initial network load and appends whatever
 * notices the database already holds. Every load goes through loadData, whose mode (init, refresh,
 * more) decides whether the adapter and stored notices are cleared, how the shared page counter is
 * reset and which refresh indicator is closed. Only the group's owner sees the button that opens
 * the publishing screen, and an OK result from that screen triggers a refresh.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.base.BaseActivity2.LoadMode;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Group;
import com.pribevia.dispatcher.db.GroupNotice;
import com.pribevia.dispatcher.db.GroupsDao;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.GroupListRequest;
import com.pribevia.dispatcher.net.pojo.request.GroupNoticeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BaseResponse;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.GroupNoticeViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener2 {

    @ViewInject(id = R.id.group_notice_container)
    private PullToRefreshView prvGroupNotice;
    @ViewInject(id = R.id.notice_listview)
    private ListView noticeListView;
    /**
     * Shared with the adapter and passed to every loadData call; loadDataFromDB appends to it
     * directly.
     */
    private List<com.pribevia.dispatcher.net.pojo.GroupNotice> noticeList=new ArrayList<>();
    /**
     * Stored group matching the intent's id, or null when the database has none yet; isOwner
     * depends on it.
     */
    private Group mGroups;

    CommonAdapter<com.pribevia.dispatcher.net.pojo.GroupNotice>  mNoticeAdapter;
    /**
     * One request object reused for every page; loadData overwrites its page and page size before
     * each send.
     */
    GroupNoticeRequest noticeReq=new GroupNoticeRequest();

    /**
     * Next page to request. loadData resets it to 0 for init and refresh and raises it by one
     * after each non-empty reply, so the first 'more' load asks for page 1.
     */
    protected int page = 1;
    /**
     * Page size sent with every request.
     */
    protected final int perPage = 20;
    /**
     * Set only by an init load; the refresh and more paths check it for null because it may never
     * have been assigned.
     */
    protected LoadingDialog loadingDialog = null;
    /**
     * Request code for the publish screen; onActivityResult refreshes only when the result carries
     * this code.
     */
    protected static final int REQUEST_REFRESH_NOTICE_LIST_CODE=10;
    String groupId;

    /**
     * Must run before initNoticeListView, which reads groupId and mGroups.
     */
    private void handleIntent(){
        Intent intent = getIntent();
        groupId=intent.getStringExtra("extra_hx_group_id");  // 环信groupid
        // Yields the Group whose hx group id matches, or null when none is stored.
        mGroups= DatabaseManager.getInstance().getGroupsDao().queryBuilder(Group.class).where(GroupsDao.Properties.HxGroupId.eq(groupId)).unique();
        if(mGroups==null){
            // Nothing in this class re-reads the group afterwards, so when it was missing here the
            // publish button stays hidden for this screen's lifetime.
            SyncDataIntentService.startFetchGroup(getApplicationContext(),groupId);
        }
    }


    private void initNoticeListView() {
        // This page value does not reach the server: loadData sets the request's page from the
        // page field before sending.
        noticeReq.setPage(1);
        noticeReq.setHxGroupId(groupId);
        setAddForConverationBtnVisibility(true);
        mNoticeAdapter=new CommonAdapter<>(GroupNoticeViewHolder.class,noticeList,this,R.layout.group_notice_list_item);
        noticeListView.setAdapter(mNoticeAdapter);
        prvGroupNotice.setOnHeaderRefreshListener(this);
        noticeListView.setOnItemClickListener(this);

        // On an init success the adapter is cleared before the fetched page is added, so any rows
        // already shown when the reply is handled, including database rows, are replaced.
        loadData(com.pribevia.dispatcher.net.pojo.GroupNotice.class, LoadMode.init, noticeReq, prvGroupNotice, mNoticeAdapter, noticeList);

        // Ownership is checked once, here; see isOwner.
        if(isOwner()){
            addForConverationBtn.setVisibility(View.VISIBLE);
            addForConverationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(GroupNoticeActivity.this,PublishGroupNoticeActivity.class);
                    intent.putExtra("extra_hx_group_id", groupId);
                    // The result comes back to onActivityResult under this request code.
                    startActivityForResult(intent,REQUEST_REFRESH_NOTICE_LIST_CODE);
                }
            });
        }else {
            addForConverationBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored notices for this group into noticeList and refreshes the bound adapter. A
     * null or empty result leaves the list and adapter as they are.
     */
    private void loadDataFromDB() {
        List<GroupNotice> groupNotices=DatabaseManager.getInstance().getGroupNotices(groupId);
        if(groupNotices!=null&&groupNotices.size()!=0){
            for(GroupNotice groupNotice:groupNotices){
                // Converts each database entity into the network type the adapter displays; the
                // eight copied fields must stay in step with mapNoticeToGroupNotice.
                com.pribevia.dispatcher.net.pojo.GroupNotice temp=new com.pribevia.dispatcher.net.pojo.GroupNotice();
                temp.setId(groupNotice.getId());
                temp.setHxGroupId(groupNotice.getHxGroupId());
                temp.setTitle(groupNotice.getTitle());
                temp.setContent(groupNotice.getContent());
                temp.setImagePath(groupNotice.getImagePath());
                temp.setMaster(groupNotice.getMaster());
                temp.setApproval(groupNotice.getApproval());
                temp.setUrl(groupNotice.getUrl());
                noticeList.add(temp);
            }
            mNoticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reverse of the copy in loadDataFromDB: builds one database entity per network notice from
     * the same eight fields; an empty input gives an empty list.
     */
    private List<GroupNotice> mapNoticeToGroupNotice(List<com.pribevia.dispatcher.net.pojo.GroupNotice> noticeList) {
        List<GroupNotice> noticeLists=new ArrayList<>();
        for (com.pribevia.dispatcher.net.pojo.GroupNotice notice:noticeList){

            GroupNotice groupNotice=new GroupNotice();
            groupNotice.setId(notice.getId());
            groupNotice.setHxGroupId(notice.getHxGroupId());
            groupNotice.setTitle(notice.getTitle());
            groupNotice.setContent(notice.getContent());
            groupNotice.setImagePath(notice.getImagePath());
            groupNotice.setMaster(notice.getMaster());
            groupNotice.setApproval(notice.getApproval());
            groupNotice.setUrl(notice.getUrl());
            noticeLists.add(groupNotice);
        }
        return  noticeLists;
    }

    /**
     * Converts, then persists; loadData calls it for every non-empty page in all three modes.
     */
    private void   saveGroupNoticeListToDB(List<com.pribevia.dispatcher.net.pojo.GroupNotice> noticeList){
        List<GroupNotice> groupNoticeList=mapNoticeToGroupNotice(noticeList);
        DatabaseManager.getInstance().saveGroupNotices(groupNoticeList);
    }

    /**
     * The footer listener is installed only after the first init load returns data, so pulling up
     * for more does nothing before then.
     */
    private void setLoadMoreRefreshAvailable()
    {
        // 设置可刷新加载更多
        prvGroupNotice.setOnFooterRefreshListener(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the group id from the intent feeds the list setup, and the database rows
        // are appended after the initial load has been started.
        handleIntent();
        initNoticeListView();
        loadDataFromDB();

    }

    @Override
    protected void showNoDataFoundToast() {
        toast("没有数据");
    }


    @Override
    protected void showNoDataFoundToast(String message) {
        toast(message);
    }

    /**
     * Shared loader for all three modes. Without a network it shows a toast and closes both
     * indicators, leaving page untouched. Otherwise it sets page and page size on req, tags
     * refreshView with the mode and sends. The callback adds non-empty pages to the adapter,
     * persists them and advances page. Example: init sends page 0, a 20-row reply sets page to 1,
     * and the next pull-up sends page 1.
     */
    @Override
    public <T extends BaseResponse> void loadData(final Class<T> clazz, final LoadMode loadMode, GroupListRequest req,
                                                  final PullToRefreshView refreshView, final CommonAdapter<T> adapter, final List<T> list)
    {
        if (ApiClient2.isNetworkAvailable(this)) {
            if (loadMode == LoadMode.init) {
                page = 0;
                loadingDialog = showLoadingDialog();
            } else if (loadMode == LoadMode.refresh) {
                page = 0;
            } else if (loadMode == LoadMode.more) {
            }

            req.setPage(page);
            req.setPageSize(perPage);
            // Records on the view which mode started the current request.
            refreshView.setTag(loadMode);
            ApiClient2.sendRequest(this, req, new ResponseCallback() {

                @Override
                public void onResult(boolean success, Context context, ApiResponse2 response, String account) {
                    if (success) {
                        // Every call in this class passes the network GroupNotice class, so the
                        // casts below hold.
                        List<T> list1 = response.getList(clazz);
                        if (list1 != null && list1.size() > 0) {
                            if (loadMode == LoadMode.init) {
                                adapter.clear();

                                saveGroupNoticeListToDB((List<com.pribevia.dispatcher.net.pojo.GroupNotice>) list1);
                                setLoadMoreRefreshAvailable();

                            } else if (loadMode == LoadMode.refresh) {
                                adapter.clear();
                                // A refresh drops the stored notices before saving the new first
                                // page; the intent built below carries the group id and is passed
                                // to the call on a.g.
                                DatabaseManager.getInstance().clearGroupNotices();

                                saveGroupNoticeListToDB((List<com.pribevia.dispatcher.net.pojo.GroupNotice>) list1);

                                android.support.v4.a.g.a(getApplicationContext())
                                        .a(new Intent("action_group_notice_change").putExtra("extra_hx_group_id", groupId));
                            } else if (loadMode == LoadMode.more) {
                                saveGroupNoticeListToDB((List<com.pribevia.dispatcher.net.pojo.GroupNotice>) list1);
                            }
                            // Only a non-empty reply advances the page, so after an empty 'more'
                            // reply the next request asks for the same page again.
                            page++;
                            adapter.addAll(list1);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null reply adds nothing; the mode chooses which
                            // indicator closes and which toast appears.
                            if (loadMode == LoadMode.init) {
                                if (list1 != null) list1.clear();
                                loadingDialog.cancel();
                                showNoDataFoundToast();
                            } else if (loadMode == LoadMode.refresh) {
                                if (list1 != null) list1.clear();
                                if (loadingDialog != null) loadingDialog.cancel();
                                refreshView.headerRefreshComplete();
                                showNoDataFoundToast();
                            } else if (loadMode == LoadMode.more) {
                                if (loadingDialog != null) loadingDialog.cancel();
                                refreshView.footerRefreshComplete();
                                showNoDataFoundToast("没有更多数据");
                            }
                        }
                    } else {
                        // A failed call keeps the current list and page.
                        Toast.makeText(context, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    // Runs after success and failure alike to close the indicator that belongs to
                    // the mode.
                    if (loadMode == LoadMode.init) {
                        cancelLoadingDialog(loadingDialog);
                        refreshView.refreshComplete();
                    } else if (loadMode == LoadMode.refresh) {
                        refreshView.headerRefreshComplete();
                    } else if (loadMode == LoadMode.more) {
                        refreshView.footerRefreshComplete();
                    }
                }
            });
        } else {
            Toast.makeText(this, "当前无网络,请检查网络后再试!", Toast.LENGTH_SHORT).show();
            // Both indicators are closed because this path does not look at the mode.
            refreshView.headerRefreshComplete();
            refreshView.footerRefreshComplete();
        }
    }

    protected boolean isOwner() {
        // The master id is prefixed with "lq_" before comparing with the current chat user; for
        // example, master id 42 matches only user "lq_42". A null group never counts as owner.
        return mGroups != null && ("lq_" + mGroups.getMasterHxId()).equals(EMClient.getInstance().getCurrentUser());
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up continues from the current page counter.
        loadData(com.pribevia.dispatcher.net.pojo.GroupNotice.class, LoadMode.more, noticeReq, prvGroupNotice, mNoticeAdapter, noticeList);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down reloads from page 0 and replaces the stored notices.
        loadData(com.pribevia.dispatcher.net.pojo.GroupNotice.class, LoadMode.refresh, noticeReq, prvGroupNotice, mNoticeAdapter, noticeList);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        com.pribevia.dispatcher.net.pojo.GroupNotice gropNotice = mNoticeAdapter.getItem(i);
        // Rows without a url do nothing when tapped.
        if(!StringUtils.isEmpty(gropNotice.getUrl())){
            String url=gropNotice.getUrl();
            Intent intent=new Intent(this,WebViewActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title",gropNotice.getTitle());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled publish screen leaves the list as it is.
        if(resultCode==-1&&requestCode==REQUEST_REFRESH_NOTICE_LIST_CODE){
            loadData(com.pribevia.dispatcher.net.pojo.GroupNotice.class, LoadMode.refresh, noticeReq, prvGroupNotice, mNoticeAdapter, noticeList);
        }
    }
}
