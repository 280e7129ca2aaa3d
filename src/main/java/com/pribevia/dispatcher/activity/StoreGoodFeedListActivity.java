/*
 * Shows the paged list of store feeds attached to one good and lets the user add, edit or delete
 * them. onCreate reads the good id, wires pull-to-refresh and the adapter, builds a request bound
 * to that id, and loads the first page through the base class's loadData into feedList. The add
 * button and the empty-list dialog open PublishShopLogActivity to create a feed. The edit and
 * delete actions come from the row view holders through the adapter callback. onActivityResult
 * reloads after an add and replaces the edited item in place after an edit.
 */
package com.pribevia.dispatcher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.adapter.ViewHolderCallback;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.net.pojo.request.StoreFeedListRequest;
import com.pribevia.dispatcher.net.pojo.response.StoreFeed;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.StoreFeedViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodFeedListActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener2 {

    /**
     * Request codes that let onActivityResult tell an add result from an edit result.
     */
    public static final int RC_ADD_STORE_GOOD = 1; // 添加店长推荐
    public static final int RC_EDIT_STORE_GOOD = 2; // 编辑店长推荐

    /**
     * Action names the row view holders pass to the adapter callback, which switches on them.
     */
    public static final String ACTION_DELETE = "action_delete";
    public static final String ACTION_EDIT = "action_edit";
    /**
     * Extra key that carries a StoreFeed both to the publish screen for editing and back in its
     * result.
     */
    public static final String EXTRA_STORE_GOOD_FEED = "extra_store_good_feed";

    @ViewInject(id = R.id.prv_shop_recommend_list)
    PullToRefreshView prv_recommend_list;// 店长推荐的刷新控件

    @ViewInject(id = R.id.lv_shop_recommend_list)
    ListView lv_recommend_list;// 店长推荐的列表

    private Good mGood;

    private CommonAdapter<StoreFeed> adapter;

    /**
     * Backing list shared by the adapter and loadData; edits replace entries in place.
     */
    private List<StoreFeed> feedList = new ArrayList<>();// 店长推荐的数据列表

    /**
     * Built once with the good id and reused for every refresh and page load.
     */
    private StoreFeedListRequest req;

    private long mGoodId;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_good_feed_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: handleIntent sets mGoodId before initRequest uses it, and initView
        // creates the adapter before load hands it to loadData.
        handleIntent();
        initView();
        initRequest();
        load(LoadMode.refresh);

        addForConverationBtn.setVisibility(View.VISIBLE);
        addForConverationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivityContext(), PublishShopLogActivity.class)
                        .putExtra("extra_good_id", mGoodId), RC_ADD_STORE_GOOD);
            }
        });
    }

    private void handleIntent() {
        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        // An Intent without the id reads the default of -1, which throws and aborts creation.
        if (mGoodId < 0)
            throw new IllegalStateException("Intent has not good Id!");
        mGood = DatabaseManager.getInstance().queryGood(mGoodId);
        if (mGood == null) finish();
    }

    private void initRequest() {
        req = new StoreFeedListRequest();
        req.setGoodId(Long.toString(mGoodId));
    }

    private void initView() {
        prv_recommend_list.setOnHeaderRefreshListener(this);
        prv_recommend_list.setOnFooterRefreshListener(this);

        adapter = new CommonAdapter<>(StoreFeedViewHolder.class, feedList, this, R.layout.item_store_good_feed);
        adapter.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {
            @Override
            public Object onAction(int position, String action, Object passValue) {
                // passValue is returned unchanged for every action, and an unknown action does
                // nothing.
                switch (action) {
                    case ACTION_EDIT:
                        StoreFeed stf = (StoreFeed) passValue;
                        // Passing the feed and the good id opens the publish screen in edit mode;
                        // its result returns under RC_EDIT_STORE_GOOD.
                        startActivityForResult(new Intent(getActivityContext(), PublishShopLogActivity.class)
                                .putExtra(EXTRA_STORE_GOOD_FEED, stf)
                                .putExtra("extra_good_id", mGoodId), RC_EDIT_STORE_GOOD);
                        break;
                    case ACTION_DELETE:
                        // Deletion runs only after the user confirms in this dialog; "取消" just
                        // dismisses.
                        new AlertDialogBuilder.Builder(getActivityContext())
                                .setMessage("确定删除店长推荐？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteStoreGoodFeed();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                }
                return passValue;
            }
        });
        lv_recommend_list.setAdapter(adapter);
    }

    private void deleteStoreGoodFeed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the publish screen changes
        // nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case RC_ADD_STORE_GOOD:
                    // After an add the whole list is reloaded with LoadMode.init rather than
                    // patched locally.
                    load(LoadMode.init);
                    break;
                case RC_EDIT_STORE_GOOD:
                    // The edited feed is matched by id equality and put back at the same index;
                    // for example, an edit of the feed at index 2 replaces feedList[2]. If no id
                    // matches, the list is unchanged and only redrawn.
                    StoreFeed item = (StoreFeed) data.getSerializableExtra(EXTRA_STORE_GOOD_FEED);
                    for (int i = 0; i < feedList.size(); i++) {
                        if (feedList.get(i).getId().equals(item.getId())) {
                            feedList.set(i, item);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 加载数据
     *
     * @param loadMode 刷新方式（刷新，加载更多）
     */
    private void load(LoadMode loadMode) {
        // Every load passes the same request, refresh view, adapter and feedList to the base
        // class, which fills the list for the given mode.
        loadData(StoreFeed.class, loadMode, req, prv_recommend_list, adapter, feedList);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling the header reloads from the first page.
        load(LoadMode.refresh);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pulling the footer appends the next page.
        load(LoadMode.more);
    }

    @Override
    protected void showNoDataFoundToast() {
        new AlertDialogBuilder.Builder(getActivityContext())
                .setMessage("您还没有发布店长推荐，对商品多点推荐，能吸引更多顾客哦~")
                .setPositiveButton("马上推荐", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(getActivityContext(), PublishShopLogActivity.class)
                                .putExtra("extra_good_id", mGoodId), RC_ADD_STORE_GOOD);
                    }
                })
                .show();
    }
}
