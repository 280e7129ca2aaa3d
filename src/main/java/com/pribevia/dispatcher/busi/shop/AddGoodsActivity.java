/*
 * Shows a form for putting a goods item on sale and turns it into a GoodsAddRequest. When a
 * GoodsItem arrives in the bundle the form is pre-filled from it; otherwise an empty GoodsItem is
 * used. The mall category, store category, tags, extra parameters, brokerage levels and cover
 * images are each picked in a child activity, and the results come back through onActivityResult
 * into shared fields. checkAllInfo validates the form and builds mCAddGoods; the upload methods
 * then fill in image ids and send it, showing one shared loading dialog. The parameter list always
 * keeps the warranty entry at index 0, and several methods rely on that.
 */
package com.pribevia.dispatcher.busi.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.PublishShopLogActivity;
import com.pribevia.dispatcher.common.ui.BaseActivity;
import com.pribevia.dispatcher.common.ui.ImageGridAdapter;
import com.pribevia.dispatcher.db.AppDatabase;
import com.pribevia.dispatcher.db.GoodAttributeRecord;
import com.pribevia.dispatcher.db.GoodImageRecord;
import com.pribevia.dispatcher.db.GoodRecord;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.FileUploader;
import com.pribevia.dispatcher.net.api.request.CateListRequest;
import com.pribevia.dispatcher.net.api.request.CategoryListRequest;
import com.pribevia.dispatcher.net.api.request.GoodsAddRequest;
import com.pribevia.dispatcher.net.api.request.ShareFileRequest;
import com.pribevia.dispatcher.net.api.request.StockUpRequest;
import com.pribevia.dispatcher.net.api.request.UploadImageRequest;
import com.pribevia.dispatcher.net.api.bean.GoodCate;
import com.pribevia.dispatcher.net.api.bean.GoodCoverItem;
import com.pribevia.dispatcher.net.api.bean.GoodTag;
import com.pribevia.dispatcher.net.api.bean.GoodsItem;
import com.pribevia.dispatcher.net.api.bean.HeadPhotoUploadEvent;
import com.pribevia.dispatcher.net.api.bean.JsonParser;
import com.pribevia.dispatcher.net.api.bean.ParamItem;
import com.pribevia.dispatcher.net.api.bean.SecondCate;
import com.pribevia.dispatcher.net.api.bean.ShopCategory;
import com.pribevia.dispatcher.util.DeviceUtils;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.FileUtils;
import com.pribevia.dispatcher.util.ImageUtils;
import com.pribevia.dispatcher.util.LogUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.UniqueIdUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.CateConfirmListener;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.pribevia.dispatcher.widget.ShopCateSelectView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 上架生成库存商品
 *
 */
public class AddGoodsActivity extends BaseActivity implements OnClickListener {

    /**
     * Largest number of cover images the cover grid adapter accepts.
     */
    private static final int GOOD_COVER_MAX_COUNT = 5;

    /**
     * Request code handed to the cover ImageGridAdapter; onActivityResult copies the returned
     * image before adding it as a cover.
     */
    public static final int SELECT_COVER = 2;

    public static final int SELECT_DESCRIPTION = 4;

    private static final String GOOD_DETAIL = "detail";

    private static final String GOOD_ID = "goods_id";

    public static final String INTENT_GOOD = "goods";

    @ViewInject(click = "onClick", id = R.id.mall_cate_layout)
    private View mMallCateLayout;

    @ViewInject(id = R.id.name)
    private EditText nameText;

    @ViewInject(id = R.id.price)
    private EditText priceText;

    @ViewInject(id = R.id.pri_price)
    private EditText priPriceText;

    @ViewInject(id = R.id.suggest_price)
    private TextView mSuggestPrice;

    @ViewInject(id = R.id.good_cover)
    GridView mGoodCoverGridView;

    @ViewInject(id = R.id.params_listview)
    private ShowAllListview mParamsListview;

    @ViewInject(id = R.id.mall_goods_cate)
    TextView mallGoodsCateText;

    @ViewInject(id = R.id.store_goods_cate, click = "onClick")
    TextView storeGoodsCateText;

