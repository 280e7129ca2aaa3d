/*
 * Shows the store's goods grouped by shelf, lets the user choose quantities, and passes the chosen
 * goods on either to an existing order or to the cashier screen. getGoodsShelfList fetches shelves
 * from the server and writes them to the local database. loadCommodityAndGoodsShelfFromDB then
 * reads shelves and goods back, sorts them, fills mCommodityMap and rebuilds both list adapters.
 * The selection lives in each Good's selectedNum plus mSelectCommodityList, and reloads copy the
 * counts onto fresh database objects by good id. Background syncs started through
 * SyncDataIntentService report back by local broadcast, and each report reloads the lists from the
 * database.
 */
package com.pribevia.dispatcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.adapter.ViewHolderCallback;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.CommodityPic;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodTag;
import com.pribevia.dispatcher.db.GoodsShelf;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.ConfirmDialog;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.NoSelectionDialog;
import com.pribevia.dispatcher.dialog.SelectionDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.BindGoodsRequest;
import com.pribevia.dispatcher.net.pojo.request.CreateOrderRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodsShelfRequest;
import com.pribevia.dispatcher.net.pojo.request.PayRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.GoodsAttribute;
import com.pribevia.dispatcher.net.pojo.response.OrderCommodityProperty;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.util.DensityUtil;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.CommodityListViewHolder;
import com.pribevia.dispatcher.viewholder.GoodsShelfBroadsideListViewHolder;
import com.pribevia.dispatcher.widget.ActionSheet;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the shelf title and the bottom-bar buttons, as the item listener
 * for the goods list, and as the pull-to-refresh listener for the goods list header.
 */
