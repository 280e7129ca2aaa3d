/*
 * Lists the shop's stock goods page by page, lets the user filter them by name, and republishes a
 * picked item with a new price as a shelf commodity. onCreate loads the first page and wires the
 * list adapters; clicking an item in the full list and confirming a price starts a strictly
 * sequential chain: copyStockImage downloads each cover, uploadCover compresses and uploads each
 * file, uploadCommdity publishes the goods, and notifyStockGoodUpFinish links the new stock record
 * back to the original. The chain shares mSelectedGood, mCoverIds, mCoverPhotoPaths,
 * mUploadCoverIndex and one loading dialog, so only one publish can run at a time.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.adapter.ViewHolderCallback;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.MessageDialog;
import com.pribevia.dispatcher.dialog.PriceDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.DownloadCallback;
import com.pribevia.dispatcher.net.FileDownloader;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DownloadRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodsPublishRequest;
import com.pribevia.dispatcher.net.pojo.request.StockGoodListRequest;
import com.pribevia.dispatcher.net.pojo.request.StockUpRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.GoodsAttribute;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.net.pojo.response.StockCommodity;
import com.pribevia.dispatcher.util.FileIdGenerator;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.LogUtil;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.StockCommodityListViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择进货库商品
 */
public class StockCommodityListActivity extends BaseActivity2 implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnHeaderRefreshFinishListener,
        PullToRefreshView.OnFooterRefreshListener2 {

    private static final String GOOD_ID = "goods_id";
    private static final String GOOD_DETAIL = "detail";

    /**
     * onCreate uses these views straight after super.onCreate, so they must already be bound by
     * then.
     */
    @ViewInject(id = R.id.et_good)
    EditText et_good;

    @ViewInject(id =  R.id.lv_good_list)
    ListView lv_good_list;

    @ViewInject(id =  R.id.prv_good_list)
    PullToRefreshView prv_good_list;

    /**
     * Server ids of the uploaded covers, in the same order as the item's coverImages; left null
     * when the item has no covers and passed that way to the publish request.
     */
    int[] mCoverIds;
    /**
     * Backing list of the main adapter, filled by loadData; it is also the source that
     * searchCommodityList filters.
     */
    private List<StockCommodity> mMyStockGoodsList;
    /**
     * Holds the same objects as mMyStockGoodsList, not copies, so selection flags and prices
     * changed through either adapter show in both lists.
     */
    private List<StockCommodity> mSearchStockGoodsList;
    CommonAdapter<StockCommodity> mSearchCommodityAdater;
    private CommonAdapter<StockCommodity> mHaveStockGoodsAdapter;
    private StockGoodListRequest mCGetStockGoodList;
    private LoadingDialog loadingDialog;
    /**
     * Last clicked item; notifyStockGoodUpFinish reads its goodsId after publishing, so it must
     * still be the published item at that point.
     */
    StockCommodity mSelectedGood;
    /**
     * Local paths of the downloaded covers; downloads run one after another, so the order matches
     * coverImages.
     */
    ArrayList<String> mCoverPhotoPaths = new ArrayList<>();
    /**
     * Number of covers uploaded so far; reset to 0 before each publish and used by copyStockImage
     * as the index where uploading starts.
     */
    private int mUploadCoverIndex = 0;
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_stock_commodity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered before the first load so that later pulls on the list reach
        // onHeaderRefresh and onFooterRefresh.
        prv_good_list.setOnHeaderRefreshListener(this);
        prv_good_list.setOnFooterRefreshListener(this);
        prv_good_list.setOnHeaderRefreshFinishListener(this);

        mMyStockGoodsList = new ArrayList<>();
        mSearchStockGoodsList = new ArrayList<>();

        // The main adapter is attached at once; the search adapter is only attached while the
        // filter text is non-empty.
        mHaveStockGoodsAdapter = new CommonAdapter<>(StockCommodityListViewHolder.class, mMyStockGoodsList,
                getActivityContext(), R.layout.item_template_commodity);
        lv_good_list.setAdapter(mHaveStockGoodsAdapter);

        mSearchCommodityAdater = new CommonAdapter<>(StockCommodityListViewHolder.class, mSearchStockGoodsList,
                getActivityContext(), R.layout.item_template_commodity);

        mCGetStockGoodList = new StockGoodListRequest();
        // Paging starts at "1"; the same request object is reused for every later refresh and
        // load-more.
        mCGetStockGoodList.setPage("1");
        loadData(StockCommodity.class, LoadMode.init, mCGetStockGoodList, prv_good_list, mHaveStockGoodsAdapter, mMyStockGoodsList);

        et_good.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each change rebuilds the filter from the full list, so typing "a" then "ab" filters
            // twice, both times over every loaded item; clearing the text swaps the main adapter
            // back in.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    lv_good_list.setAdapter(mHaveStockGoodsAdapter);
                } else {
                    searchCommodityList(s.toString());
                }

            }
        });

        // In the search list a click toggles selection and lets the user edit the price, but
        // confirming the price does not start publishing.
        mSearchCommodityAdater.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {
            @Override
            public Object onItemClick(int position, String tag, Object data) {
                mSelectedGood = (StockCommodity) data;
                if (!mSelectedGood.selected) {
                    // Clearing flags on the full list also clears them on the search items,
                    // because both lists hold the same objects.
                    for (StockCommodity stockCommodity : mMyStockGoodsList) {
                        stockCommodity.selected = false;
                    }
                    mSelectedGood.selected = true;
                    final PriceDialog priceDialog = new PriceDialog(getActivityContext());
                    priceDialog.setPrice(mSelectedGood.price);
                    priceDialog.show();
                    priceDialog.setOnPriceInputListener(new PriceDialog.OnPriceInputListener() {
                        @Override
                        public void onPriceInput(double price) {
                            mSelectedGood.price = price;
                            priceDialog.dismiss();
                            mSearchCommodityAdater.notifyDataSetChanged();
                        }
                    });
                } else {
                    mSelectedGood.selected = false;
                }
                // Redraws at once so the selection mark changes before any price is entered.
                mSearchCommodityAdater.notifyDataSetChanged();
                return data;
            }
        });

        // In the main list a click toggles selection; confirming a price in the dialog starts the
        // publish chain for the selected item.
        mHaveStockGoodsAdapter.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {
            @Override
            public Object onItemClick(int position, String tag, Object data) {
                mSelectedGood = (StockCommodity) data;
                if (!mSelectedGood.selected) {
                    for (StockCommodity stockCommodity : mMyStockGoodsList) {
                        stockCommodity.selected = false;
                    }
                    mSelectedGood.selected = true;
                    final PriceDialog priceDialog = new PriceDialog(getActivityContext());
                    priceDialog.setPrice(mSelectedGood.price);
                    priceDialog.show();
                    priceDialog.setOnPriceInputListener(new PriceDialog.OnPriceInputListener() {
                        @Override
                        public void onPriceInput(double price) {
                            mSelectedGood.price = price;
                            priceDialog.dismiss();
                            mSearchCommodityAdater.notifyDataSetChanged();
                            // All other flags were cleared before this item was marked, so the
                            // first selected item found is the one just clicked; break ends the
                            // search there.
                            for (StockCommodity stockCommodity : mMyStockGoodsList) {
                                if (stockCommodity.selected) {
                                    // With no covers the item is published straight away;
                                    // otherwise the cover arrays are sized and reset and
                                    // downloading starts at index 0, which is
                                    // mCoverPhotoPaths.size() right after clear().
                                    if (stockCommodity.coverImages.size() == 0) {
                                        mCoverIds = null;
                                        uploadCommdity(stockCommodity);
                                    } else {
                                        mCoverIds = new int[stockCommodity.coverImages.size()];
                                        mCoverPhotoPaths.clear();
                                        mUploadCoverIndex = 0;
                                        copyStockImage(stockCommodity, mCoverPhotoPaths.size());
                                    }
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    mSelectedGood.selected = false;
                }
                mHaveStockGoodsAdapter.notifyDataSetChanged();
                return data;
            }
        });
    }

    /**
     * Downloads coverImages[index] to a uniquely named .jpg and recurses with index + 1 from
     * onSuccess, so only one download runs at a time. With 3 covers, indices 0, 1 and 2 are
     * fetched; after the third success the path count equals 3 and uploading starts.
     */
    private void copyStockImage(final StockCommodity stockCommodity, final int index) {
        // One loading dialog is reused across the recursive steps; the check stops a second one
        // being stacked on top.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = showLoadingDialog("\u6b63\u5728\u53d1\u5e03\u5546\u54c1...", true);
        }
        // Reached only if called with an index one past the last cover; it goes straight to
        // uploading.
        if (index == stockCommodity.coverImages.size()) {
            uploadCover(stockCommodity, mUploadCoverIndex);
        } else {
            String downLoadPath = stockCommodity.coverImages.get(index).path;
            DownloadRequest downloadRequest = new DownloadRequest(downLoadPath);
            String fileName = FileIdGenerator.generate() + ".jpg";
            FileDownloader.download(getActivityContext(), null, fileName, downloadRequest, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(int id, File file) {
                    mCoverPhotoPaths.add(file.getPath());
                    if (stockCommodity.coverImages.size() == mCoverPhotoPaths.size()) {
                        uploadCover(stockCommodity, mUploadCoverIndex);
                    } else {
                        copyStockImage(stockCommodity, index + 1);
                    }
                }

                @Override
                public void onFailure(int id, File file) {
                    // The chain stops here: no further download, upload or publish happens for
                    // this item.
                    toast("\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25");
                }
            });
        }
    }

    /**
     * Compresses the downloaded file at mCoverPhotoPaths[index] and uploads its bytes under
     * "goods", storing the returned id in mCoverIds[index]. Each upload starts the next one from
     * its callback, so they run one at a time in order.
     */
    private void uploadCover(final StockCommodity stockCommodity, final int index) {
        // An index equal to the path count means every cover is already uploaded, so the goods are
        // published.
        if (index == mCoverPhotoPaths.size()) {
            uploadCommdity(stockCommodity);
        } else {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = showLoadingDialog("\u6b63\u5728\u53d1\u5e03\u5546\u54c1...", true);
            }
            ByteArrayOutputStream os = BitmapUtils.compressImage(mCoverPhotoPaths.get(index), 480, 800, 200);
            ApiClient2.upload(new ByteArrayInputStream(os.toByteArray()), "goods", this, new ResponseCallback() {
                @Override
                public void onResponse(boolean success, Context context, ApiResponse2 apiResponse2, String errorMessage) {
                    if (success) {
                        PhotoUploadResponse photoUploadResponse = apiResponse2.getData(PhotoUploadResponse.class);
                        mCoverIds[index] = photoUploadResponse.getId();
                        mUploadCoverIndex++;
                        // With 2 paths, index 0 leads to uploadCover(…, 1), and index 1 gives 1 +
                        // 1 == 2, which publishes the goods.
                        if (index + 1 == mCoverPhotoPaths.size()) {
                            uploadCommdity(stockCommodity);
                        } else {
                            uploadCover(stockCommodity, index + 1);
                        }
                    } else {
                        // On a failed upload the dialog is closed and the failing index is shown;
                        // the chain stops here.
                        cancelLoadingDialog(loadingDialog);
                        toast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25\uff1a" + index);
                    }
                }
            });
        }
    }

    /**
     * Builds the publish request from the stock item's fields, using the price entered in the
     * dialog, then sends it.
     */
    private void uploadCommdity(final StockCommodity stockCommodity) {
        final GoodsPublishRequest publishRequest = new GoodsPublishRequest();
        publishRequest.setCategoryId(stockCommodity.categoryId);
        publishRequest.setPrice(stockCommodity.price);
        publishRequest.setName(stockCommodity.name);
        publishRequest.setStock(String.valueOf(stockCommodity.stock));
        publishRequest.setDescription(stockCommodity.description);
        publishRequest.setBrandId(stockCommodity.brandId);
        publishRequest.setUnit(stockCommodity.unit);
        publishRequest.setRemark(stockCommodity.remark);
        // Uses the shelf id from CommodityListActivity's static field, cast to int; a negative
        // value sends shelf 0 instead, so -1 becomes {0} and 5 stays {5}.
        if (CommodityListActivity.currentGoodsShelfId >= 0) {
            publishRequest.setShelfIds(new int[] {(int) CommodityListActivity.currentGoodsShelfId});
        } else {
            publishRequest.setShelfIds(new int[] {0});
        }

        publishRequest.setCoverIds(mCoverIds);

        publishRequest.setWeight(stockCommodity.weight);
        publishRequest.setSize(stockCommodity.size);
        publishRequest.setColor(stockCommodity.color);
        // attributes is read without a null check, so it must be non-null. Each string id is
        // parsed, so "12" becomes 12 and a non-numeric id becomes 0; an empty list means
        // setAttributeIds is never called.
        List<GoodsAttribute> goodsAttributeList = stockCommodity.attributes;
        if (goodsAttributeList.size() > 0) {
            int[] attributeIds = new int[goodsAttributeList.size()];
            for (int i = 0; i < goodsAttributeList.size(); i++) {
                GoodsAttribute goodsAttribute = goodsAttributeList.get(i);
                int attributeId = 0;
                try {
                    attributeId = Integer.parseInt(goodsAttribute.id);
                } catch (NumberFormatException e) {
                    // missing or non-numeric id falls back to 0
                }
                attributeIds[i] = attributeId;
            }
            publishRequest.setAttributeIds(attributeIds);
        }

        // Covers the direct path for items without covers, where no dialog has been shown yet.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = showLoadingDialog("\u6b63\u5728\u53d1\u5e03\u5546\u54c1...", true);
        }

        ApiClient.publishGoods(getActivityContext(), publishRequest, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                // The dialog is closed whatever the outcome; a failed publish shows nothing more.
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    StockCommodity publishedCommodity = response.getData(StockCommodity.class);
                    zhugeTrack(new Analytics.ZhugeEventBuilder("\u4ece\u8fdb\u8d27\u5e93\u6dfb\u52a0\u5546\u54c1").build());
                    notifyStockGoodUpFinish(publishedCommodity);
                    // The result is set as soon as publishing succeeds, before the stock-up call
                    // returns.
                    setResult(RESULT_OK);

                }
            }
        });

    }

    /**
     * Links the original goods (mSelectedGood.goodsId) to the stockGoodsId returned by the publish
     * call. The activity finishes only on success; on failure it stays open.
     */
    private void notifyStockGoodUpFinish(StockCommodity publishedCommodity) {
        StockUpRequest request = new StockUpRequest();
        request.setGoodsId("" + mSelectedGood.goodsId);
        request.setStockId("" + publishedCommodity.stockGoodsId);
        ApiClient.stockUp(getActivityContext(), request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse apiResponse, String errorMessage) {
                if (success) {
                    toast("\u53d1\u5e03\u6210\u529f");
                    finish();
                } else {
                    toast("\u53d1\u5e03\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Matches with String.contains, which is case-sensitive and needs a non-null name on every
     * item, then attaches the search adapter and redraws it.
     */
    private void searchCommodityList(String search) {
        mSearchStockGoodsList.clear();
        for (StockCommodity stockCommodity : mMyStockGoodsList) {
            if (stockCommodity.name.contains(search)) {
                mSearchStockGoodsList.add(stockCommodity);
            }
        }

        lv_good_list.setAdapter(mSearchCommodityAdater);
        mSearchCommodityAdater.notifyDataSetChanged();
    }

    /**
     * Shows a toast and a dialog whose positive button opens WebViewActivity on the shop's
     * purchase URL, read from the current account; the negative button has no listener and only
     * closes the dialog.
     */
    @Override
    protected void showNoDataFoundToast() {
        toast("\u6682\u65e0\u65b0\u8fdb\u8d27\u7684\u5546\u54c1!");
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivityContext()).setMessage("\u8d27\u67b6\u7a7a\u7a7a\u5982\u4e5f\uff0c\u8001\u677f\u8d76\u7d27\u8fdb\u8d27\u5427")
                .setPositiveButton("\u9a6c\u4e0a\u8fdb\u8d27", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String purchaseUrl = AccountManager.getInstance().getAccount(getActivityContext()).getShopInfo()
                                .getPurchaseUrl();
                        LogUtil.log("purchaseUrl", purchaseUrl);
                        Intent intent = new Intent(getActivityContext(), WebViewActivity.class);
                        intent.putExtra("title", "\u6211\u8981\u8fdb\u8d27");
                        intent.putExtra("url", purchaseUrl);
                        getActivityContext().startActivity(intent);
                    }
                }).setNegativeButton("\u6211\u77e5\u9053\u4e86", null);
        builder.show();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Load-more and pull-to-refresh pass the same request, adapter and list as the first load
        // and differ only in LoadMode.
        loadData(StockCommodity.class, LoadMode.more, mCGetStockGoodList, prv_good_list, mHaveStockGoodsAdapter, mMyStockGoodsList);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(StockCommodity.class, LoadMode.refresh, mCGetStockGoodList, prv_good_list, mHaveStockGoodsAdapter, mMyStockGoodsList);
    }

    @Override
    public void onHeaderRefreshFinish(PullToRefreshView view) {

    }
}
