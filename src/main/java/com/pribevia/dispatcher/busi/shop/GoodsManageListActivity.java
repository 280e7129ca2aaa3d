/*
 * Shows a shop's goods in a single ListView that switches among three tabs: goods on offer
 * (requested with status "show"), goods under plane (status "hide"), and shop categories. Each tab
 * keeps its own list, adapter and PageLoader, and the matching loader is assigned to the inherited
 * mLoadPage just before each loadData call, so paging state stays per tab. mSelectState records
 * the visible tab and decides what pull-to-refresh, paging and resume do. Locally stored goods
 * from AppDatabase are merged at the top of the on-offer list whenever a header refresh finishes,
 * and the upload service is then started. Category, listing, sharing and upload-result actions
 * send ApiClient or FileUploader requests whose callback objects receive this activity and any
 * loading dialog to close.
 */
package com.pribevia.dispatcher.busi.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.AppConstants;
import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.api.ApiClient;
import com.pribevia.dispatcher.api.FileUploader;
import com.pribevia.dispatcher.api.model.request.AddCateRequest;
import com.pribevia.dispatcher.api.model.request.CategoryDeleteRequest;
import com.pribevia.dispatcher.api.model.request.CategoryListRequest;
import com.pribevia.dispatcher.api.model.request.GoodInfoRequest;
import com.pribevia.dispatcher.api.model.request.GoodsListRequest;
import com.pribevia.dispatcher.api.model.request.ShareFileRequest;
import com.pribevia.dispatcher.api.model.request.StockUpRequest;
import com.pribevia.dispatcher.api.model.request.UpOrDownGoodsRequest;
import com.pribevia.dispatcher.api.model.response.GoodsItem;
import com.pribevia.dispatcher.api.model.response.ShopCategory;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.base.LoadMode;
import com.pribevia.dispatcher.common.base.PageLoader;
import com.pribevia.dispatcher.db.AppDatabase;
import com.pribevia.dispatcher.db.GoodAttributeRecord;
import com.pribevia.dispatcher.db.GoodImageRecord;
import com.pribevia.dispatcher.db.GoodRecord;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.QrCodeGenerator;
import com.pribevia.dispatcher.widget.FooterRefreshListener;
import com.pribevia.dispatcher.widget.HeaderRefreshFinishListener;
import com.pribevia.dispatcher.widget.HeaderRefreshListener;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pull-to-refresh listeners itself so that one PullToRefreshView can serve all
 * three tabs, dispatching on mSelectState.
 */
public class GoodsManageListActivity extends BaseActivity implements FooterRefreshListener, HeaderRefreshListener, HeaderRefreshFinishListener {

    private static final int ADD_NEW_GOOD = 0;
    private static final int ADD_HAVE_STOCK_GOOD = 1;
    public static final String UP_OR_DOWN = "up";
    private static final String SHOP_CATEGROY_EDIT = "edit";
    private static final String DELETE = "del";
    private static final String MORE = "more";

    public static final String EDIT_GOOD = "edit";
    public static final String SHARE_GOOD = "update";
    public static final String POSTER = "two_dimension_code";
    public static final String SHOW_ACTION_LAYOUT = "show_action_layout";
    public static final String UPLOAD_GOOD_RECEIVED_ACTION = "com.pribevia.dispatcher.UPLOAD_GOOD_RECEIVED_ACTION";

    public static final String UPLOAD_GOOD_PROCESS = "upload_good_progress";
    public static final String GOOD_ID = "good_id";
    public static final String GOOD_ID_DB = "good_id_db";

    public static final String INTENT_KEY_GOODS = "goods";
    //true to switch to offer when back to this activity,only valid when mSelectState!=ON_OFFER
    public static boolean SWITCH_TO_ON_OFFER = false;


