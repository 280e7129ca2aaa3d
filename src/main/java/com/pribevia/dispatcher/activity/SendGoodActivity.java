/*
 * Lets the user pick one item from a paged, pull-to-refresh list of goods and returns it. Pages
 * are loaded through loadData using a GetGoodListRequest in "show" mode, and mSelectGoodItems is
 * the backing list given to both the adapter and loadData. Typing filters that list by name; a
 * view-holder action toggles selection so at most one item stays picked, and the send button
 * returns the first selected item under GOOD_DATA with RESULT_OK. When a header refresh finishes,
 * the item whose goodId equals the GOOD_ID extra is marked selected.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.adapter.ViewHolderCallback;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.pojo.request.GetGoodListRequest;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.SendGoodViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;

public class SendGoodActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnHeaderRefreshFinishListener,PullToRefreshView.OnFooterRefreshListener2{
    public final static String SELECT_GOOD_ACTION = "select_good_action";
    @ViewInject(id = R.id.select_good_container)
    PullToRefreshView mSelectGoodContainer;
    @ViewInject(id = R.id.select_good_listview)
    ListView mSelectGoodListView;

    GetGoodListRequest mCGetGoodList;
    CommonAdapter<BindGoods> mCommonAdapter;
    ArrayList<BindGoods> mSelectGoodItems = new ArrayList<>();
    ArrayList<BindGoods> mSearchGoodItems;
    @ViewInject(id = R.id.search_custom_edit_text)
    EditText mSearchEditText;

    ArrayList<BindGoods> mSelectedGoodItems;
    public static final String GOOD_ID = "good_id";
    public static final String GOOD_DATA = "good_detail";
    private String mGoodId;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_send_good;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("选择商品");
        setBackButtonVisibility(true);
        mSendView.setVisibility(View.VISIBLE);
        mSendView.setOnClickListener(this);
        // Without a GOOD_ID extra this is null, and findSelectedGood then preselects nothing
        // because equals(null) is false.
        mGoodId = getIntent().getStringExtra(GOOD_ID);

        //获取商品列表
        initSelectGoodList();
        //初始化查询用的EditText
        initSearchBar();

    }




    private void initSearchBar() {

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces are dropped, so a query of only spaces restores the
                // full list.
                String str = s.toString().trim();

                if (!StringUtils.isEmpty(str)) {
                    // The filter always runs over mSelectGoodItems, the full list, so narrowing or
                    // widening a query never depends on the previous result.
                    mSearchGoodItems = getGoodListByKeyWord(mSelectGoodItems,str);
                    // Swaps the field for a shallow copy made after filtering. Later changes to
                    // the list the adapter was built with no longer reach this field, while the
                    // item objects, and so their selection flags, are still shared.
                    mSelectGoodItems = (ArrayList<BindGoods>) mSelectGoodItems.clone();
                    mCommonAdapter.clear();
                    mCommonAdapter.addAll(mSearchGoodItems);
                } else {
                    mCommonAdapter.clear();
                   mCommonAdapter.addAll(mSelectGoodItems);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Case-sensitive substring match on the name, e.g. keyword "tea" matches "green tea" but not
     * "Tea bag"; the result keeps the list order.
     */
    private ArrayList<BindGoods> getGoodListByKeyWord(ArrayList<BindGoods> _goodList, String keyWord) {
        ArrayList<BindGoods> retList = new ArrayList<BindGoods>();
        for (BindGoods goodItem : _goodList) {
            if (goodItem.getName().contains(keyWord)) {
                retList.add(goodItem);
            }
        }
        return retList;
    }



    private void initSelectGoodList() {
        mCGetGoodList = new GetGoodListRequest();

        mCGetGoodList.setMode("show");
        mCGetGoodList.setPage(1);

        // The adapter and loadData share mSelectGoodItems, so loaded pages appear in the list the
        // search and selection code read.
        mCommonAdapter = new CommonAdapter<>(SendGoodViewHolder.class, mSelectGoodItems, this, R.layout.item_send_good);
        mSelectGoodListView.setAdapter(mCommonAdapter);
        loadData(BindGoods.class, LoadMode.init, mCGetGoodList, mSelectGoodContainer, mCommonAdapter, mSelectGoodItems);
        mSelectGoodContainer.setOnHeaderRefreshListener(this);
        mSelectGoodContainer.setOnFooterRefreshListener(this);
        mSelectGoodContainer.setOnHeaderRefreshFinishListener(this);

        mCommonAdapter.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {
            @Override
            public Object onGoodViewAction(int position, String action, Object item) {
                // Toggles the tapped item. When it becomes selected, every other item in
                // mSelectGoodItems is cleared, so one item stays picked. The adapter is refreshed
                // only in that case, not when an item is deselected.
                if (action.equals(SELECT_GOOD_ACTION)) {
                    BindGoods bindGoods = (BindGoods) item;
                    bindGoods.setSelected(!bindGoods.isSelected());
                    if (bindGoods.isSelected()) {
                        for (BindGoods goodItem : mSelectGoodItems) {
                            if (goodItem != bindGoods) {
                                goodItem.setSelected(false);
                            }
                        }
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }

                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                Intent intent = new Intent();
                // Stops with a toast and leaves the screen open when nothing is selected.
                BindGoods selectGood = getSelectGood();
                if (selectGood == null) {
                    toast("你还没选择任何商品!");
                    return;
                }
                intent.putExtra(GOOD_DATA,selectGood);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Returns the first selected item in list order, or null if none is selected.
     */
    private BindGoods getSelectGood() {
        for (BindGoods goodItem : mSelectGoodItems) {
            if (goodItem.isSelected()) {
                return goodItem;
            }
        }
        return null;
    }

    private ArrayList<BindGoods> getSelectedGoodList() {
        ArrayList<BindGoods> datas = new ArrayList<BindGoods>();
        for (BindGoods goodItem : mSelectGoodItems) {
            if (goodItem.getQuantity()>0) {
                datas.add(goodItem);
            }
        }
        return datas;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(BindGoods.class, LoadMode.refresh, mCGetGoodList, mSelectGoodContainer, mCommonAdapter, mSelectGoodItems);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(BindGoods.class, LoadMode.more, mCGetGoodList, mSelectGoodContainer, mCommonAdapter, mSelectGoodItems);
    }

    /**
     * Reapplies the preselection after a header refresh finishes, because the refresh reloads
     * mSelectGoodItems.
     */
    @Override
    public void onHeaderRefreshFinish(PullToRefreshView view) {
        findSelectedGood();
    }

    /**
     * Marks every item whose goodId matches mGoodId but clears nothing, so a selection the user
     * already made can stay selected beside the preselected item.
     */
    private void findSelectedGood() {
        //找出被默认选中的item
        for (BindGoods bindGoods : mSelectGoodItems) {
            if (bindGoods.getGoodId().equals(mGoodId)) {
                bindGoods.setSelected(true);
            }
        }
        mCommonAdapter.notifyDataSetChanged();
    }
}