    @ViewInject(id = R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;

    @ViewInject(id = R.id.tags_top_line)
    private View mTagTopLine;

    @ViewInject(id = R.id.brokerage_flag)
    private View mBrokerageFlag;

    @ViewInject(click = "onClick", id = R.id.brokerage_item)
    private View mBrokerageItem;

    private View mFooterView;

    private float mOneLevelBrokerage;

    private float mTwoLevelBrokerage;

    private float mThreeLevelBrokerage;

    ImageGridAdapter mUpLoadGoodCoverAdapter;

    private ParamsAdapter mParamsAdapter;

    private List<HeadPhotoUploadEvent> successDescPicList = new ArrayList<HeadPhotoUploadEvent>();// 完成的列表

    ArrayList<String> mCoverPhotoPaths;

    /**
     * Built fresh by each checkAllInfo call, then completed with cover and description image ids
     * by getCoversData just before uploadInfo sends it.
     */
    private GoodsAddRequest mCAddGoods;

    LoadingDialog loadingDialog;

    /**
     * 商城一级类目
     */
    List<GoodCate> mShopFirstCates;

    ShopCateSelectView mShopCateSelectView;

    Dialog mShopSelectDialog;

    /**
     * mCateId, mSecondCateId, mThirdCateId and mCateName are only set from an incoming goods item,
     * as strings such as 12 becoming "12", and are written to the local record in addGoodToDB.
     */
    String mCateId;

    String mSecondCateId;

    String mThirdCateId;

    String mCateName;

    /**
     * 请求结果
     */
    public static final int MY_STORE_GOODS_REQUEST_CODE = 33;

    public static final int NEW_PARAMS_REQUEST_CODE = 11;

    public static final String EXTRA_PARAMS_KEY = "params_key";

    public static final String EXTRA_FIRST_CATE_ID = "first_cate_id";

    public static final String EXTRA_SECOND_CATE_ID = "second_cate_id";

    public static final String EXTRA_GOOD_TAGS = "good_tags";

    public static final int GOOD_CATE_REQUEST_CODE = 22;

    public static final int SET_BROKERAGE_REQUEST_CODE = 44;

    public static final String EXTRA_CATE = "cate";

    /**
     * Store category chosen for the goods; checkAllInfo refuses to submit while it is null.
     */
    public ShopCategory mSelectedStoreGoodsCate;

    GoodsItem mGoods;

    /**
     * Cache of store categories handed to the store category picker; onActivityResult appends a
     * newly picked category to it.
     */
    List<ShopCategory> storeGoodsCates = null;

    /**
     * Extra cover file ids that getCoversData appends after the adapter's ids; it must be assigned
     * before uploadInfo runs, because getCoversData iterates it without a null check.
     */
    List<Integer> goodCoverFileIdList;

    CateConfirmListener mConfirmListener = new MallCateConfirmListener(this);

    /**
     * Once true, a back press closes the screen at once instead of asking whether to leave the
     * edit.
     */
    boolean mHadSubmit = false;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_add_good;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loading dialog is handed to the callback together with the activity, so the callback
     * gets the dialog that belongs to this request.
     */
    public void reqMallGoodsCate() {
        CateListRequest request = new CateListRequest();
        LoadingDialog loadingDialog = showLoadingDialog("获取商城类目...");
        MallGoodsCateCallback callback = new MallGoodsCateCallback(this, loadingDialog);
        ApiClient.request(this, request, callback);
    }

    /**
     * selectId is passed through to the callback: initGoodsInfo passes the goods' store category
     * id when editing and 0 for a new item.
     */
    public void reqStoreGoodsCate(int selectId) {
        CategoryListRequest request = new CategoryListRequest();
        StoreGoodsCateCallback callback = new StoreGoodsCateCallback(this, selectId);
        ApiClient.request(this, request, callback);
    }

    public void showMallGoodsCate() {
        mShopSelectDialog.show();
        DeviceUtils.hideKeyboard(this);
    }

    /**
     * The adapters and the category dialog are created before initGoodsInfo, because initGoodsInfo
     * fills them. The params footer is added before setAdapter, which is the order ListView has
     * traditionally required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("添加商品");
        setBackButtonVisibility(true);
        setSubmitButtonVisibility(true);
        mSubmitView.setText("下一步");
        mSubmitView.setOnClickListener(new SubmitClickListener(this)); // 提交
        mShopCateSelectView = new ShopCateSelectView(this);
        mShopSelectDialog = DialogUtils.createDialog(this, mShopCateSelectView);
        mShopSelectDialog.setCanceledOnTouchOutside(false);
        mShopCateSelectView.setDialog(mShopSelectDialog);
        mShopCateSelectView.setConfirmListener(mConfirmListener);
        mUpLoadGoodCoverAdapter = new ImageGridAdapter(this, GOOD_COVER_MAX_COUNT, SELECT_COVER);
        mUpLoadGoodCoverAdapter.setRatio("1:1");
        mGoodCoverGridView.setAdapter(mUpLoadGoodCoverAdapter);
        mParamsAdapter = new ParamsAdapter(this);
        mParamsAdapter.setOnChangeListener(new ParamsChangeListener(this));

        mFooterView = LayoutInflater.from(this).inflate(R.layout.good_params_footer, null);
        mFooterView.setOnClickListener(this);
        mParamsListview.addFooterView(mFooterView);
        mParamsListview.setAdapter(mParamsAdapter);
        // The tag layout only displays tags; tags are changed through the mall category picker.
        mTagFlowLayout.setEnabled(false);
        mTagFlowLayout.setClickable(false);
        initGoodsInfo();
    }

    /**
     * Editing branch: copies names, prices, parameters, categories, covers, brokerage and tags
     * from the bundled GoodsItem into the views and fields. New-item branch: starts from an empty
     * GoodsItem with two default parameter rows.
     */
    public void initGoodsInfo() {

        Object object = getValFromBundle(INTENT_GOOD);
        if (object != null) {
            mGoods = (GoodsItem) object;
            List<GoodCoverItem> covers = mGoods.getCoverImages();
            String name = mGoods.getName();
            double price_pri = mGoods.getPriPrice();
            double price = mGoods.getPrice();
            int cateId = mGoods.getCateId();
            String cateName = mGoods.getCateName();
            int storeCateId = mGoods.getStoreCateId();
            nameText.setText(name);
            // Suggested goods show the suggested retail price label and leave both price fields
            // empty. Other goods pre-fill a price only when it is above 0, so a 0 price leaves the
            // field blank with its hint.
            if (mGoods.isSuggest()) {
                mSuggestPrice.setVisibility(View.VISIBLE);
                if (mGoods.getSuggestPrice() > 0) {
                    mSuggestPrice.setText("建议零售价：" + mGoods.getSuggestPrice());
                } else {
                    mSuggestPrice.setText("建议零售价：无");
                }
            } else {
                if (price > 0) {
                    priceText.setText(price + "");
                }
                if (price_pri > 0) {
                    priPriceText.setText(price_pri + "");
                }
            }

            // The warranty row is added first so it sits at index 0, where checkAllInfo,
            // getParamsKey and onActivityResult expect it. Its value is set only when the warranty
            // is above 0.
            String warranty = mGoods.getWarranty() + "";
            ParamItem warrantyParam = new ParamItem();
            warrantyParam.setKey("保质期");
            warrantyParam.setHint("填写保质期，买卖都放心");
            mParamsAdapter.add(warrantyParam);
            if (mGoods.getWarranty() > 0) {
                ParamItem item = mParamsAdapter.getItem(0);
                item.setValue(warranty);
            }
            // Saved parameters are appended after the warranty row, straight into the adapter's
            // backing list.
            if (mGoods.getParams().size() > 0) {
                mParamsAdapter.getList().addAll(mGoods.getParams());
            }
            mParamsAdapter.notifyDataSetChanged();
            // The store category is rebuilt from its id alone. reqStoreGoodsCate below passes the
            // same id to its callback.
            mSelectedStoreGoodsCate = new ShopCategory();
            mSelectedStoreGoodsCate.setId(storeCateId);
            storeGoodsCateText.setText(mSelectedStoreGoodsCate.getName());
            storeGoodsCateText.setTag(mSelectedStoreGoodsCate.getId() + "");

            mCateName = cateName;
            mCateId = cateId + "";
            mSecondCateId = mGoods.getSecondCateId() + "";
            mThirdCateId = mGoods.getThirdCateId() + "";
            mallGoodsCateText.setText(cateName);

            // Each cover adds its remote url and its file id in the same order, so the adapter's
            // url list and file-id list stay index-aligned.
            if (covers.size() > 0) {
                for (int i = 0; i < covers.size(); i++) {
                    GoodCoverItem coverItem = covers.get(i);
                    String cover_path = coverItem.getUrl();
                    int cover_id = coverItem.getFileId();
                    mUpLoadGoodCoverAdapter.addCoverUrl(cover_path);
                    mUpLoadGoodCoverAdapter.addCoverFileId(cover_id);
                }
                mUpLoadGoodCoverAdapter.notifyDataSetChanged();
            }

            if (successDescPicList == null) {
                successDescPicList = new ArrayList<HeadPhotoUploadEvent>();
            }
            mOneLevelBrokerage = mGoods.getOneLevelBrokerage();
            mTwoLevelBrokerage = mGoods.getTwoLevelBrokerage();
            mThreeLevelBrokerage = mGoods.getThreeLevelBrokerage();
            mBrokerageFlag.setVisibility(mOneLevelBrokerage > 0 ? View.VISIBLE : View.GONE);
            // The tag line and layout become visible only when the goods has at least one tag;
            // otherwise they keep their layout visibility.
            if (mGoods.getTags().size() > 0) {
                mTagTopLine.setVisibility(View.VISIBLE);
                mTagFlowLayout.setVisibility(View.VISIBLE);
                setTagsData(mGoods.getTags());
            }
            reqStoreGoodsCate(storeCateId);

        } else {
            mGoods = new GoodsItem();
            reqStoreGoodsCate(0);
            ParamItem param = new ParamItem();
            param.setKey("保质期");
            param.setHint("填写保质期，买卖都放心");
            mParamsAdapter.add(param);

            ParamItem item = new ParamItem();
            item.setKey("商品规格");
            item.setHint("注明尺寸、大小、型号");
            mParamsAdapter.add(item);
            mParamsAdapter.notifyDataSetChanged();
        }

    }

    private void setTagsData(final ArrayList<GoodTag> goodTags) {
        GoodsTagAdapter flowTagAdapter = new GoodsTagAdapter(this, goodTags);
        mTagFlowLayout.setAdapter(flowTagAdapter);
    }

    /**
     * Copies the picked image to a fresh temp path so the adapter holds its own copy. If the copy
     * throws, the stack trace is printed and the target path is still returned.
     */
    private String savePhotoFile(String tmpPath) {
        String targetFile = StringUtils.createTempPhotoPath(this);
        File target = new File(targetFile);
        File src = new File(tmpPath);
        try {
            FileUtils.copy(src, target);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK; a cancelled child activity leaves every field
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case SELECT_COVER:
                mUpLoadGoodCoverAdapter.addCoverPath(savePhotoFile(data.getStringExtra("IMAGE_PATH")));

                break;

            // Reconciles rows from index 1 onward with the returned keys, so the warranty row is
            // never touched. A row whose key is in the list stays, and that key is removed from
            // the list so it is not added again. A row whose key is not in the list is removed,
            // and j is stepped back so the next row is not skipped. Keys still left are appended
            // as new rows. Example: rows [warranty, A, B] with keys [B, C] become [warranty, B,
            // C].
            case NEW_PARAMS_REQUEST_CODE:
                ArrayList<String> key = data.getStringArrayListExtra("extra_params_key");
                for (int j = 1; j < mParamsAdapter.getCount(); j++) {
                    boolean remove = true;
                    for (int i = 0; i < key.size(); i++) {
                        if (mParamsAdapter.getItem(j).getKey().equals(key.get(i))) {
                            remove = false;
                            key.remove(i);
                            break;
                        }
                    }
                    if (remove) {
                        mParamsAdapter.getList().remove(j);
                        j--;
                    }
                }
                mParamsAdapter.notifyDataSetChanged();
                for (String string : key) {
                    ParamItem item = new ParamItem();
                    item.setKey(string);
                    item.setHint(getResources().getString(R.string.please_input) + string);
                    newParamsItem(item);
                }
                break;

            // Missing extras default to 0. The brokerage flag shows only when the first level is
            // above 0.
            case SET_BROKERAGE_REQUEST_CODE:
                mOneLevelBrokerage = data.getFloatExtra("one_level", 0);
                mTwoLevelBrokerage = data.getFloatExtra("two_level", 0);
                mThreeLevelBrokerage = data.getFloatExtra("three_level", 0);
                mBrokerageFlag.setVisibility(mOneLevelBrokerage > 0 ? View.VISIBLE : View.GONE);
                break;

            // The picker returns the chosen tags and a second-level category. The tags replace the
            // goods' tags and are shown or hidden by count. The category's string ids are parsed
            // with Integer.parseInt into the goods' first and second category ids.
            case GOOD_CATE_REQUEST_CODE:
                GoodTagsContainer tagsClasses = (GoodTagsContainer) data.getSerializableExtra("extra_tags");
                ArrayList<GoodTag> tags = tagsClasses.getTags();
                mGoods.setTags(tags);
                if (tags.size() > 0) {
                    mTagTopLine.setVisibility(View.VISIBLE);
                    mTagFlowLayout.setVisibility(View.VISIBLE);
                    setTagsData(tags);
                } else {
                    mTagTopLine.setVisibility(View.GONE);
                    mTagFlowLayout.setVisibility(View.GONE);
                }
                SecondCate mShopSecondCate = (SecondCate) data.getSerializableExtra("extra_cate_second");
                mGoods.setFirstCateId(Integer.parseInt(mShopSecondCate.getFirstCateId()));
                mGoods.setSecondCateId(Integer.parseInt(mShopSecondCate.getId()));
                mGoods.setCateName(mShopSecondCate.getName());
                mallGoodsCateText.setText(mShopSecondCate.getName());

                break;

            case MY_STORE_GOODS_REQUEST_CODE:
                ShopCategory selectedCate = (ShopCategory) data.getSerializableExtra("extra_cate_key");

                // The picked category replaces the current selection and its name is shown at
                // once.
                mSelectedStoreGoodsCate = selectedCate;
                storeGoodsCateText.setText(mSelectedStoreGoodsCate.getName());

                boolean f = true;
                // The chosen store category is added to the cached list only if no entry has the
                // same id. The next picker then shows it without a reload. storeGoodsCates is
                // created here if it has not been loaded yet.
                if (storeGoodsCates == null) {
                    storeGoodsCates = new ArrayList<ShopCategory>();
                }
                for (int i = 0; i < storeGoodsCates.size(); i++) {
                    if (selectedCate.getId() == storeGoodsCates.get(i).getId()) {
                        f = false;
                        break;
                    }
                }
                if (f) {
                    storeGoodsCates.add(selectedCate);
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Each branch starts a child activity with a request code that onActivityResult matches.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.foot_layout:
            // Typed values are copied into the adapter before leaving, so they survive the list
            // refresh after the parameter picker returns.
            saveParams();
            intent = new Intent(this, AddParamsActivity.class);
            intent.putExtra(EXTRA_PARAMS_KEY, getParamsKey());
            startActivityForResult(intent, NEW_PARAMS_REQUEST_CODE);
        break;
        case R.id.mall_cate_layout:
            intent = new Intent(this, MallGoodsCateActivity.class);
            // The current first and second category ids and the tags, wrapped in
            // GoodTagsContainer, let the picker open on the existing choice.
            intent.putExtra(EXTRA_FIRST_CATE_ID, mGoods.getCateId());
            intent.putExtra(EXTRA_SECOND_CATE_ID, mGoods.getSecondCateId());
            GoodTagsContainer tagsContainer = new GoodTagsContainer();
            tagsContainer.setTags(mGoods.getTags());
            intent.putExtra(EXTRA_GOOD_TAGS, tagsContainer);
            startActivityForResult(intent, GOOD_CATE_REQUEST_CODE);
        break;

        case R.id.store_goods_cate:
            intent = new Intent(this, MyStoreGoodsCateActivity.class);
            // The cached category list goes to the picker, and the current selection's id is added
            // only when one exists.
            StoreCateData cateData = new StoreCateData();
            cateData.setCategories(storeGoodsCates);
            if (mSelectedStoreGoodsCate != null) {
                cateData.setSelectedId(mSelectedStoreGoodsCate.getId());
            }
            intent.putExtra(EXTRA_CATE, cateData);
            startActivityForResult(intent, MY_STORE_GOODS_REQUEST_CODE);
        break;

        case R.id.brokerage_item:
            intent = new Intent(AddGoodsActivity.this, SetBrokerageActivity.class);

            // Current brokerage levels are sent under the same keys that the
            // SET_BROKERAGE_REQUEST_CODE branch reads back.
            intent.putExtra("one_level", mOneLevelBrokerage);
            intent.putExtra("two_level", mTwoLevelBrokerage);
            intent.putExtra("three_level", mThreeLevelBrokerage);
            startActivityForResult(intent, SET_BROKERAGE_REQUEST_CODE);
        break;
        default:
        break;
        }

    }

    /**
     * Returns false after showing a toast at the first failed check, and true when all checks
     * pass. The request is rebuilt on every call. Typed parameter values are saved first so row
     * values are current.
     */
    final boolean checkAllInfo() {
        saveParams();
        mCAddGoods = new GoodsAddRequest();
        mCAddGoods.setGoodsId(mGoods.getId());
        String mGoodsPriceText = priceText.getText().toString();
        // An empty price field sets nothing, so the later price <= 0 check decides from what the
        // request already holds. Text that Float.parseFloat rejects stops with a toast.
        if (!StringUtils.isEmpty(mGoodsPriceText)) {
            try {
                float goodPrice = Float.parseFloat(mGoodsPriceText);
                mCAddGoods.setPrice(goodPrice);
            } catch (Exception e) {
                toast("请输入正确的价格");
                return false;
            }

        }

        String mGoodsPriPriceText = priPriceText.getText().toString();
        if (!StringUtils.isEmpty(mGoodsPriPriceText)) {
            try {
                float goodPriPrice = Float.parseFloat(mGoodsPriPriceText);
                mCAddGoods.setDiscountPrice(goodPriPrice);
            } catch (Exception e) {
                toast("请输入正确的优惠价");
                return false;
            }

        }
        if (!StringUtils.isEmpty(mGoodsPriPriceText)) {
            try {
                float goodPriPrice = Float.parseFloat(mGoodsPriPriceText);
                mCAddGoods.setDiscountPrice(goodPriPrice);
            } catch (Exception e) {
            }

        }
        float price = mCAddGoods.getPrice();
        if (price <= 0) {
            toast("请输入原价!");
            return false;
        }
        // A discount of 0 or less falls back to the full price. Example: price 20 with no discount
        // gives discount 20; discount 25 with price 20 is rejected.
        float mPriPrice = mCAddGoods.getDiscountPrice();
        if (mPriPrice <= 0) {
            mCAddGoods.setDiscountPrice(price);
            mPriPrice = price;
        }
        if (mPriPrice > price) {
            toast("优惠价不能大于原价!");
            return false;
        }
        mCAddGoods.setName(nameText.getText().toString());

        // The warranty row at index 0 must have a value before anything else is built.
        ParamItem item = mParamsAdapter.getItem(0);
        if (TextUtils.isEmpty(item.getValue())) {
            toast("请输入库存");
            return false;
        }
        mCAddGoods.setWarranty(item.getValue());
        // Non-empty rows from index 1 are joined as key|:|value, with |;| between entries.
        // Example: [warranty, color=red, size=L] gives "color|:|red|;|size|:|L".
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < mParamsAdapter.getCount(); i++) {
            ParamItem paramsItem = mParamsAdapter.getItem(i);
            if (!TextUtils.isEmpty(paramsItem.getValue())) {
                if (i == (mParamsAdapter.getCount() - 1)) {
                    sb.append(paramsItem.getKey() + "|:|" + paramsItem.getValue());
                } else {
                    sb.append(paramsItem.getKey() + "|:|" + paramsItem.getValue() + "|;|");
                }
            }
        }
        mCAddGoods.setParams(sb.toString());
        // The category ids come from mGoods, which the bundle and the mall category picker keep up
        // to date.
        mCAddGoods.setFirstCateId(mGoods.getCateId());
        mCAddGoods.setSecondCateId(mGoods.getSecondCateId());
        mCAddGoods.setCateName(mGoods.getCateName());
        if (mSelectedStoreGoodsCate != null) {
            int[] categoryIds = new int[] { mSelectedStoreGoodsCate.getId() };
            mCAddGoods.setStoreCateIds(categoryIds);
        }
        // Description image urls are sent as the params keys; without description images an empty
        // array is sent instead of null.
        if (mGoods.getDescImages() != null && mGoods.getDescImages().size() > 0) {
            String[] keys = new String[mGoods.getDescImages().size()];
            for (int i = 0; i < mGoods.getDescImages().size(); i++) {
                String key = mGoods.getDescImages().get(i).getUrl();
                keys[i] = key;
            }
            mCAddGoods.setParamsKeys(keys);
        } else {
            String[] keys = new String[0];
            mCAddGoods.setParamsKeys(keys);
        }

        mCAddGoods.setOneLevelBrokerage(mOneLevelBrokerage);
        mCAddGoods.setTwoLevelBrokerage(mTwoLevelBrokerage);
        mCAddGoods.setThreeLevelBrokerage(mThreeLevelBrokerage);

        // Tag ids are stored as strings and converted with Integer.parseInt.
        int[] tagsIds = new int[mGoods.getTags().size()];
        for (int i = 0; i < tagsIds.length; i++) {
            tagsIds[i] = Integer.parseInt(mGoods.getTags().get(i).getId());
        }
        mCAddGoods.setTagIds(tagsIds);

        // These checks run after the request is filled, so mCAddGoods is already built even when
        // the method returns false.
        if (mUpLoadGoodCoverAdapter.getCoverCount() <= 0) {
            toast("请上传商品封面图片");
            return false;
        }
        if (StringUtils.isEmpty(mCAddGoods.getName())) {
            toast("商品名称不能为空!");
            return false;
        }
        if (mCAddGoods.getFirstCateId() == 0 || mCAddGoods.getSecondCateId() == 0) {
            toast("你还没选择商品类目!");
            return false;
        }
        if (mSelectedStoreGoodsCate == null) {
            toast("当前商店没有商品类别,请添加商品类别");
            return false;
        }
        return true;

    }

    /**
     * Returns the keys of rows 1 to count-1, leaving out the warranty row. Example: three rows
     * give a two-element array.
     */
    private String[] getParamsKey() {
        String[] list = new String[mParamsAdapter.getCount() - 1];
        for (int i = 1; i < mParamsAdapter.getCount(); i++) {
            list[i - 1] = mParamsAdapter.getItem(i).getKey();
        }
        return list;
    }

    private void newParamsItem(ParamItem key) {
        mParamsAdapter.add(key);
    }

    /**
     * Compresses the cover at position item of mCoverPhotoPaths with ImageUtils using the fixed
     * limits shown, and uploads it under the path's last segment, for example "/a/b/c.jpg" becomes
     * "c.jpg". The loading dialog is created only when none is showing, so chained uploads share
     * one dialog.
     */
    final void uploadCover(int item) {
        UploadImageRequest request = new UploadImageRequest();
        String path = mCoverPhotoPaths.get(item);
        ByteArrayOutputStream compressStream = ImageUtils.compressToStream(path, 480, 800, 200);
        int i = mCoverPhotoPaths.get(item).lastIndexOf(File.separator);
        String fileName = mCoverPhotoPaths.get(item).substring(i + 1);
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = showLoadingDialog("正在发布商品...");
        }
        ApiClient.uploadImage(compressStream, fileName, this, request, new CoverUploadCallback(this), new CoverUploadResultCallback(this, item, path));

    }

