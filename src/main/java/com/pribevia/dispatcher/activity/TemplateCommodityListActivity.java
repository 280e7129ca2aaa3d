/*
 * Shows template goods grouped by shelf: a side list of shelves and a main list of that shelf's
 * goods, which a search box can filter by name. Shelves and goods are read from the local
 * database. The shelf list is then fetched from the server, written into the database and read
 * back again, so the screen rebuilds whenever that request succeeds. Tapping a good toggles its
 * selection and, when selecting, offers a price dialog. The custom title button sends the selected
 * ids and prices in one save request, then updates the stored delivery range, starts a data sync
 * and closes the screen.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics.ZhugeEventBuilder;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.adapter.ViewHolderCallback;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodsShelf;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.PriceDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GoodsShelfRequest;
import com.pribevia.dispatcher.net.pojo.request.SaveGoodsRequest2;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.GoodsShelfBroadsideListViewHolder;
import com.pribevia.dispatcher.viewholder.TemplateCommodityListViewHolder;
import com.pribevia.dispatcher.widget.ActionSheet.ActionSheetBuilder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 从模版库中添加商品
 */
@Deprecated
public class TemplateCommodityListActivity extends BaseActivity2 implements
        AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener2 {
    /**
     * Action string that the goods view holder passes to the adapter callback; the callback in
     * setUpView only reacts to this value and ignores any other action.
     */
    public static final String ACTION_SELECT_COMMODITY = "action_select_commodity";

    public static final int SHOW = 1;
    public static final int HIDE = 0;

    @ViewInject(id = R.id.rl_goods_shelf)
    RelativeLayout rl_goods_shelf;
    @ViewInject(id = R.id.prv_good_list)
    PullToRefreshView prv_good_list;
    @ViewInject(id = R.id.et_good)
    EditText et_good;
    @ViewInject(id = R.id.lv_good_list)
    ListView lvGood;
    @ViewInject(id = R.id.lv_goods_shelf)
    ListView lvShelf;

    ActionSheetBuilder mActionSheetBuilder;

    CommonAdapter<Good> mCommodityAdapter;
    /**
     * Backing list for the goods adapter; it holds the goods of the current shelf, replaced
     * wholesale whenever the shelf changes or the database is reloaded.
     */
    List<Good> mCommodityList = new ArrayList<>();

    CommonAdapter<GoodsShelf> mShelfAdapter;
    List<GoodsShelf> mShelfList = new ArrayList<>();
    /**
     * Id of the shown shelf; -1 means none is chosen yet, and the database load then falls back to
     * the first sorted shelf.
     */
    long mCurrentShelfId = -1;

    // 当前选中的商品
    ArrayList<Good> mSelectCommodityList = new ArrayList<>();
    /**
     * Cache of goods per shelf id, rebuilt on every database load and filled lazily by selectShelf
     * for shelves it has not cached.
     */
    HashMap<Long, List<Good>> mCommodityMap = new HashMap<>();

    /**
     * Index of the current shelf in mShelfList, used to scroll the shelf list after a reload.
     */
    int mGoodsShelfSelection;

    /**
     * Id of the last good tapped in the list; 0 means none, which is why it is only saved and
     * restored when nonzero.
     */
    private long mClickedGoodId;
    private static final String STATE_CLICKED_GOOD_ID = "state_clicked_good_id";
    private boolean isOpenStore;
    /**
     * Shelf type used both for the database query and for the server request, so both sources
     * describe the same kind of shelf.
     */
    private int mGoodsShelfType = 1;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_template_commodity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the last tapped good so the next resume can reopen that good's shelf.
        if (savedInstanceState != null) {
            mClickedGoodId = savedInstanceState.getLong(STATE_CLICKED_GOOD_ID, 0);
        }
        // True when the screen is part of the open-store flow; this changes the button label and
        // what happens after saving or when nothing is selected.
        isOpenStore = getIntent().getBooleanExtra("extra_is_open_store", false);
        // 从数据库读取商品
        loadCommodityAndGoodsShelfFromDB();
        // 获取货架列表
        fetchGoodsShelfList();
        setUpView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already loaded and fetched, so the first resume only clears the flag; later
        // resumes refetch the shelves.
        if (!mFirstResume) {
            // Points the current shelf at the tapped good's shelf before the refetch, so the
            // reload keeps showing that shelf if it still exists.
            if (mClickedGoodId != 0) {
                Good good = DatabaseManager.getInstance().queryGoodById(mClickedGoodId);
                if (good != null) {
                    mCurrentShelfId = good.getGoodsShelfId();
                }
            }
            fetchGoodsShelfList();
        } else {
            mFirstResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real tapped id is stored; onCreate reads it back with 0 as the default.
        if (mClickedGoodId != 0) {
            outState.putLong(STATE_CLICKED_GOOD_ID, mClickedGoodId);
        }
    }

    /**
     * Wires the title button, both lists, the search box and the pull-to-refresh view; it runs
     * after the first database load, which is why that load checks the adapters for null.
     */
    private void setUpView() {
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setText(isOpenStore ? "下一步" : "保存");
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the open-store flow skips saving and goes straight to the
                // success page; otherwise the user is asked to pick at least one good.
                if (mSelectCommodityList.size() == 0) {
                    if (isOpenStore) {
                        gotoOpenStoreSuccessWebView();
                        finish();
                    } else {
                        toast("请至少选择一个商品!");
                    }
                    return;
                }
                submitSelectedGoods();
            }
        });

        mCommodityAdapter = new CommonAdapter<>(TemplateCommodityListViewHolder.class,
                mCommodityList, getActivityContext(), R.layout.item_template_commodity);

        // Lets a row's own control toggle a good the same way a row tap does; the callback returns
        // the data unchanged.
        mCommodityAdapter.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {
            @Override
            public Object onAction(final int position, String action, Object data) {
                Good good = (Good) data;
                switch (action) {
                    case ACTION_SELECT_COMMODITY:
                        onCommoditySelect(good);
                        break;
                    default:
                        break;
                }
                return data;
            }
        });
        lvGood.setAdapter(mCommodityAdapter);
        lvGood.setOnItemClickListener(this);

        // 货架列表
        mShelfAdapter = new CommonAdapter<>(GoodsShelfBroadsideListViewHolder.class, mShelfList,
                getActivityContext(), R.layout.item_goods_shelf);
        lvShelf.setAdapter(mShelfAdapter);
        lvShelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectShelf(position);
            }
        });

        et_good.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty box restores the full cached list of the current shelf; any other text
            // filters the goods through searchCommodityList.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (StringUtils.isEmpty(s.toString())) {
                        mCommodityAdapter.clear();
                        mCommodityAdapter.addAll(mCommodityMap.get(mCurrentShelfId));
                    } else {
                        searchCommodityList(s.toString());
                    }
                } catch (Exception e) {
                    // A failure here, such as an uncached current shelf, is logged and reported
                    // with a toast instead of crashing.
                    e.printStackTrace();
                    toast("网络异常或者数据为空");
                }
            }
        });
        // The listener methods are empty, so pulling the list does not reload anything.
        prv_good_list.setOnHeaderRefreshListener(this);
    }

    /**
     * 列表点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read back from the adapter, so a tap on a filtered list gets the good
        // actually shown at that position.
        Good good = (Good) lvGood.getAdapter().getItem(position);
        if (good != null) {
            // Logs an analytics event with the good's name, both prices and whether a distribution
            // rate above zero is set.
            ZhugeEventBuilder builder = new ZhugeEventBuilder("点击商品");
            builder.put("商品名", good.getName())
                    .put("现价", good.getCurrentPrice())
                    .put("原价", good.getOriginalPrice())
                    .put("分销设置", good.getDistributionRate() > 0 ? "是" : "否");
            zhugeTrack(builder.build());
            // Remembered for onResume and onSaveInstanceState.
            mClickedGoodId = good.getId();
            onCommoditySelect(good);
        }
    }

    /**
     * 选择商品
     *
     * @param good
     */
    private void onCommoditySelect(final Good good) {
        // The price dialog opens only when the good is about to become selected; the selection
        // itself happens right away below, and the chosen price is written into the good later,
        // when the user confirms the dialog.
        if (good.getSelectedCount() == 0) {
            final PriceDialog priceDialog = new PriceDialog(getActivityContext());
            priceDialog.setPrice(good.getPrice());
            priceDialog.show();
            priceDialog.setOnPriceInputListener(new PriceDialog.OnPriceInputListener() {
                @Override
                public void onPriceInput(final double price) {
                    good.setPrice(price);
                    priceDialog.dismiss();
                    mCommodityAdapter.notifyDataSetChanged();
                }
            });
        }
        // Toggles between 0 and 1: e.g. a good with count 1 is set to 0 and dropped from the
        // selection, a good with count 0 is set to 1 and added.
        if (good.getSelectedCount() > 0) {
            good.setSelectedCount(0);
            mSelectCommodityList.remove(good);
        } else {
            good.setSelectedCount(1);
            // The contains check keeps a good from entering the submit list twice.
            if (!mSelectCommodityList.contains(good)) {
                mSelectCommodityList.add(good);
            }
        }
        mCommodityAdapter.notifyDataSetChanged();
    }

    /**
     * 选择货架
     *
     * @param position
     */
    private void selectShelf(int position) {
        // Tapping the shelf already shown does nothing.
        if (mShelfList.get(position).getId() == mCurrentShelfId) {
            return;
        }

        for (GoodsShelf goodsShelf : mShelfList) {
            goodsShelf.setSelected(false);
        }
        mShelfList.get(position).setSelected(true);
        mShelfAdapter.notifyDataSetChanged();
        mCurrentShelfId = mShelfList.get(position).getId();

        // Uses the cached goods if present; otherwise queries the database and caches the result,
        // and if that query returns null the goods list is left unchanged.
        List<Good> goodList = mCommodityMap.get(mCurrentShelfId);
        if (goodList == null) {
            goodList = DatabaseManager.getInstance().queryGoodsByShelfId(mCurrentShelfId);
            if (goodList != null) {
                mCommodityList.clear();
                mCommodityList.addAll(goodList);
                mCommodityAdapter.notifyDataSetChanged();
                mCommodityMap.put(mCurrentShelfId, goodList);
            }
        } else {
            mCommodityList.clear();
            mCommodityList.addAll(goodList);
            mCommodityAdapter.notifyDataSetChanged();
        }
        // Reapplies the current search text so the filter survives a shelf switch.
        if (!StringUtils.isEmpty(et_good.getText().toString())) {
            searchCommodityList(et_good.getText().toString());
        }
    }

    /**
     * 搜索商品
     *
     * @param searchString 搜索内容
     */
    private void searchCommodityList(String searchString) {
        // Matching is a case-sensitive substring test on the name over the current shelf's goods,
        // e.g. "tea" matches "green tea" but not "Tea".
        List<Good> searchGoodList = new ArrayList<>();
        for (Good good : mCommodityList) {
            if (good.getName().contains(searchString)) {
                searchGoodList.add(good);
            }
        }
        mCommodityAdapter.clear();
        mCommodityAdapter.addAll(searchGoodList);
    }

    /**
     * 从数据库读取商品分类和商品信息
     */
    private void loadCommodityAndGoodsShelfFromDB() {
        // 加载商品分类
        List<GoodsShelf> goodsShelfList = DatabaseManager.getInstance().queryGoodsShelves(mGoodsShelfType);
        // An empty or null database result leaves all lists, the cache and the selection
        // untouched.
        if (goodsShelfList != null && goodsShelfList.size() != 0) {
            mShelfList.clear();
            mShelfList.addAll(goodsShelfList);
            Collections.sort(mShelfList, new ShelfComparator());
            mCommodityMap.clear();
            // 商品数据
            for (GoodsShelf goodsShelf : mShelfList) {
                // Each good is a fresh database object, so its selected count is copied from the
                // matching selected good by id, and every other good is reset to 0; this keeps
                // check marks across reloads.
                List<Good> goodList = DatabaseManager.getInstance().queryGoodsByShelfId(goodsShelf.getId());
                for (Good good : goodList) {
                    boolean contains = false;
                    for (Good selectGood : mSelectCommodityList) {
                        if (selectGood.getId().longValue() == good.getId().longValue()) {
                            good.setSelectedCount(selectGood.getSelectedCount());
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        good.setSelectedCount(0);
                    }
                }
                Collections.sort(goodList, new CommodityComparator());
                mCommodityMap.put(goodsShelf.getId(), goodList);
            }
            // Falls back to the first sorted shelf when none is chosen or the chosen shelf no
            // longer has an entry in the cache.
            if (mCurrentShelfId == -1 || mCommodityMap.get(mCurrentShelfId) == null) {
                mCurrentShelfId = mShelfList.get(0).getId();
            }
            mCommodityList.clear();
            mCommodityList.addAll(mCommodityMap.get(mCurrentShelfId));
            for (int i = 0; i < mShelfList.size(); i++) {
                GoodsShelf shelf = mShelfList.get(i);
                if (shelf.getId() == mCurrentShelfId) {
                    mGoodsShelfSelection = i;
                    shelf.setSelected(true);
                } else {
                    shelf.setSelected(false);
                }
            }
            // 如果商品分类或者商品列表已经加载，刷新列表
            if (mCommodityAdapter != null) {
                // On the first load from onCreate the adapters do not exist yet, hence the null
                // checks.
                mCommodityAdapter.notifyDataSetChanged();
            }
            if (mShelfAdapter != null) {
                mShelfAdapter.notifyDataSetChanged();
            }
            // Reapplies any search text to the reloaded goods.
            if (!StringUtils.isEmpty(et_good.getText().toString())) {
                searchCommodityList(et_good.getText().toString());
            }
            // Scrolls the shelf list to the selected shelf after a one-second delay, giving the
            // list time to lay out the new data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvShelf.setSelection(mGoodsShelfSelection);
                }
            }, 1000);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    /**
     * Starts true so the first onResume, which directly follows onCreate, does not fetch again.
     */
    private boolean mFirstResume = true;

    /**
     * 获取货架列表
     */
    private void fetchGoodsShelfList() {
        // A loading dialog covers the request and is dismissed on both outcomes; on failure
        // nothing else changes.
        final LoadingDialog loadingDialog = showLoadingDialog();
        GoodsShelfRequest request = new GoodsShelfRequest();
        request.setType(mGoodsShelfType);
        ApiClient2.getGoodsShelves(getActivityContext(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String message) {
                cancelLoadingDialog(loadingDialog);
                // Each returned shelf is stored first and the screen is then rebuilt from the
                // database, so server shelves and local goods are merged through the same load
                // path.
                if (success) {
                    for (com.pribevia.dispatcher.net.pojo.response.GoodsShelf goodsShelf : response.getList(com.pribevia.dispatcher.net.pojo.response.GoodsShelf.class)) {
                        insertGoodsShelfToDB(goodsShelf);
                    }
                    loadCommodityAndGoodsShelfFromDB();
                }
            }
        });
    }

    /**
     * 存储货架
     *
     * @param goodsShelf
     */
    private void insertGoodsShelfToDB(com.pribevia.dispatcher.net.pojo.response.GoodsShelf goodsShelf) {
        // Copies the server shelf into the database entity and stamps the current time as its
        // update time.
        GoodsShelf shelf = new GoodsShelf();
        shelf.setId(goodsShelf.getId());
        shelf.setName(goodsShelf.getName());
        shelf.setType(goodsShelf.getType());
        shelf.setSortOrder(goodsShelf.getSortOrder());
        shelf.setStatus(goodsShelf.getStatus());
        shelf.setUpdateTime(new Date(System.currentTimeMillis()));
        DatabaseManager.getInstance().insertGoodsShelf(shelf);
    }

    /**
     * Sends all selected goods in one save request, with mode, source and flag values fixed by
     * this screen.
     */
    private void submitSelectedGoods() {
        ArrayList<Long> goodsIdArray = new ArrayList<>();
        ArrayList<Double> prices = new ArrayList<>();
        // Ids and prices are parallel lists in selection order: the price at each index belongs to
        // the id at the same index.
        for (Good good : mSelectCommodityList) {
            goodsIdArray.add(good.getId());
            prices.add(good.getPrice());
        }
        SaveGoodsRequest2 saveGoodsRequest = new SaveGoodsRequest2();
        saveGoodsRequest.setMode(0);
        saveGoodsRequest.setSource(1);
        saveGoodsRequest.setGoodsIds(goodsIdArray);
        saveGoodsRequest.setPrices(prices);
        saveGoodsRequest.setFlag(1);
        // The target shelf is read from CommodityListActivity's static field and sent only when it
        // is zero or more.
        if (CommodityListActivity.currentGoodsShelfId >= 0) {
            saveGoodsRequest.setGoodsShelfId(CommodityListActivity.currentGoodsShelfId);
        }
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存...", true);
        ApiClient.submitGoods(getActivityContext(), saveGoodsRequest, new ResponseCallback2() {

            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message) {
                cancelLoadingDialog(loadingDialog);
                // On failure only the dialog is dismissed and the screen stays open with its
                // selection kept.
                if (success) {
                    ZhugeEventBuilder builder = new ZhugeEventBuilder("点击添加商品后从模版库添加");
                    builder.put("模版库商品", goodsIdArray.size());
                    zhugeTrack(builder.build());

                    // Takes the delivery range from the response, saves it into the stored user
                    // info and starts a background sync before reporting success.
                    DeliveryRangeData data = response.getData(DeliveryRangeData.class);
                    UserInfo info = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    info.setDeliveryRange(data.getRange());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), info);
                    SyncDataIntentService.startSync(getApplicationContext());
                    toast("保存商品成功!");
                    setResult(RESULT_OK);
                    if (isOpenStore) {
                        gotoOpenStoreSuccessWebView();
                    }
                    getActivityContext().finish();
                }
            }
        });
    }

    /**
     * Opens the open-store success page in a web view, passing the open-store flag along.
     */
    private void gotoOpenStoreSuccessWebView() {
        Intent intent = new Intent(TemplateCommodityListActivity.this, WebViewActivity.class)
                .putExtra("url", "https://b.shop.example/index.php/Mall/HtmlResponse/openStoreResponse")
                .putExtra("extra_is_open_store", true);
        startActivity(intent);
    }

    /**
     * Orders goods so that items with sale status 0 come last and the rest are sorted newest
     * update time first, e.g. two items on sale updated at 100 and 200 come out as 200, then 100.
     */
    static class CommodityComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareCommodities((Good) lhs, (Good) rhs);
        }

        public int compareCommodities(Good lhs, Good rhs) {
            // 下线商品延后
            if (lhs.getSaleStatus() == 0 && rhs.getSaleStatus() != 0) {
                return 1;
            }
            if (rhs.getSaleStatus() == 0 && lhs.getSaleStatus() != 0) {
                return -1;
            }
            lhs.getPinyin().compareTo(rhs.getPinyin());
            // 按更新时间排序，新的在前
            if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
                return 1;
            } else if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Orders shelves with type 1 first and then by ascending id, e.g. (type 2, id 3), (type 1, id
     * 7), (type 1, id 5) become id 5, id 7, id 3.
     */
    static class ShelfComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareShelves((GoodsShelf) lhs, (GoodsShelf) rhs);
        }

        public int compareShelves(GoodsShelf lhs, GoodsShelf rhs) {
            if (lhs.getType() == 1 && rhs.getType() != 1) {
                return -1;
            } else if (rhs.getType() == 1 && lhs.getType() != 1) {
                return 1;
            }
            // Within the same type group, a lower id sorts first and equal ids compare as 0.
            if (lhs.getId() > rhs.getId()) {
                return 1;
            } else if (lhs.getId() < rhs.getId()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