public class CommodityListActivity extends BaseActivity2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Used as both the extra key and its value when the cashier screen is opened from the checkout
     * button.
     */
    public static final String IS_CASHIER_JUMP = "is_cashier_jump";

    private static final int ADD_COMMODITY = 0;
    private static final int ADD_COMMODITY_FROM_STOCK_WAREHOUSE = 1;
    private static final int ADD_COMMODITY_FROM_TEMPLATE_WAREHOUSE = 2;

    /**
     * 以下是从进货库添加商品的code
     */
    public static final int RC_ADD_COMMODITY_FROM_STOCK = 17;

    /**
     * 以下是从商品模板库添加商品的code
     */
    public static final int RC_ADD_COMMODITY_FROM_TEMPLATE_WAREHOUSE = 1;

    /**
     * 开启新建货架页面的requestCode
     */
    public static final int RC_ADD_GOODSSHELF = 2;

    /**
     * 开启编辑商品页面的requestCode
     */
    public static final int RC_EDIT_COMMODITY = 8;

    /**
     * 开启货架编辑页面的requestCode
     */
    public static final int RC_EDIT_GOODSSHELF = 4;

    /**
     * Action names passed to the adapters' ViewHolderCallback; only the add and reduce actions
     * change anything in the callbacks shown here, and any other action falls through to the
     * default case.
     */
    public static final String ACTION_ADD_COMMODITY = "action_add_commodity";
    public static final String ACTION_REDUCE_COMMODITY = "action_reduce_commodity";
    public static final String ACTION_SELECT_COMMODITY = "action_select_commodity";
    /**
     * Either this boolean extra or the string extra checked in onCreate switches the title to
     * order-selection mode.
     */
    public static final String EXTRA_FROM_PLACE_ORDER = "extra_from_place_order";
    public static final String EXTRA_COMMODITY_ID = "commodity_id";
    public static final String EXTRA_COMMODITY_LIST = "extra_commodity_list";
    /**
     * When true, the checkout button reads as a finish button, back presses ask for confirmation,
     * and checkout binds the goods to the intent's order instead of opening the cashier.
     */
    public static final String EXTRA_FROM_RANDOM_REWARD = "extra_from_random_reward";

    /**
     * Bundle key under which mClickedGoodId survives recreation of the activity; onCreate reads it
     * back with 0 as the default.
     */
    private static final String STATE_CLICKED_GOOD_ID = "state_clicked_good_id";

    public static final int HIDE = 0;
    public static final int SHOW = 1;

    /**
     * The click attribute routes taps to onClick(View) in this class, as it does for the two
     * bottom-bar buttons.
     */
    @ViewInject(id = R.id.tv_goods_shelf, click = "onClick") TextView tv_goods_shelf;
    @ViewInject(id = R.id.et_good) EditText et_good;
    @ViewInject(id = R.id.rl_goods_shelf) RelativeLayout rl_goods_shelf;
    @ViewInject(id = R.id.lv_good_list) ListView lv_good_list;
    @ViewInject(id = R.id.lv_goods_shelf) ListView lv_goods_shelf;
    @ViewInject(id = R.id.prv_good_list) PullToRefreshView prv_good_list;
    @ViewInject(id = R.id.include_empty) View include_empty;

    @ViewInject(id = R.id.num_layout) RelativeLayout num_layout;
    @ViewInject(id = R.id.good_num) TextView good_num;
    @ViewInject(id = R.id.lv_shopping) LinearLayout lv_shopping;
    @ViewInject(id = R.id.tv_good_total_price) TextView tv_good_total_price;//底部合计总价格
    @ViewInject(id = R.id.tv_clear_selected_good, click = "onClick") TextView tv_clear_selected_good;//清空
    @ViewInject(id = R.id.tv_collect_money, click = "onClick") TextView tv_collect_money;//结算

    /**
     * 当前货架的商品列表适配器
     */
    CommonAdapter<Good> mMainCommodityAdater;
    /**
     * 搜索结果的商品列表适配器
     */
    CommonAdapter<Good> mSearchCommodityAdater;
    /**
     * 当前显示商品列表
     */
    List<Good> mCommodityList = new ArrayList<>();
    /**
     * 有选中商品的列表
     */
    ArrayList<Good> mSelectCommodityList = new ArrayList<>();
    /**
     * 商品库，按货架id分组
     */
    HashMap<Long, List<Good>> mCommodityMap = new HashMap<>();
    /**
     * 货架列表
     */
    List<GoodsShelf> mGoodsShelfList;
    /**
     * Built anew on every reload over mGoodsShelfList, whose entries carry the selected flag that
     * the shelf rows display.
     */
    CommonAdapter<GoodsShelf> mGoodsShelfAdapter;
    /**
     * Dialog for the shelf refresh, dismissed in getGoodsShelfList's callback whether or not the
     * request succeeds.
     */
    LoadingDialog mLoadCommodityListDialog;
    /**
     * Dialog for order submission, created in bindGoodsForOrder and dismissed after its response
     * is handled.
     */
    LoadingDialog mLoadingDialog;

    /**
     * 选中的货架
     */
    public static long currentGoodsShelfId = -1;

    /**
     * 货架类型，默认为0
     */
    private int mGoodsShelfType;

    private int mGoodsType;

    /**
     * 是否为首次 onResume
     */
    private boolean mFirstResume = true;

    /**
     * 判断从下单页面进入
     */
    private String flag;

    /**
     * 最近被点击的商品id
     */
    private long mClickedGoodId;

    /**
     * Created lazily on the first showActionSheet call and reused for every later one.
     */
    ActionSheet.Builder mActionSheetBuilder;

    /**
     * Index of the current shelf within the sorted shelf list, used by the delayed scroll at the
     * end of a reload.
     */
    int mGoodsShelfSelection;


    @Override
    protected int getContentLayoutResId() {
        // Layout that supplies all the @ViewInject views above.
        return R.layout.activity_commodity_list;
    }


    /**
     * Resets the shelf type to 0 and must run before the first load, because both the server
     * request and the database query filter shelves by mGoodsShelfType. It also wires the
     * add-goods icon and appends a footer to the shelf list that opens shelf creation for a
     * result.
     */
    private void setUpView(){
        mGoodsShelfType = 0;
        iv_custom.setVisibility(View.VISIBLE);
        iv_custom.setImageResource(R.drawable.icon_add_commdity);
        iv_custom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                zhugeTrack("点击右上角添加商品");
                showActionSheet();
            }
        });
        View footerView = mInflater.inflate(R.layout.item_new_goods_shelf, null);
        TextView tv = (TextView)footerView.findViewById(R.id.tv_add_goodsShelf);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        // Sets a 50dp minimum row height, converted to pixels for the current screen density.
        footerView.setMinimumHeight(DensityUtil.dip2px(getActivityContext(), 50));
        // Added here, before loadCommodityAndGoodsShelfFromDB sets the shelf adapter; on older
        // platform versions a ListView footer has to be added before setAdapter.
        lv_goods_shelf.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                zhugeTrack("点击新建货架");
                // The new shelf's id comes back through onActivityResult under RC_ADD_GOODSSHELF
                // and becomes the current shelf.
                startActivityForResult(new Intent(getActivityContext(), CreateGoodsShelfActivity.class), RC_ADD_GOODSSHELF);
            }
        });
    }

    private void showCommodityNoSelectDialog() {
        // Shown by the random-reward checkout when nothing has been selected.
        NoSelectionDialog noSelectionDialog = new NoSelectionDialog(getActivityContext());
        noSelectionDialog.showDialog();
    }

    /**
     * Shown by the random-reward checkout when the selected total differs from the order total by
     * 10 or more; confirming binds the selection anyway.
     */
    private void showCommoditySelectDialog() {
        SelectionDialog selectionDialog = new SelectionDialog(getActivityContext());
        selectionDialog.setSelectionDialogListener(new SelectionDialog.SelectionDialogListener() {

            @Override
            public void onConfirm() {
                // Falls back to -1 when the intent carries no order id.
                long order_id = getIntent().getLongExtra("extra_order_id", -1);
                bindGoodsForOrder(order_id, transformCommodityFromDB());
            }
        });
        selectionDialog.showDialog();
    }

    /**
     * Order matters here: setUpView fixes the shelf type, the first database load shows cached
     * data at once, and the server fetch then refreshes it. The receiver is registered before the
     * goods sync starts so that the sync's result broadcast can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order-selection mode only changes the title; the checkout path itself depends on the
        // order id and random-reward extras.
        if(getIntent().getBooleanExtra(EXTRA_FROM_PLACE_ORDER, false)){
            setNavigationTitle("选择下单商品");
        }

        if (getIntent().getBooleanExtra(EXTRA_FROM_RANDOM_REWARD, false)) {
            tv_collect_money.setText("完成");
        }

        if (savedInstanceState != null) {
            // Restores the last previewed good so that onResume can jump to that good's shelf
            // after recreation.
            mClickedGoodId = savedInstanceState.getLong(STATE_CLICKED_GOOD_ID, 0);
        }

        setUpView();
        lv_good_list.setOnItemClickListener(this);
        // Fills the lists from the local database straight away, before getGoodsShelfList starts
        // its server request.
        loadCommodityAndGoodsShelfFromDB();
        getGoodsShelfList();

        //从下单页面进入的
        flag = getIntent().getStringExtra("is_orders_jump");
        // The isEmpty check also covers a missing extra, so equals is never called on null.
        if (!StringUtils.isEmpty(flag) && flag.equals("is_orders_jump")) {
            setNavigationTitle("选择下单商品");
        }

        et_good.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Clearing the search text restores the current shelf's adapter and recomputes the
                // empty view from the map.
                if (StringUtils.isEmpty(edit.toString())) {
                    lv_good_list.setAdapter(mMainCommodityAdater);
                    // The current shelf may have no entry in mCommodityMap, because
                    // loadCommodityAndGoodsShelfFromDB only creates that entry when it finds at
                    // least one shelf. A missing entry counts as empty.
                    List<Good> shelfGoods = mCommodityMap.get(currentGoodsShelfId);
                    int size = shelfGoods == null ? 0 : shelfGoods.size();
                    setIncludeEmptyVisible(size == 0);
                } else {
                    // Any non-empty text switches the goods list to the filtered adapter for the
                    // current shelf.
                    searchCommodityList(edit.toString());
                }
            }
        });
        prv_good_list.setOnHeaderRefreshListener(this);
        include_empty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showActionSheet();
            }
        });

        // Registered with the local broadcast manager and released with the matching unregister
        // call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mIntentFilter);
        // Starts a goods sync whose result arrives through mBroadcastReceiver, and that reload
        // redraws the lists.
        SyncDataIntentService.startFetchStoreGoods(this);
    }

    /**
     * Any successful sub-screen starts a goods sync, and the broadcast it sends reloads the lists.
     * That is why the stock and edit cases need no work of their own. Cancelled results change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
            switch (requestCode) {
                case RC_ADD_COMMODITY_FROM_STOCK:
                    break;
                case RC_EDIT_COMMODITY:
                    break;
                case RC_ADD_GOODSSHELF:
                    // Makes the new shelf current for the next reload. If the extra is absent the
                    // id becomes 0, no map entry matches it, and the reload falls back to the
                    // first shelf.
                    currentGoodsShelfId = data.getLongExtra(CreateGoodsShelfActivity.EXTRA_GOODSSHELF_ID, 0);
                    break;
                case RC_EDIT_GOODSSHELF:
                    // Shelf edits are reloaded from the database at once, in addition to the sync
                    // started above.
                    loadCommodityAndGoodsShelfFromDB();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only in random-reward mode while the rewards have not expired; in
        // every other case the default back behavior runs.
        if (getIntent().getBooleanExtra(EXTRA_FROM_RANDOM_REWARD, false) && !getIntent().getBooleanExtra("extra_rewards_out_of_date", false)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("记录卖出商品，可提升店铺颜值和随机奖励噢!", "马上记录", "暂不记录");
            dialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {

                @Override
                public void onPositiveClick(View view) {
                }

                @Override
                public void onNegativeClick(View view) {
                    // Only the negative choice closes the screen without binding any goods.
                    finish();
                }
            });
            dialog.showDialog(getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver stops reloading views once the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Sums price times selected count over the selection. For example, two goods at 3.5 and one at
     * 10 give 2 × 3.5 + 1 × 10 = 17.0. The random-reward checkout compares this total with the
     * order's amount.
     */
    private double getSelectCommodityMoney() {
        double money = 0;
        for (Good good : mSelectCommodityList) {
            double fm_price = good.getPrice();
            int num = good.getSelectedNum();
            money += fm_price * num;
        }
        return money;
    }

    private void toPay(final long orderId, final List<CommodityInfo> commodities) {
    	final PayRequest request = new PayRequest();
    	request.setOrderId(orderId);
        ApiClient.pay(getActivityContext(), request, new ResponseCallback2() {

            @Override
            public void onResult(boolean suc, Context ctx, ApiResponse ar, String msg) {
                cancelLoadingDialog(mLoadingDialog);
                if (suc) {
                    Intent data = new Intent();
                    ArrayList<CommodityInfo> cList = new ArrayList<CommodityInfo>();
                    cList.addAll(commodities);
                    data.putExtra("EXTRA_BIND_GOODS", cList);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    if(ar != null){
                        String[] s={"620","612"};
                        List<String> strings = Arrays.asList(s);
                        if(strings.contains(ar.getCode())){  // 包含
                            toast(msg);
                            finish();
                            return;
                        }
                    }
                    new AlertDialogBuilder.Builder(getActivityContext()).setTitle(getResources().getString(R.string.dialog_title_get_random_money)).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            toPay(orderId, commodities);
                        }
                    });
                }
            }

        });
    }

    /**
     * Sends the order id as a string and the goods plus their counts through the
     * CreateOrderRequest helpers. It shows a cancelable loading dialog until the server answers.
     * On success the screen finishes; on failure it shows the message as a toast and stays open so
     * the user can retry.
     */
    private void bindGoodsForOrder(final long order_id, final List<CommodityInfo> commodities) {
    	BindGoodsRequest bindGoodsRequest = new BindGoodsRequest();
    	bindGoodsRequest.setOrderId(Long.toString(order_id));
    	bindGoodsRequest.setGoods(CreateOrderRequest.buildGoodsParam(commodities));
    	bindGoodsRequest.setGoodsNum(CreateOrderRequest.buildGoodsNumParam(commodities));
        mLoadingDialog = showLoadingDialog("正在提交订单...", true);
        ApiClient2.bindGoodsForOrder(getApplicationContext(), bindGoodsRequest, new ResponseCallback() {

            @Override
            public void onResult(boolean suc, Context ctx, ApiResponse2 ar, String msg) {
                if (suc) {
                    // Branches on the intent's order id rather than on the argument; every caller
                    // here passes that same extra, so the two values agree.
                    long intentOrderId = getIntent().getLongExtra("extra_order_id", -1);
                    // With a real order, the bound goods go back to the caller under
                    // "EXTRA_BIND_GOODS" as the activity result.
                    if (intentOrderId > 0) {
                        Intent data = new Intent();
                        ArrayList<CommodityInfo> cList = new ArrayList<CommodityInfo>();
                        cList.addAll(commodities);
                        data.putExtra("EXTRA_BIND_GOODS", cList);
                        setResult(RESULT_OK, data);
                    } else {
                        jumpToNewOrderDetail(intentOrderId);
                    }
                    // Reached on every successful bind, so the screen closes whether it returned a
                    // result or opened the order detail.
                    finish();
                } else {
                    toast(msg);
                }
                // Dismisses the dialog after the outcome is handled, on success and on failure
                // alike.
                cancelLoadingDialog(mLoadingDialog);
            }

        });
    }

    /**
     * Converts one server commodity into a Good plus its picture and tag rows, using
     * SyncDataIntentService's converters. It deletes every existing row for that good id before
     * inserting, so repeated calls replace the data instead of adding copies. The good id must be
     * non-null, since longValue() on a null Long throws.
     */
    public static void insertCommodityToDB(Context context, CommodityInfo commodityInfo) {
        Good good = SyncDataIntentService.toGood(commodityInfo);
        List<CommodityPic> commodityPics = SyncDataIntentService.toCommodityPics(commodityInfo);
        List<GoodTag> goodTags = SyncDataIntentService.toGoodTags(commodityInfo);
        Long goodId = good.getGoodId();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // 先删除旧数据再写入
        databaseManager.deleteGood(goodId.longValue());
        databaseManager.deleteCommodityPics(goodId.longValue());
        databaseManager.deleteGoodTags(goodId.longValue());
        databaseManager.insertGood(good);
        databaseManager.insertCommodityPics(commodityPics);
        databaseManager.insertGoodTags(goodTags);
    }

    public static void insertGoodsShelfToDB(com.pribevia.dispatcher.net.pojo.response.GoodsShelf goodsShelf) {
        // Copies the server shelf's fields into the database entity, stamps it with the current
        // time and stores it unselected.
        GoodsShelf insertGoodsShelf = new GoodsShelf(goodsShelf.getIsDefault(), goodsShelf.getGoodsShelfId(), goodsShelf.getSort(), goodsShelf.getGoodsCount(), goodsShelf.getName(), new Date(System.currentTimeMillis()), false, goodsShelf.getType());
        DatabaseManager.getInstance().insertGoodsShelf(insertGoodsShelf);
    }

    private void jumpToNewOrderDetail(long order_id) {
        Intent intent = new Intent(CommodityListActivity.this, NewOrderDetailActivity.class);
        // The order detail screen receives the id under "EXTRA_ORDER_ID".
        intent.putExtra("EXTRA_ORDER_ID", order_id);
        startActivity(intent);
    }

    /**
     * Runs in onCreate and on every later onResume. Success writes each returned shelf to the
     * database and then reloads everything from it. Failure only closes the dialog, so the lists
     * already on screen stay as they are.
     */
    private void getGoodsShelfList() {
        mLoadCommodityListDialog = showLoadingDialog("正在刷新列表...", true);
        GoodsShelfRequest goodsShelfRequest = new GoodsShelfRequest();
        goodsShelfRequest.setType(mGoodsShelfType);
        ApiClient2.getGoodsShelfList(getActivityContext(), goodsShelfRequest, new ResponseCallback() {

            @Override
            public void onResult(boolean suc, Context ctx, ApiResponse2 ar, String msg) {
                cancelLoadingDialog(mLoadCommodityListDialog);
                if (suc) {
                    for (com.pribevia.dispatcher.net.pojo.response.GoodsShelf goodsShelf : ar.getList(com.pribevia.dispatcher.net.pojo.response.GoodsShelf.class)) {
                        insertGoodsShelfToDB(goodsShelf);
                    }
                    loadCommodityAndGoodsShelfFromDB();
                }
            }

        });
    }

    /**
     * Rebuilds all list state from the database. It sorts the shelves, loads and sorts each
     * shelf's goods, carries the selected counts over by good id, picks the current shelf and
     * creates new adapters. If the database has no shelves of the current type, it returns early
     * and leaves the previous map, lists and adapters untouched.
     */
    private void loadCommodityAndGoodsShelfFromDB() {
        mGoodsShelfList = DatabaseManager.getInstance().getGoodsShelfList(mGoodsShelfType);
        if (null == mGoodsShelfList || mGoodsShelfList.size() == 0){
            return;
        }
        Comparator<GoodsShelf> shelfComp = new Comparator<GoodsShelf>() {

            @Override
            public int compare(GoodsShelf lhs, GoodsShelf rhs) {
                // Puts a default shelf first and sorts the rest by ascending id. For example,
                // shelves 9, 3 and 5, with 5 marked default, end up in the order 5, 3, 9.
                if (lhs.getIsDefault() == 1) {
                    return -1;
                } else if (rhs.getIsDefault() == 1) {
                    return 1;
                } else if(lhs.getGoodsShelfId() <= rhs.getGoodsShelfId() ){
                    return -1;
                }
                return 1;
            }
        };
        GoodsShelf[] goodsshelf = new GoodsShelf[mGoodsShelfList.size()];
        goodsshelf = mGoodsShelfList.toArray(goodsshelf);
        Arrays.sort(goodsshelf, shelfComp);
        // The sorted array is written back into the same list object, which the shelf adapter
        // below is then built over.
        mGoodsShelfList.clear();
        for(int i = 0; i < goodsshelf.length; i++) {
            mGoodsShelfList.add(goodsshelf[i]);
        }

       // Clearing first means shelves no longer in the database lose their entries.
       mCommodityMap.clear();
        for (GoodsShelf goodsShelf : mGoodsShelfList) {
            List<Good> list = DatabaseManager.getInstance().getGoodsByShelfId(goodsShelf.getGoodsShelfId());
            // The database returns fresh Good objects, so counts are copied from the selection by
            // id. For example, a selected good 42 with count 3 shows 3 again, while goods not in
            // the selection are reset to 0.
            for (Good e : list) {
                boolean flag = false;
                for (Good good : mSelectCommodityList) {
                    if (good.getGoodId().longValue() == e.getGoodId().longValue()) {
                        e.setSelectedNum(good.getSelectedNum());
                        flag = true;
                        break;
                    }
                }
                // 找不到之前有选的的商品，此时该商品数量置为0
                if (!flag) {
                    e.setSelectedNum(0);
                }
            }

            // Goods with sale status 0 are placed after all others, and within each group newer
            // createTime comes first. For example, on-sale A at time 100, on-sale B at time 200
            // and stopped C at time 300 sort as B, A, C.
            Comparator<Good> comp = new Comparator<Good>() {

                @Override
                public int compare(Good lhs, Good rhs) {
                    // 停售商品排在后面，其余按 createTime 降序
                    if (lhs.getSaleStatus() == 0 && rhs.getSaleStatus() != 0) {
                        return 1;
                    } else if (rhs.getSaleStatus() == 0 && lhs.getSaleStatus() != 0) {
                        return -1;
                    }
                    lhs.getSort().compareTo(rhs.getSort());
                    if (lhs.getCreateTime() < rhs.getCreateTime()) {
                        return 1;
                    } else if (lhs.getCreateTime() > rhs.getCreateTime()) {
                        return -1;
                    }
                    return 0;
                }
            };
            Good[] goods = new Good[list.size()];
            goods = list.toArray(goods);
            Arrays.sort(goods, comp);
            list.clear();
            for(int i = 0; i < goods.length; i++){
                list.add(goods[i]);
            }
            // Each shelf's sorted goods are keyed by shelf id; the search and the shelf-click
            // handler read from this map.
            mCommodityMap.put(goodsShelf.getGoodsShelfId(), list);
        }
        // Keeps the current shelf if it still exists; otherwise the first sorted shelf becomes
        // current, which is the default shelf when one exists.
        if(currentGoodsShelfId == -1 || mCommodityMap.get(currentGoodsShelfId) == null) {
            currentGoodsShelfId = mGoodsShelfList.get(0).getGoodsShelfId();
        }
        mCommodityList.clear();
        // mCommodityList backs the main adapter, so it is refilled in place from the shelf's list.
        mCommodityList.addAll(mCommodityMap.get(currentGoodsShelfId));
        setIncludeEmptyVisible(mCommodityMap.get(currentGoodsShelfId).size() == 0);
        // A new adapter is created on every reload, and the callback below is attached to it each
        // time.
        mMainCommodityAdater = new CommonAdapter<Good>(CommodityListViewHolder.class, mCommodityList, this, R.layout.item_commodity);
        lv_good_list.setAdapter(mMainCommodityAdater);
        // Add refuses goods with sale status 0 and shows a toast. Otherwise it raises the count
        // and puts the good in the selection once. Reduce applies only when the count stays at 0
        // or above, and it drops the good from the selection at 0. For example, reducing from 1
        // gives 0 and removes the good, while reducing from 0 does nothing. Both actions refresh
        // the cart totals.
        mMainCommodityAdater.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {

            @Override
            public Object onAction(int position, String action, Object info) {
                final Good good = (Good) info;
                int count;
                switch (action) {
                    case ACTION_ADD_COMMODITY:
                        if (good.getSaleStatus() == 0) {
                            toast("该商品已停售，不能添加收银哦~");
                            return info;
                        }
                        count = good.getSelectedNum();
                        good.setSelectedNum(count + 1);
                        mMainCommodityAdater.notifyDataSetChanged();
                        if (!mSelectCommodityList.contains(good)) {
                            mSelectCommodityList.add(good);
                        }
                        updateShoppingCart();
                        break;
                    case ACTION_REDUCE_COMMODITY:
                        count = good.getSelectedNum() - 1;
                        if (count >= 0) {
                            good.setSelectedNum(count);
                            mMainCommodityAdater.notifyDataSetChanged();
                            if (good.getSelectedNum() == 0) {
                                mSelectCommodityList.remove(good);
                            }
                            updateShoppingCart();
                        }
                        break;
                    default:
                        break;
                }
                return info;
            }

        });

        // Marks only the current shelf as selected and records its position for the delayed
        // scroll.
        for (int i = 0; i < mGoodsShelfList.size(); i++) {
            GoodsShelf goodsShelf = mGoodsShelfList.get(i);
            if (goodsShelf.getGoodsShelfId().longValue() == currentGoodsShelfId) {
                mGoodsShelfSelection = i;
                goodsShelf.setSelected(true);
            } else {
                goodsShelf.setSelected(false);
            }
        }
        mGoodsShelfAdapter = new CommonAdapter<GoodsShelf>(GoodsShelfBroadsideListViewHolder.class, mGoodsShelfList, this, R.layout.item_goods_shelf);
        lv_goods_shelf.setAdapter(mGoodsShelfAdapter);
        // Makes the tapped shelf the only selected one and swaps its goods into the main list. If
        // a search is active, it reapplies the search to the new shelf.
        lv_goods_shelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                for (GoodsShelf goodsShelf : mGoodsShelfList) {
                    goodsShelf.setSelected(false);
                }
              mGoodsShelfList.get(arg2).setSelected(true);
                mGoodsShelfAdapter.notifyDataSetChanged();

                currentGoodsShelfId = mGoodsShelfList.get(arg2).getGoodsShelfId();
                List<Good> list = mCommodityMap.get(currentGoodsShelfId);
                // A shelf without a map entry is read from the database and cached. These goods
                // skip the sorting and the selection-count merge that the full reload applies.
                if(list == null){
                    list = DatabaseManager.getInstance().getGoodsByShelfId(currentGoodsShelfId);
                    if (null != list) {
                            mCommodityList.clear();
                            mCommodityList.addAll(list);
                            mMainCommodityAdater.notifyDataSetChanged();
                            mCommodityMap.put(currentGoodsShelfId,list);
                    }
                }else{
                    mCommodityList.clear();
                    mCommodityList.addAll(list);
                    mMainCommodityAdater.notifyDataSetChanged();
                }
                // Restores the main adapter first; the search below replaces it again when there
                // is search text.
                lv_good_list.setAdapter(mMainCommodityAdater);
                if (!StringUtils.isEmpty(et_good.getText().toString())) {
                    searchCommodityList(et_good.getText().toString());
                }
                // The empty placeholder appears only when the shelf has no goods and no search is
                // active.
                setIncludeEmptyVisible(list.size() == 0 && StringUtils.isEmpty(et_good.getText().toString()));
            }
        });
        // Reapplies any active search so the filtered list reflects the freshly loaded goods.
        if (!StringUtils.isEmpty(et_good.getText().toString())) {
            searchCommodityList(et_good.getText().toString());
        }
        // Scrolls the shelf list to the current shelf one second after the reload.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                lv_goods_shelf.setSelection(mGoodsShelfSelection);
            }
        },1000);
    }

    /**
     * The placeholder and the goods list are always shown one at a time, never together.
     */
    private void setIncludeEmptyVisible(boolean isVisiable) {
        include_empty.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        lv_good_list.setVisibility(isVisiable ? View.GONE : View.VISIBLE);
    }

    /**
     * Matches goods on the current shelf only, with a case-sensitive substring test on the name;
     * for example, "tea" matches "green tea" but not "Tea". A shelf without a map entry yields no
     * results. The adapter is created on the first search and reused afterwards.
     */
    private void searchCommodityList(String str) {
        List<Good> searchList = new ArrayList<>();
        // containsKey guards against a missing shelf entry, so the loop then runs over an empty
        // list.
        for (Good e : mCommodityMap.containsKey(currentGoodsShelfId) ? mCommodityMap.get(currentGoodsShelfId) : new ArrayList<Good>()) {
            if (e.getName().contains(str)) {
                searchList.add(e);
            }
        }

        if (null == mSearchCommodityAdater) {
            mSearchCommodityAdater = new CommonAdapter<Good>(CommodityListViewHolder.class, searchList, this, R.layout.item_commodity);
            // Behaves the same as the main list's callback but refreshes the search adapter. The
            // results are the same Good objects held in the map, so the counts stay in step with
            // the main list.
            mSearchCommodityAdater.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {

                @Override
                public Object onAction(int position, String action, Object info) {
                    final Good good = (Good) info;
                    int count;
                    switch (action) {
                        case ACTION_ADD_COMMODITY:
                            if (good.getSaleStatus() == 0) {
                                toast("该商品已停售，不能添加收银哦~");
                                return info;
                            }

                            count = good.getSelectedNum();
                            good.setSelectedNum(count + 1);

                            mSearchCommodityAdater.notifyDataSetChanged();

                            if (!mSelectCommodityList.contains(good)) {
                                mSelectCommodityList.add(good);
                            }

                            updateShoppingCart();
                            break;
                        case ACTION_REDUCE_COMMODITY:
                            count = good.getSelectedNum() - 1;
                            if (count >= 0) {
                                good.setSelectedNum(count);

                                mSearchCommodityAdater.notifyDataSetChanged();

                                if (good.getSelectedNum() == 0) {
                                    mSelectCommodityList.remove(good);
                                }

                                updateShoppingCart();
                            }
                            break;
                        default:
                            break;
                    }
                    return info;
                }
            });
        } else {
            // Later searches keep the existing adapter and replace its items with the new results.
            mSearchCommodityAdater.clear();
            mSearchCommodityAdater.addAll(searchList);
        }
        lv_good_list.setAdapter(mSearchCommodityAdater);
    }

    /**
     * Zeroes the count on every selected good and empties the selection. updateShoppingCart runs
     * while the goods are still listed, so it computes a total of 0 and hides the count badge.
     * Both adapters are then refreshed so every visible row shows 0.
     */
    private void clearSelectedGoods() {
        if (null != mSelectCommodityList) {
            for (Good good : mSelectCommodityList) {
                good.setSelectedNum(0);
            }
            updateShoppingCart();
            mSelectCommodityList.clear();
            // Shows a zero total formatted as currency in the China locale, matching
            // updateShoppingCart's format.
            NumberFormat nFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
            tv_good_total_price.setText(nFormat.format(0));
            tv_collect_money.setBackgroundColor(getResources().getColor(
                    R.color.global_min_black));
            if (mMainCommodityAdater != null) {
                mMainCommodityAdater.notifyDataSetChanged();
            }
            if (mSearchCommodityAdater != null) {
                mSearchCommodityAdater.notifyDataSetChanged();
            }
        }
    }

    /**
     * Totals price and item count over the selection. For example, 2 × 3.50 plus 1 × 10.00 gives
     * 17.00 and a count of 3. The checkout button is highlighted and the count badge shown only
     * while the total is above 0, so a selection made up only of zero-price goods keeps the badge
     * hidden.
     */
    private void updateShoppingCart() {
        double price = 0;
        int selectedGoodSize = 0;
        for (Good good : mSelectCommodityList) {
            price += good.getSelectedNum() * good.getPrice();
            selectedGoodSize += good.getSelectedNum();
        }
        NumberFormat nFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        tv_good_total_price.setText(nFormat.format(price));

        if (price > 0) {
            tv_collect_money.setBackgroundColor(getResources().getColor(
                    R.color.module_nav_color));
            num_layout.setVisibility(View.VISIBLE);
            good_num.setText(selectedGoodSize + "");
        } else {
            tv_collect_money.setBackgroundColor(getResources().getColor(
                    R.color.global_min_black));
            num_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the shelf manager under RC_EDIT_GOODSSHELF; a successful return reloads the
            // lists.
            case R.id.tv_goods_shelf:
                zhugeTrack("点击货架");
                startActivityForResult(new Intent(getActivityContext(), GoodsShelfListActivity.class),
                        RC_EDIT_GOODSSHELF);
                break;
            case R.id.tv_collect_money:
                // The random-reward path needs a non-empty selection. For example, with an order
                // total of 100, a selection of 95 differs by 5 and binds directly, while 85
                // differs by 15 and asks for confirmation first. The amount extra must be present
                // and numeric, since parseDouble throws otherwise.
                if (getIntent().getBooleanExtra(EXTRA_FROM_RANDOM_REWARD, false)) {// 只有在随机奖励时才有这
                    if (null != mSelectCommodityList && mSelectCommodityList.size() > 0) {
                        String selectMoney = getIntent().getStringExtra("extra_order_total_amount");
                        double sm = getSelectCommodityMoney();
                        if (Math.abs(sm - Double.parseDouble(selectMoney)) >= 10) {
                            showCommoditySelectDialog();
                            return;
                        }
                        long order_id = getIntent().getLongExtra("extra_order_id", -1);
                        bindGoodsForOrder(order_id, transformCommodityFromDB());
                    } else {
                        showCommodityNoSelectDialog();
                    }
                } else {
                    // In the regular path, a positive order id binds the selection to that order.
                    // Without one, the selection goes to the cashier screen and this screen
                    // closes.
                    if (null != mSelectCommodityList && mSelectCommodityList.size() > 0) {
                        ArrayList<CommodityInfo> commodities = transformCommodityFromDB();
                        long order_id = getIntent().getLongExtra("extra_order_id", -1);
                        if (order_id > 0) {// 若有订单号，则直接绑定商品到订单
                            bindGoodsForOrder(order_id, commodities);
                        } else {
                            Intent cashier = new Intent(getActivityContext(), AccountActivity.class);
                            cashier.putExtra(EXTRA_COMMODITY_LIST, commodities);
                            cashier.putExtra(IS_CASHIER_JUMP, IS_CASHIER_JUMP);
                            // Copies all incoming extras after the ones set above, so an incoming
                            // extra with the same key replaces them.
                            cashier.putExtras(getIntent());
                            startActivity(cashier);
                            finish();
                        }
                    } else {
                        toast("你还没选择商品哦");
                    }
                }
                break;
            case R.id.tv_clear_selected_good:
                clearSelectedGoods();
                break;
        }
    }

    /**
     * Builds one CommodityInfo for each selected good, in selection order, copying the good's
     * fields, its chosen quantity, its properties and its attributes. Both the order binding and
     * the cashier screen receive this list.
     */
    private ArrayList<CommodityInfo> transformCommodityFromDB() {
        ArrayList<CommodityInfo> list = new ArrayList<CommodityInfo>();
        for (Good good : mSelectCommodityList) {
            CommodityInfo commodityInfo = new CommodityInfo();
            commodityInfo.localId = good.getLocalId();
            commodityInfo.createTime = good.getCreateTime();
            commodityInfo.goodId = good.getGoodId();
            commodityInfo.storeId = good.getStoreId();
            commodityInfo.categoryId = good.getCategoryId();
            commodityInfo.barcode = good.getBarcode();
            commodityInfo.brand = good.getBrand();
            commodityInfo.unit = good.getUnit();
            commodityInfo.spec = good.getSpec();
            commodityInfo.name = good.getName();
            commodityInfo.description = good.getDescription();
            commodityInfo.imageUrl = good.getImageUrl();
            commodityInfo.stock = good.getStock();
            commodityInfo.costPrice = good.getCostPrice();
            commodityInfo.marketPrice = good.getMarketPrice();
            commodityInfo.saleStatus = good.getSaleStatus();
            commodityInfo.salesVolume = good.getSalesVolume();
            commodityInfo.sort = good.getSort();
            commodityInfo.weight = good.getWeight();
            commodityInfo.origin = good.getOrigin();
            commodityInfo.shelfLife = good.getShelfLife();
            commodityInfo.price = good.getPrice();
            commodityInfo.memberPrice = good.getMemberPrice();
            commodityInfo.promotionPrice = good.getPromotionPrice();
            commodityInfo.discount = good.getDiscount();
            commodityInfo.goodsShelfId = good.getGoodsShelfId();
            commodityInfo.goodsType = good.getGoodsType();
            commodityInfo.recommend = good.getRecommend();
            commodityInfo.newGood = good.getNewGood();
            commodityInfo.updateTime = good.getUpdateTime();
            commodityInfo.remark = good.getRemark();
            commodityInfo.thumbnail = good.getThumbnail();
            commodityInfo.detailUrl = good.getDetailUrl();
            commodityInfo.qrCode = good.getQrCode();
            commodityInfo.shareUrl = good.getShareUrl();

            commodityInfo.selectedNum = good.getSelectedNum();
            commodityInfo.properties = new ArrayList<OrderCommodityProperty>();
            // Property ids and values are read from the CommodityPic entries that getProperties
            // returns, and attribute ids and values from the GoodTag entries.
            for (CommodityPic shop_good_tag : good.getProperties()) {
                OrderCommodityProperty properties = new OrderCommodityProperty();
                properties.propertyValue = shop_good_tag.getPropertyValue();
                properties.propertyId = shop_good_tag.getPropertyId();
                commodityInfo.properties.add(properties);
            }
            commodityInfo.attributes = new ArrayList<GoodsAttribute>();
            for (GoodTag shop_good_spec : good.getAttributes()) {
                GoodsAttribute attr = new GoodsAttribute();
                attr.attributeId = shop_good_spec.getAttributeId();
                attr.attributeValue = shop_good_spec.getAttributeValue();
                commodityInfo.attributes.add(attr);
            }

            list.add(commodityInfo);
        }

        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from whichever adapter the list currently has, main or search, so the position
        // maps to the row that was tapped.
        Good item = (Good) lv_good_list.getAdapter().getItem(position);
        if (item != null) {
            // Remembered so that the next onResume switches to the shelf this good belongs to.
            mClickedGoodId = item.getGoodId();
            startActivity(new Intent(getActivityContext(), NgGoodPreviewActivity.class)
                    .putExtra("extra_good_id", item.getGoodId()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a good has been clicked; otherwise restoration falls back to 0.
        if (mClickedGoodId != 0) {
            outState.putLong(STATE_CLICKED_GOOD_ID, mClickedGoodId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because onCreate has already loaded the lists. Later resumes
        // refresh the shelves from the server. If a good was previewed, its shelf in the database
        // becomes current first, so the refresh shows that shelf.
        if (!mFirstResume) {
            if (mClickedGoodId != 0) {
                Good good = DatabaseManager.getInstance().getGood(mClickedGoodId);
                if (null != good) {
                    currentGoodsShelfId = good.getGoodsShelfId();
                }
            }
            getGoodsShelfList();
        } else {
            mFirstResume = false;
        }
    }

    /*************************************** Fetch Commodity ***************************************/

    private IntentFilter mIntentFilter = new IntentFilter("com.pribevia.dispatcher.action.FETCH_STORE_GOODS");
    /**
     * Result -1 shows a failure toast and ends the pull-to-refresh, and 1 just ends it. Any other
     * value, including the 0 default, leaves the header spinner running. All results reload the
     * lists from the database.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pribevia.dispatcher.action.FETCH_STORE_GOODS".equals(intent.getAction())) {
                int result = intent.getIntExtra("extra_fetch_store_good_result", 0);
                if (-1 == result) {
                    toast("刷新商品列表失败！");
                    prv_good_list.onHeaderRefreshComplete();
                } else if (1 == result) {
                    prv_good_list.onHeaderRefreshComplete();
                }
                loadCommodityAndGoodsShelfFromDB();
            }
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Starts a goods sync; the refresh header is completed when the sync's broadcast arrives.
        SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
    }

    /*************************************** Action Sheet ***************************************/

    private void showActionSheet() {
        if (mActionSheetBuilder == null) {
            mActionSheetBuilder = ActionSheet.createBuilder(this, this.getSupportFragmentManager())
                    .setOtherButtonTitles("添加商品", "从进货库添加", "从模板库添加").setCancelButtonTitle("取消").setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int index) {
                            // Option 0 starts add-goods without waiting for a result, so the next
                            // onResume reload picks up the change. Options 1 and 2 wait for a
                            // result, and a successful return starts a sync in onActivityResult.
                            switch (index) {
                                case 0:
                                    zhugeTrack("点击添加商品");
                                    startActivity(new Intent(getActivityContext(), NgGoodTitleActivity.class)
                                            .putExtra("extra_is_add_good", true));
                                    break;
                                case 1:
                                    zhugeTrack("点击从进货库添加");
                                    startActivityForResult(new Intent(getActivityContext(),
                                                    StockCommodityListActivity.class),
                                            RC_ADD_COMMODITY_FROM_STOCK);
                                    break;
                                case 2:
                                    zhugeTrack("点击从模版库添加");
                                    startActivityForResult(new Intent(getActivityContext(),
                                                    TemplateCommodityListActivity2.class),
                                            RC_ADD_COMMODITY_FROM_TEMPLATE_WAREHOUSE);
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }
                    });
        }
        // Shows the same sheet each time, since the builder is only created once.
        mActionSheetBuilder.show();
    }
}