    /**
     * Shares the cover path at index through FileUploader under a new name built from
     * UniqueIdUtils plus ".jpg". The original path goes to the callback so it can match the result
     * to that cover.
     */
    final void copyStockImage(int index) {

        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = showLoadingDialog("正在发布商品...");
        }
        String imagePath = mUpLoadGoodCoverAdapter.getCoverPaths().get(index);
        ShareFileRequest request = new ShareFileRequest(imagePath);
        String fileName = UniqueIdUtils.nextId() + ".jpg";
        FileUploader.upload(this, null, fileName, request, new StockImageCopyCallback(this, imagePath));

    }

    /**
     * getCoversData runs first so mCAddGoods carries all image ids; checkAllInfo must already have
     * built mCAddGoods.
     */
    final void uploadInfo() {
        getCoversData();

        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = showLoadingDialog("正在发布商品...");
        }
        ApiClient.request(this, mCAddGoods, new UploadInfoCallback(this));
    }

    /**
     * Keeps the adapter's cover file ids that are above 0, then appends goodCoverFileIdList.
     * Example: adapter ids [7, 0, 9] and list [12] give [7, 9, 12]. Description ids are copied
     * unchanged.
     */
    private void getCoversData() {
        ArrayList<Integer> coverFileIds = mUpLoadGoodCoverAdapter.getCoverFileIds();
        ArrayList<Integer> fileIdList = new ArrayList<Integer>();
        if (coverFileIds != null) {
            for (int i = 0; i < coverFileIds.size(); i++) {
                int fileId = coverFileIds.get(i);
                if (fileId > 0) {
                    fileIdList.add(fileId);
                }
            }
        }
        for (int i = 0; i < goodCoverFileIdList.size(); i++) {
            fileIdList.add(goodCoverFileIdList.get(i));
        }
        int[] imageIdsArray = new int[fileIdList.size()];
        for (int i = 0; i < imageIdsArray.length; i++) {
            imageIdsArray[i] = fileIdList.get(i);
        }
        mCAddGoods.setImageIds(imageIdsArray);
        ArrayList<Integer> descIds = mUpLoadGoodCoverAdapter.getDescIds();
        int[] intArray = new int[descIds.size()];
        for (int i = 0; i < descIds.size(); i++) {
            intArray[i] = descIds.get(i);
        }
        mCAddGoods.setDescImageIds(intArray);
    }

    /**
     * Before submission a back press opens a confirm dialog, and its two listeners decide whether
     * to leave or keep editing.
     */
    @Override
    public void onBackPressed() {
        if (mHadSubmit) {
            finish();
            return;
        }
        Dialog dialog = DialogUtils.createConfirmDialog(this, "", getResources().getString(R.string.leave_add), "下次再说", "继续编辑", new LeaveEditListener(this), new ContinueEditListener(this), -1, true);
        dialog.show();
    }

    /**
     * The label shows the name, and the tag stores the id as a string, for example 5 as "5". The
     * argument must not be null.
     */
    public void setSelectedStoreGoodsCate(ShopCategory selectedStoreGoodsCate) {
        mSelectedStoreGoodsCate = selectedStoreGoodsCate;
        storeGoodsCateText.setText(mSelectedStoreGoodsCate.getName());
        storeGoodsCateText.setTag(mSelectedStoreGoodsCate.getId() + "");
    }

    /**
     * Only stockId goes into the StockUpRequest; the JsonParser is passed along to the callback.
     */
    final void notifyStockGoodUpFinish(String stockId, long goodId, JsonParser json) {

        StockUpRequest request = new StockUpRequest();
        request.setStockId(stockId);
        StockGoodUploadCallback callback = new StockGoodUploadCallback(this, json);
        ApiClient.request(this, request, callback);

    }

    /**
     * Parses the response into a GoodsItem and opens the publish log screen with it under the key
     * "good".
     */
    final void openPublishShopLogActivity(JsonParser json) {
        Intent intent = new Intent(AddGoodsActivity.this, PublishShopLogActivity.class);
        GoodsItem good = json.parse(GoodsItem.class);
        intent.putExtra("good", good);
        startActivity(intent);
    }

    /**
     * Saves the form as a GoodRecord with status 0, then one image record per cover and one
     * attribute record per description path, each linked to the saved record. Cover file ids and
     * cover paths are read by the same index, so the two lists must be the same length. It
     * finishes with RESULT_OK and returns the bundled goods when there was one.
     */
    private void addGoodToDB() {
        GoodRecord record = new GoodRecord();
        record.setStatus(0);
        record.setCateId(mCateId);
        record.setCateName(mCateName);

        Object object = getValFromBundle(INTENT_GOOD);
        GoodsItem good = null;
        if (object != null) {
            good = (GoodsItem) object;
        }
        // Without a bundled goods item the stock goods id is stored as 0.
        record.setStockGoodsId(good == null ? 0L : good.getId());
        record.setName(nameText.getText().toString());
        record.setCreateTime(new Date());
        record.setPriPrice(priPriceText.getText().toString());
        record.setPrice(priceText.getText().toString());
        record.setSecondCateId(mSecondCateId);
        record.setStoreCateId(mSelectedStoreGoodsCate.getId());
        record.setThirdCateId(mThirdCateId);
        if (mGoods != null && mGoods.isSuggest()) {
            record.setSuggest(true);
            record.setSuggestText(mGoods.getSuggestText());
        }
        AppDatabase.getInstance(this).insert(record);
        for (int i = 0; i < mUpLoadGoodCoverAdapter.getCoverFileIds().size(); i++) {
            GoodImageRecord imgRecord = new GoodImageRecord();
            imgRecord.setFileId(mUpLoadGoodCoverAdapter.getCoverFileIds().get(i));
            imgRecord.setPath(mUpLoadGoodCoverAdapter.getCoverPaths().get(i));
            imgRecord.setGood(record);
            AppDatabase.getInstance(this).insert(imgRecord);
        }

        for (int i = 0; i < mUpLoadGoodCoverAdapter.getDescPaths().size(); i++) {
            String desc = mUpLoadGoodCoverAdapter.getDescPaths().get(i);
            GoodAttributeRecord attriRecord = new GoodAttributeRecord();
            attriRecord.setValue(desc);
            attriRecord.setGood(record);
            AppDatabase.getInstance(this).insert(attriRecord);
        }
        LogUtils.log("onCopyFinishStockGoodImage", "add database finish");

        Intent intent = new Intent();
        if (good != null) {
            intent.putExtra("goods", good);
        }
        setResult(Activity.RESULT_OK, intent);
        LogUtils.log("onCopyFinishStockGoodImage", "finish");

        finish();
    }

    /**
     * Copies each row's EditText text into its ParamItem. Child view i of the list is taken to be
     * row i, so every row must have a laid-out child with an R.id.item EditText.
     */
    final void saveParams() {
        for (int i = 0; i < mParamsAdapter.getCount(); i++) {
            View itemView = mParamsListview.getChildAt(i);
            EditText editText = (EditText) itemView.findViewById(R.id.item);
            String value = editText.getText().toString();
            ParamItem item = mParamsAdapter.getItem(i);
            item.setValue(value);
        }
    }
}