    /**
     * Adapters are created lazily per tab: on-offer in onCreate, under-plane and category on first
     * switch to them, so the latter two stay null until then.
     */
    CommonAdapter<GoodsItem> mOnOfferGoodsAdapter;
    CommonAdapter<GoodsItem> mUnderPlaneGoodsAdapter;
    CommonAdapter<ShopCategory> mCateAdapter;
    /**
     * Must still hold the previous tab while setShopTabSelected runs, because the footer swap
     * there is chosen by comparing against it.
     */
    GoodsSelectState mSelectState = GoodsSelectState.ON_OFFER;
    private TextView mOnOfferTab, mUnderPlaneTab, mShopCategoryTab;
    ListView mGoodsListView;
    CategoryCreateHelper mCreateShopCateHelper;
    List<ShopCategory> mCategoryList = new ArrayList<>();
    private PageLoader mOnOfferLoadPage = new PageLoader(this);
    private PageLoader mUnderPlaneLoadPage = new PageLoader(this);
    private PageLoader mCategoryLoadPage = new PageLoader(this);
    private View mShopGroupLayout, mNewCategoryLayout;
    private boolean mFirstLoad = true;
    /**
     * Local database goods inserted at the top of mOnOfferGoodsList by the last merge, kept so the
     * next merge can take them out before inserting the fresh set.
     */
    public List<GoodsItem> mLastShopGoodList = new ArrayList<>();
    /**
     * Skips the first onResume, which follows onCreate, where the on-offer list has already been
     * loaded in init mode.
     */
    private boolean mFirstResume = true;
    private boolean mFirstInit = true;
    private UploadGoodReceiver2 mUploadGoodReceiver;
    private PullToRefreshView mGoodsContainer;
    Dialog mShareGoodDialog;
    private View mShareShopView;
    /**
     * The two goods lists are the adapters' backing lists; they are replaced only when the
     * matching adapter is rebuilt, so in-place edits plus notifyDataSetChanged keep the view in
     * step.
     */
    List<GoodsItem> mOnOfferGoodsList;
    List<GoodsItem> mUnderPlaneGoodsList;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_goods_manage_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result code, or any request code other
        // than 2 and 4, leaves the lists unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (mUnderPlaneGoodsList != null) {
                        // Request code 2 returns the edited goods under the "goods" extra; the
                        // matching under-plane entry is found by goodsId.
                        GoodsItem goodsItem = (GoodsItem) data.getExtras().get("goods");
                        GoodsItem goodsItemTemp = goodsItem;
                        boolean isInList = false;
                        // The list's own instance is removed instead of the returned object, so
                        // removal does not depend on the returned GoodsItem being equal to the
                        // stored one.
                        for (GoodsItem itemTemp : mUnderPlaneGoodsList) {
                            if (itemTemp.getGoodsId() == goodsItem.getGoodsId()) {
                                goodsItemTemp = itemTemp;
                                isInList = true;
                                break;
                            }
                        }
                        if (isInList) {
                            mUnderPlaneGoodsList.remove(goodsItemTemp);
                            if (mUnderPlaneGoodsAdapter != null) {
                                mUnderPlaneGoodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Runs whether or not the under-plane list exists, so this result always ends
                    // on the on-offer tab, which reloads there.
                    switchOfferListView();
                    break;
                case 4:
                    if (resultCode == Activity.RESULT_OK) {
                        // Request code 4 carries a goodsId extra; 0 is treated as no goods, and
                        // otherwise every on-offer entry with that id is dropped.
                        int goodsId = (Integer) getValFromBundle(data, "goodsId");
                        if (goodsId != 0) {
                            for (int i = 0; i < mOnOfferGoodsList.size(); i++) {
                                if (goodsId == mOnOfferGoodsList.get(i).getGoodsId()) {
                                    mOnOfferGoodsList.remove(i);
                                }
                            }
                            mOnOfferGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the tab views must exist before initGoodsListView calls
        // setShopTabSelected, and the on-offer adapter must exist before refreshOnOfferData hands
        // it to loadData.
        super.onCreate(savedInstanceState);
        setNavigationTitle("商品管理");
        setCustomButtonVisibility(true);
        mCustomBtn.setText("添加");
        mCustomBtn.setTextColor(-1);
        mCustomBtn.setOnClickListener(new AddGoodClickListener(this));
        setBackButtonVisibility(true);
        mGoodsContainer = (PullToRefreshView) this.findViewById(R.id.dispath_list_pull_layout);
        mGoodsContainer.setOnHeaderRefreshListener(this);
        mGoodsContainer.setOnFooterRefreshListener(this);
        mGoodsContainer.setOnHeaderRefreshFinishListener(this);
        mGoodsListView = (ListView) this.findViewById(R.id.dispath_list);
        mShopGroupLayout = this.findViewById(R.id.shop_btn_group);
        // The "new category" row is inflated once and only attached as the list footer while the
        // category tab is shown.
        mNewCategoryLayout = getLayoutInflater().inflate(R.layout.layout_add_category_item, null);
        initShopTab(mShopGroupLayout);
        initGoodsListView();
        // The first on-offer page is loaded in init mode here, which is why the first onResume
        // does nothing.
        refreshOnOfferData(LoadMode.init);
        initShareShopDialog();
        registerUploadGoodReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver no longer holds on to this activity
        // once it is gone.
        unregisterReceiver(mUploadGoodReceiver);
        super.onDestroy();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the next page (LoadMode.more) for the visible tab, each with its own loader; the
        // category case is reached only if footer refresh is enabled, and setShopTabSelected
        // disables it while that tab is shown.
        switch (mSelectState) {
            case ON_OFFER:
                GoodsListRequest goodsListRequest = new GoodsListRequest();
                goodsListRequest.setType(1);
                goodsListRequest.setStatus("show");
                mLoadPage = mOnOfferLoadPage;
                loadData(GoodsItem.class, LoadMode.more, goodsListRequest, mGoodsContainer, mOnOfferGoodsAdapter, mOnOfferGoodsList);
                break;
            case UNDER_PLANE:
                GoodsListRequest goodsListRequest2 = new GoodsListRequest();
                goodsListRequest2.setType(1);
                goodsListRequest2.setStatus("hide");
                mLoadPage = mUnderPlaneLoadPage;
                loadData(GoodsItem.class, LoadMode.more, goodsListRequest2, mGoodsContainer, mUnderPlaneGoodsAdapter, mUnderPlaneGoodsList);
                break;
            case SHOP_CATE:
                CategoryListRequest categoryListRequest = new CategoryListRequest();
                mLoadPage = mCategoryLoadPage;
                loadData(ShopCategory.class, LoadMode.more, categoryListRequest, mGoodsContainer, mCateAdapter, mCategoryList);
                break;
            default:
                break;
        }


    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down reloads the first page of the visible tab in refresh mode; the list of local
        // goods is merged afterwards in onHeaderRefreshFinish.
        switch (mSelectState) {
            case ON_OFFER:
                refreshOnOfferData(LoadMode.refresh);
                break;
            case UNDER_PLANE:
                refreshUnderPlaneData(LoadMode.refresh);
                break;
            case SHOP_CATE:
                CategoryListRequest request = new CategoryListRequest();
                mLoadPage = mCategoryLoadPage;
                loadData(ShopCategory.class, LoadMode.refresh, request, mGoodsContainer, mCateAdapter, mCategoryList);
                break;
            default:
                break;
        }

    }

    @Override
    public void onHeaderRefreshFinish(PullToRefreshView view) {
        // Local goods are merged only after the server page has replaced the list, otherwise the
        // refresh would wipe the inserted items.
        fillGoodFromDBToOnOfferList();
        bindMyService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent re-registers the upload receiver and forces the on-offer tab; the tab is
        // marked selected before the adapter is set so the footer is already restored from any
        // category state.
        super.onNewIntent(intent);
        registerUploadGoodReceiver();
        setShopTabSelected(GoodsSelectState.ON_OFFER);
        setOfferGoodsAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mFirstResume) {
            mFirstResume = false;
        } else {
            // On later resumes the on-offer list is reloaded only if visible; on another tab the
            // static SWITCH_TO_ON_OFFER flag, set elsewhere, decides whether to jump to it, and
            // the flag is cleared in both cases.
            if (mSelectState == GoodsSelectState.ON_OFFER) {
                refreshOnOfferData(LoadMode.refresh);
            } else if (SWITCH_TO_ON_OFFER) {
                switchOfferListView();
            }
            SWITCH_TO_ON_OFFER = false;
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // The share dialog is dismissed when the screen stops, so it is not left open when the
        // user returns.
        if (mShareGoodDialog != null) {
            mShareGoodDialog.dismiss();
        }
    }

    /**
     * 启动上传商品的服务
     */
    private void bindMyService() {
        // Starts rather than binds the service; setPackage makes the action intent explicit to
        // this app, which Android requires for starting services.
        Intent service = new Intent("com.service.UpLoadGoodService");
        service.setPackage(getPackageName());
        startService(service);
    }

    /**
     * Merges database goods into the on-offer list. Example: server list [A id 5, B id 7],
     * previous merge empty, database has one record with goodsId 7; B is removed as a duplicate
     * and the list becomes [local 7, A]. Removal of the previous merge uses removeAll, so it
     * relies on GoodsItem equality matching the stored instances, which holds since the very same
     * objects were inserted.
     */
    private void fillGoodFromDBToOnOfferList() {
        final List<GoodsItem> shopGoodsList = getGoodFromDB();
        List<GoodsItem> removeShopGoodsList = new ArrayList<GoodsItem>();
        if (mLastShopGoodList.size() > 0) {
            mOnOfferGoodsList.removeAll(mLastShopGoodList);
            mOnOfferGoodsAdapter.notifyDataSetChanged();
        }
        for (GoodsItem shopGood : shopGoodsList) {
            for (GoodsItem onOfferGood : mOnOfferGoodsList) {
                if (shopGood.getGoodsId() == onOfferGood.getGoodsId()) {
                    removeShopGoodsList.add(onOfferGood);
                    break;
                }
            }
        }
        mOnOfferGoodsList.removeAll(removeShopGoodsList);
        // Local goods always go first, in the order the database returned them.
        mOnOfferGoodsList.addAll(0, shopGoodsList);
        mOnOfferGoodsAdapter.notifyDataSetChanged();
        // Remembered so that the next header refresh removes exactly these entries before adding
        // the new set, keeping repeated refreshes from stacking duplicates.
        mLastShopGoodList = shopGoodsList;

    }

    /**
     * Builds display items from local records; the preview image is the first image record's path,
     * or failing that the first attribute's image, or none.
     */
    private List<GoodsItem> getGoodFromDB() {
        List<GoodRecord> goodRecords = AppDatabase.getInstance(this).getGoods();
        List<GoodsItem> goodsInfos = new ArrayList<>();
        for (GoodRecord goodRecord : goodRecords) {
            GoodsItem goodsItem = new GoodsItem();
            List<GoodImageRecord> goodImageRecords = AppDatabase.getInstance(this).getGoodImages(goodRecord.getId());
            if (goodImageRecords.size() > 0) {
                goodsItem.setImageUrl(goodImageRecords.get(0).getPath());
            } else {
                List<GoodAttributeRecord> goodAttributeRecordList = AppDatabase.getInstance(this).getGoodAttributes(goodRecord.getId());
                if (goodAttributeRecordList.size() > 0) {
                    GoodAttributeRecord goodAttributeRecord = goodAttributeRecordList.get(0);
                    goodsItem.setImageUrl(goodAttributeRecord.getImage());
                }

            }

            goodsItem.setName(goodRecord.getName());
            // Both price strings must parse as doubles, or Double.parseDouble throws a
            // NumberFormatException and the whole conversion fails.
            goodsItem.setPrice(Double.parseDouble(goodRecord.getPrice()));
            goodsItem.setMarketPrice(Double.parseDouble(goodRecord.getMarketPrice()));
            // Local items are marked with status 1 and the current time in whole seconds as their
            // add time, since records carry neither value.
            goodsItem.setStatus(1);
            goodsItem.setAddTime("" + System.currentTimeMillis() / 1000);
            goodsItem.setLocal(true);
            // The database id and upload status are carried along so upload results can later be
            // matched by dbId in processFailGood.
            goodsItem.setDbId(goodRecord.getId());
            goodsItem.setUploadStatus(goodRecord.getUploadStatus());
            // The record's goodsId is turned into its decimal string and parsed as an int, so it
            // must fit in int range.
            goodsItem.setGoodsId(Integer.parseInt("" + goodRecord.getGoodsId()));
            goodsInfos.add(goodsItem);
        }
        return goodsInfos;
    }

    /**
     * Fetches the server details for a goods id; the database id is passed only to the callback so
     * it can relate the reply to the local record.
     */
    final void getGoodInfo(long goodsId, final long goodInfoId) {
        GoodInfoRequest goodInfoRequest = new GoodInfoRequest();
        goodInfoRequest.setGoodsId(goodsId);
        ApiClient.request(this, goodInfoRequest, new GoodInfoCallback(this, goodInfoId));
    }

    private void initGoodsCategoryListView() {
        mNewCategoryLayout.setOnClickListener(new NewCategoryClickListener(this));
        // The category adapter wraps mCategoryList directly, the same list CategoryCreateHelper
        // receives below, so both see the same edits.
        mCateAdapter = new CommonAdapter<>(CategoryListViewHolder.class, mCategoryList, this, R.layout.layout_shop_cate_item);
        mGoodsListView.setAdapter(mCateAdapter);
        CategoryListRequest goodsCategoryQueryRequest = new CategoryListRequest();
        mLoadPage = mCategoryLoadPage;
        // Initial category load passes no pull view, unlike refresh and paging, which pass
        // mGoodsContainer.
        loadData(ShopCategory.class, LoadMode.init, goodsCategoryQueryRequest, null, mCateAdapter, mCategoryList);
        mCreateShopCateHelper = new CategoryCreateHelper(this, mCateAdapter, mCategoryList);
        mCateAdapter.setViewHolderCallback(new CategoryViewHolderCallback(this));
    }

    private void initGoodsListView() {
        initOnOfferGoodsAdapter();
        // setShopTabSelected already sets mSelectState to ON_OFFER; at this point it is still the
        // field's initial value, so no footer swap happens.
        setShopTabSelected(GoodsSelectState.ON_OFFER);
        mSelectState = GoodsSelectState.ON_OFFER;
        mGoodsListView.setOnItemClickListener(new GoodItemClickListener(this));
    }

    private void initOnOfferGoodsAdapter() {
        mOnOfferGoodsList = new ArrayList<>();
        GoodsListRequest request = new GoodsListRequest();
        request.setType(1);
        request.setStatus("show");
        // The list is created fresh here, discarding any earlier on-offer items, so callers must
        // load it afterwards.
        mOnOfferGoodsAdapter = new CommonAdapter<>(OnOfferGoodViewHolder.class, mOnOfferGoodsList, this, R.layout.layout_shop_goods_item);
        mLoadPage = mOnOfferLoadPage;
        mGoodsListView.setAdapter(mOnOfferGoodsAdapter);
        mOnOfferGoodsAdapter.setViewHolderCallback(new OnOfferViewHolderCallback(this));
    }

    private void initShareShopDialog() {
        mShareShopView = LayoutInflater.from(this).inflate(R.layout.layout_share_good, null);
        // The share view is inflated once and reused; showGoodTwoDimensionCode fills it for each
        // goods item.
        mShareGoodDialog = DialogUtils.createDialog(this, mShareShopView);
        mShareGoodDialog.getWindow().setBackgroundDrawableResource(R.color.translucence);
    }

    private void initShopTab(View shopGroupLayout) {

        mOnOfferTab = (TextView) mShopGroupLayout.findViewById(R.id.goods_offer_tab);
        mUnderPlaneTab = (TextView) mShopGroupLayout.findViewById(R.id.goods_under_plane_tab);
        mShopCategoryTab = (TextView) mShopGroupLayout.findViewById(R.id.shop_categroy_tab);
        mOnOfferTab.setOnClickListener(new OfferTabClickListener(this));
        mUnderPlaneTab.setOnClickListener(new UnderPlaneTabClickListener(this));
        mShopCategoryTab.setOnClickListener(new ShopCategoryTabClickListener(this));

    }

    /**
     * Builds the under-plane list and adapter; it reuses the on-offer item view holder, but a
     * separate callback gives it its own item actions.
     */
    private void initUnderPlaneGoodsAdapter() {
        GoodsListRequest goodsListRequest = new GoodsListRequest();
        mUnderPlaneGoodsList = new ArrayList<>();
        goodsListRequest.setType(1);
        goodsListRequest.setStatus("hide");
        mUnderPlaneGoodsAdapter = new CommonAdapter<>(OnOfferGoodViewHolder.class, mUnderPlaneGoodsList, this, R.layout.layout_shop_goods_item);
        // The caller refreshUnderPlaneData reassigns mLoadPage to mUnderPlaneLoadPage right after
        // this, before any loading starts.
        mLoadPage = mOnOfferLoadPage;
        mGoodsListView.setAdapter(mUnderPlaneGoodsAdapter);
        mUnderPlaneGoodsAdapter.setViewHolderCallback(new UnderPlaneViewHolderCallback(this));

    }
    /**
     * Reports a finished stock upload by URL; the callback receives both the database id and the
     * goods id.
     */
    final void notifyStockGoodUpFinish(final String stockUrl, final long goodInfoId, final long goodId) {
        StockUpRequest stockUpRequest = new StockUpRequest();
        stockUpRequest.setUrl(stockUrl);
        ApiClient.request(this, stockUpRequest, new StockUpFinishCallback(this, goodInfoId, goodId));
    }

    /**
     * Marks one upload as status 2 both in the database and on the on-offer item whose dbId
     * matches; matching is by database id, not server goodsId, and if no item matches only the
     * database row changes.
     */
    final void processFailGood(long goodsId) {
        AppDatabase.getInstance(this).updateUploadStatus(goodsId, 2);
        GoodsItem updateFailGoods = null;
        for (int i = 0; i < mOnOfferGoodsList.size(); i++) {
            GoodsItem goodsItem = mOnOfferGoodsList.get(i);
            if (goodsItem.getDbId() == goodsId) {
                updateFailGoods = goodsItem;
                break;
            }
        }
        if (updateFailGoods != null) {
            updateFailGoods.setUploadStatus(2);
            mOnOfferGoodsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a fresh "show" request each time; mode chooses init, refresh or more behaviour inside
     * loadData.
     */
    private void refreshOnOfferData(LoadMode mode) {
        GoodsListRequest goodsListRequest = new GoodsListRequest();
        goodsListRequest.setType(1);
        goodsListRequest.setStatus("show");
        mLoadPage = mOnOfferLoadPage;
        loadData(GoodsItem.class, mode, goodsListRequest, mGoodsContainer, mOnOfferGoodsAdapter, mOnOfferGoodsList);
    }

    private void refreshUnderPlaneData(LoadMode mode) {
        GoodsListRequest goodsListRequest2 = new GoodsListRequest();
        goodsListRequest2.setType(1);
        goodsListRequest2.setStatus("hide");
        mLoadPage = mUnderPlaneLoadPage;
        loadData(GoodsItem.class, mode, goodsListRequest2, mGoodsContainer, mUnderPlaneGoodsAdapter, mUnderPlaneGoodsList);
    }

    private void setCategoryAdapter() {
        mGoodsListView.setAdapter(mCateAdapter);
    }

    /**
     * If the under-plane list has never been built, the on-offer list and adapter are recreated
     * and loaded in init mode; otherwise the existing on-offer adapter is reattached and
     * refreshed.
     */
    private void setOfferGoodsAdapter() {
        if (mUnderPlaneGoodsList == null) {
            initOnOfferGoodsAdapter();
            refreshOnOfferData(LoadMode.init);
        } else {
            mGoodsListView.setAdapter(mOnOfferGoodsAdapter);
            refreshOnOfferData(LoadMode.refresh);
        }
    }

    /**
     * Highlights the chosen tab and greys the other two. Leaving the category tab swaps the "new
     * category" footer back for the pull view's footer and re-enables paging; entering it does the
     * reverse, so the category list never pages.
     */
    private void setShopTabSelected(GoodsSelectState selectState) {
        switch (selectState) {
            case ON_OFFER:
                mOnOfferTab.setTextColor(getResources().getColor(R.color.text_orange));
                mShopCategoryTab.setTextColor(getResources().getColor(R.color.shop_tab_normal));
                mUnderPlaneTab.setTextColor(getResources().getColor(R.color.shop_tab_normal));
                if (mSelectState == GoodsSelectState.SHOP_CATE) {
                    mGoodsListView.removeFooterView(mNewCategoryLayout);
                    mGoodsListView.addFooterView(mGoodsContainer.getFooterView());
                    mGoodsContainer.setOnFooterRefreshListener(this);
                }
                mSelectState = GoodsSelectState.ON_OFFER;
                break;
            case UNDER_PLANE:
                mUnderPlaneTab.setTextColor(getResources().getColor(R.color.text_orange));
                mShopCategoryTab.setTextColor(getResources().getColor(R.color.shop_tab_normal));
                mOnOfferTab.setTextColor(getResources().getColor(R.color.shop_tab_normal));
                if (mSelectState == GoodsSelectState.SHOP_CATE) {
                    mGoodsListView.removeFooterView(mNewCategoryLayout);
                    mGoodsListView.addFooterView(mGoodsContainer.getFooterView());
                    mGoodsContainer.setOnFooterRefreshListener(this);
                }
                mSelectState = GoodsSelectState.UNDER_PLANE;
                break;
            case SHOP_CATE:
                mShopCategoryTab.setTextColor(getResources().getColor(R.color.text_orange));
                mUnderPlaneTab.setTextColor(getResources().getColor(R.color.shop_tab_normal));
                mOnOfferTab.setTextColor(getResources().getColor(R.color.shop_tab_normal));
                // Done on every entry to the category tab; callers prevent repeated entry by
                // checking mSelectState first, which keeps the "new category" footer from being
                // added twice.
                mGoodsListView.removeFooterView(mGoodsContainer.getFooterView());
                mGoodsListView.addFooterView(mNewCategoryLayout);
                mGoodsContainer.setOnFooterRefreshListener(null);
                mSelectState = GoodsSelectState.SHOP_CATE;
                break;
        }
    }

    /**
     * First visit builds the under-plane list and loads it in init mode; later visits reattach the
     * adapter and refresh.
     */
    private void setUnderPlaneGoodsAdapter() {
        if (mUnderPlaneGoodsList == null) {
            initUnderPlaneGoodsAdapter();
            refreshUnderPlaneData(LoadMode.init);
        } else {
            mGoodsListView.setAdapter(mUnderPlaneGoodsAdapter);
            refreshUnderPlaneData(LoadMode.refresh);
        }

    }

    /**
     * The QR image is built from the goods' share URL; the listeners are rebound on every call so
     * the buttons act on the goods item currently shown.
     */
    private void showGoodTwoDimensionCode(GoodsItem goodsItem) {
        final String shareUrl = goodsItem.getShareUrl();
        Bitmap qrCodeBitmap = QrCodeGenerator.createQrCode(this, shareUrl);
        mShareGoodDialog.show();
        ImageView qr_img = (ImageView) mShareShopView.findViewById(R.id.qr_img);
        TextView qr_txt = (TextView) mShareShopView.findViewById(R.id.qr_txt);
        qr_txt.setText(goodsItem.getName());
        qr_img.setOnClickListener(new QrImageClickListener(this));
        mShareShopView.findViewById(R.id.share_weixin).setOnClickListener(new ShareClickListener(this, goodsItem));
        mShareShopView.findViewById(R.id.share_circle).setOnClickListener(new ShareFriendClickListener(this, goodsItem));
        mShareShopView.findViewById(R.id.copy_link).setOnClickListener(new CopyLinkClickListener(this, shareUrl));
        ((ImageView) mShareShopView.findViewById(R.id.qr_code)).setImageBitmap(qrCodeBitmap);
    }

    /**
     * Each switch method does nothing if its tab is already shown, so repeated taps do not reload
     * or re-add footers.
     */
    final void switchOfferListView() {
        if (mSelectState != GoodsSelectState.ON_OFFER) {
            setShopTabSelected(GoodsSelectState.ON_OFFER);
            setOfferGoodsAdapter();
        }
    }

    final void switchShopCategoryListView() {
        if (mSelectState != GoodsSelectState.SHOP_CATE) {
            setShopTabSelected(GoodsSelectState.SHOP_CATE);
            // The category adapter is only reused when it holds items; an empty or missing one is
            // rebuilt and reloaded from the server.
            if (mCateAdapter != null && mCateAdapter.getCount() > 0) {
                setCategoryAdapter();
            } else {
                initGoodsCategoryListView();
            }
        }
    }

    final void switchUnderPlaneListView() {
        if (mSelectState != GoodsSelectState.UNDER_PLANE) {
            setShopTabSelected(GoodsSelectState.UNDER_PLANE);
            setUnderPlaneGoodsAdapter();
        }
    }

    /**
     * The same request adds or edits; the category's id and name are sent as they are, and the
     * callback gets both the loading dialog and the editing dialog along with the category.
     */
    public void addOrEditCate(ShopCategory cate, DialogInterface dialog) {
        LoadingDialog loadingDialog = showLoadingDialog();
        AddCateRequest request = new AddCateRequest();
        request.setCateId(cate.getId());
        request.setCateName(cate.getName());
        ApiClient.request(this, request, new AddOrEditCateCallback(this, loadingDialog, dialog, cate));

    }

    public void delCate(ShopCategory categoryItem) {
        LoadingDialog loadingDialog = showLoadingDialog();
        CategoryDeleteRequest categoryDeleteRequest = new CategoryDeleteRequest();
        // Deletes one category, wrapped in a one-element id array as the request takes a list of
        // ids.
        categoryDeleteRequest.setCateIds(new int[]{categoryItem.getId()});
        ApiClient.request(this, categoryDeleteRequest, new DelCateCallback(this, loadingDialog, categoryItem));
    }

    public void registerUploadGoodReceiver() {
        // Any earlier receiver is unregistered first, since this runs from both onCreate and
        // onNewIntent and would otherwise register twice.
        if (mUploadGoodReceiver != null) {
            unregisterReceiver(mUploadGoodReceiver);
        }
        mUploadGoodReceiver = new UploadGoodReceiver2(this);
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver ahead of lower-priority receivers when the action is
        // sent as an ordered broadcast.
        filter.setPriority(1000);
        filter.addAction(UPLOAD_GOOD_RECEIVED_ACTION);
        registerReceiver(mUploadGoodReceiver, filter);
    }

    public void shareGoods(GoodsItem item, int position) {
        String posterUrl = item.getPosterUrl();
        ShareFileRequest req = new ShareFileRequest(posterUrl);
        //处理文件名
        String fileName = posterUrl.substring(posterUrl.lastIndexOf("/") + 1);
        //本地图片下载目录
        String destDir = AppSession.getInstance().getDir(this, AppConstants.downloadHome);
        LoadingDialog loadingDialog = showLoadingDialog();
        // The poster is downloaded into the app's download directory; sharing continues in the
        // callback, which gets the item and its list position.
        FileUploader.download(this, destDir, fileName, req, new ShareGoodCallback(this, loadingDialog, item, position));

    }

    @Override
    protected void showNoDataFoundToast() {
        toast("你还未发布商品，赶紧发布吧");
    }

    @Override
    protected void showNoDataFoundToast(String mNoDateFoundContent) {
        toast("没有更多商品");
    }

    /**
     * Sends the item's goodsId with the given state unchanged; the callback receives the item so
     * it can update the lists once the server replies.
     */
    public void upOrDownGoods(GoodsItem item, int state) {
        LoadingDialog loadingDialog = showLoadingDialog("正在加载...");
        UpOrDownGoodsRequest upOrDownGoodsRequest = new UpOrDownGoodsRequest();
        upOrDownGoodsRequest.setGoodsId(item.getGoodsId());
        upOrDownGoodsRequest.setState(state);
        ApiClient.request(this, upOrDownGoodsRequest, new UpOrDownCallback(this, loadingDialog, item));
    }
}
