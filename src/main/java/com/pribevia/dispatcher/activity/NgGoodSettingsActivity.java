/*
 * Settings hub for one existing good, loaded by id from DatabaseManager. It fills rows for photos,
 * title, price, shelf and category, and each tap opens the matching editor for a result. A filled
 * row is selected, with a small label and large content text; an empty row is the reverse. When an
 * editor returns RESULT_OK, the good is reloaded, a store-goods sync starts, RESULT_OK is set for
 * the caller, and only the affected rows are rebuilt. The done button opens a preview first when a
 * good is being added.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.CommodityPic;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodsShelf;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 商品设置界面
 */
public class NgGoodSettingsActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * One request code per editor screen; onActivityResult uses them to pick which rows to
     * rebuild, so they must stay distinct.
     */
    private static final int RC_GOOD_PHOTO = 28;
    private static final int RC_GOOD_TITLE = 29;
    private static final int RC_GOOD_PRICE = 30;
    private static final int RC_GOOD_CATEGORY = 31;
    private static final int RC_GOOD_SHELF = 35;
    private static final int RC_OPTIONAL_SETTINGS = 33;
    private Good mGood;
    private long mGoodId;
    /**
     * Pixel text sizes read from dimension resources in onCreate before setupViews. Every setup
     * method applies them with COMPLEX_UNIT_PX, so they must be loaded first or they would still
     * be 0.
     */
    private float mSettingLabelSize;
    private float mSettingLabelSizeSmall;
    private float mSettingContentSize;
    private float mSettingContentSizeSmall;

    /**
     * 商品图片
     */
    @ViewInject(id = R.id.rl_good_info)
    RelativeLayout rl_good_photo;
    @ViewInject(id = R.id.tv_label_good_photo)
    TextView tv_label_good_photo;
    @ViewInject(id = R.id.ll_good_photo_items)
    LinearLayout ll_good_photo_items;
    @ViewInject(id = R.id.tv_good_photo)
    TextView tv_good_photo;

    /**
     * 商品名称
     */
    @ViewInject(id = R.id.rl_good_title)
    RelativeLayout rl_good_title;
    @ViewInject(id = R.id.tv_label_good_title)
    TextView tv_label_good_title;
    @ViewInject(id = R.id.tv_good_title)
    TextView tv_good_title;


    /**
     * 商品价格
     */
    @ViewInject(id = R.id.rl_good_price)
    RelativeLayout rl_good_price;
    @ViewInject(id = R.id.tv_label_good_price)
    TextView tv_label_good_price;
    @ViewInject(id = R.id.tv_good_price)
    TextView tv_good_price;

    /**
     * 商品货架
     */
    @ViewInject(id = R.id.rl_good_shelf)
    RelativeLayout rl_good_shelf;
    @ViewInject(id = R.id.tv_label_good_shelf)
    TextView tv_label_good_shelf;
    @ViewInject(id = R.id.tv_good_shelf)
    TextView tv_good_shelf;

    /**
     * 商品分类
     */
    @ViewInject(id = R.id.rl_good_category)
    RelativeLayout rl_good_category;
    @ViewInject(id = R.id.tv_label_good_category)
    TextView tv_label_good_category;
    @ViewInject(id = R.id.tv_good_category)
    TextView tv_good_category;


    /**
     * 可选设置
     */
    @ViewInject(id = R.id.tv_optional_settings)
    TextView tv_optional_settings;

    /**
     * A blank or null category shows the placeholder text in the unselected style; any other value
     * is shown in the selected style.
     */
    private void setupGoodCategoryViews() {
        rl_good_category.setOnClickListener(this);
        String goodCategory = mGood.getCategory();
        if (TextUtils.isEmpty(goodCategory)) {
            rl_good_category.setSelected(false);
            tv_good_category.setText(R.string.desc_good_category);
            tv_label_good_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
            tv_good_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
        } else {
            rl_good_category.setSelected(true);
            tv_good_category.setText(goodCategory);
            tv_label_good_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
            tv_good_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
        }
    }

    /**
     * The title is treated as always filled, so this row is always selected.
     */
    private void setupGoodNameViews() {
        rl_good_title.setOnClickListener(this);
        rl_good_title.setSelected(true);
        tv_good_title.setText(mGood.getTitle());
        tv_label_good_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
        tv_good_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
    }

    /**
     * Rebuilds the photo strip from scratch; removeAllViews comes first so repeated calls after an
     * edit do not stack duplicate items. With pictures, the placeholder text hides and the strip
     * shows; with a null or empty list, the reverse.
     */
    private void setupGoodPhotoViews() {
        rl_good_photo.setOnClickListener(this);
        ll_good_photo_items.removeAllViews();

        final List<CommodityPic> images = mGood.getPics();
        if (images != null && images.size() > 0) {
            tv_good_photo.setVisibility(View.GONE);
            ll_good_photo_items.setVisibility(View.VISIBLE);
            rl_good_photo.setSelected(true);
            tv_label_good_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
            tv_good_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
            for (int i = 0; i < images.size(); i++) {
                // At most four items are added, at indices 0 to 3; for example, six pictures give
                // four items.
                if (i == 4) {
                    break;
                }

                CommodityPic image = images.get(i);
                // Inflated against the strip with attach set to false so its layout params come
                // from the strip; it is then added explicitly below.
                View goodImgItem = getLayoutInflater().inflate(R.layout.item_good_image, ll_good_photo_items, false);
                ImageView iv_good_image = (ImageView) goodImgItem.findViewById(R.id.iv_good_image);
                g_2.a(this).a(image.getUrl()).c().a().a(iv_good_image);

                ll_good_photo_items.addView(goodImgItem);
            }
        } else {
            tv_good_photo.setVisibility(View.VISIBLE);
            ll_good_photo_items.setVisibility(View.GONE);
            rl_good_photo.setSelected(false);
            tv_label_good_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
            tv_good_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
        }
    }

    /**
     * The price row is always selected; it shows the discount price in China-locale currency
     * format followed by the 元 suffix.
     */
    private void setupGoodPriceViews() {
        rl_good_price.setOnClickListener(this);
        rl_good_price.setSelected(true);
        tv_good_price.setText(String.format("%1$s 元",
                NumberFormat.getCurrencyInstance(Locale.CHINA).format(mGood.getDiscountPrice())));
        tv_label_good_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
        tv_good_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
    }

    private void setupGoodShelfViews() {
        rl_good_shelf.setOnClickListener(this);
        // The shelf id is unboxed with longValue, so the good must carry one. An id that matches
        // no local shelf falls to the placeholder branch.
        final GoodsShelf shelf = DatabaseManager.getInstance().getGoodsShelf(mGood.getShelfId().longValue());
        if (shelf != null) {
            rl_good_shelf.setSelected(true);
            tv_good_shelf.setText(shelf.getName());
            tv_label_good_shelf.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSizeSmall);
            tv_good_shelf.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSize);
        } else {
            rl_good_shelf.setSelected(false);
            tv_good_shelf.setText(R.string.desc_good_shelf);
            tv_label_good_shelf.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingLabelSize);
            tv_good_shelf.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingContentSizeSmall);
        }
    }

    private void setupOptionalSettingsViews() {
        tv_optional_settings.setOnClickListener(this);
    }

    /**
     * Rebuilds every section; used on first show and after optional settings, which may touch
     * several fields.
     */
    private void setupViews() {
        setupGoodPhotoViews();
        setupGoodNameViews();
        setupGoodPriceViews();
        setupGoodShelfViews();
        setupGoodCategoryViews();
        setupOptionalSettingsViews();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled editor changes nothing here.
        if (RESULT_OK == resultCode) {
            // 同步门店商品信息到本地Db
            SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
            setResult(RESULT_OK);

            // query good
            mGood = DatabaseManager.getInstance().getGood(mGoodId);
            // Rebuilds only the section that editor covers; optional settings rebuild all of them.
            switch (requestCode) {
                case RC_GOOD_TITLE:
                    setupGoodNameViews();
                    break;
                case RC_GOOD_PRICE:
                    setupGoodPriceViews();
                    break;
                case RC_GOOD_SHELF:
                    setupGoodShelfViews();
                    break;
                case RC_OPTIONAL_SETTINGS:
                    setupViews();
                    break;
                case RC_GOOD_CATEGORY:
                    setupGoodCategoryViews();
                    break;
                case RC_GOOD_PHOTO:
                    setupGoodPhotoViews();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap opens the editor for that field for a result and passes the good id; the shelf
        // list also gets extra_choice_mode set to true.
        switch (v.getId()) {
            case R.id.rl_good_info:
                //跳转到修改图片界面
                startActivityForResult(
                        new Intent(getApplicationContext(), NewNgGoodPhotoActivity.class).
                                putExtra("extra_good_id", mGood.getId()), RC_GOOD_PHOTO);
                break;
            case R.id.rl_good_title:
                //跳转到修改名字界面
                startActivityForResult(new Intent(getApplicationContext(), NgGoodTitleActivity.class)
                        .putExtra("extra_good_id", mGood.getId()), RC_GOOD_TITLE);
                break;
            case R.id.rl_good_price:
                //跳转到修改价格界面
                startActivityForResult(new Intent(getApplicationContext(), NgGoodPriceActivity.class)
                        .putExtra("extra_good_id", mGood.getId()), RC_GOOD_PRICE);
                break;
            case R.id.rl_good_shelf:
                //跳转到选择货架界面
                startActivityForResult(
                        new Intent(getActivityContext(), GoodsShelfListActivity.class)
                                .putExtra("extra_good_id", mGood.getId())
                                .putExtra("extra_choice_mode", true),
                        RC_GOOD_SHELF);
                break;
            case R.id.rl_good_category:
                //跳转到选择商品分类界面
                startActivityForResult(
                        new Intent(getApplicationContext(), NgGoodMallCategoryListActivity.class)
                                .putExtra("extra_good_id", mGood.getId()),
                        RC_GOOD_CATEGORY);
                break;
            case R.id.tv_optional_settings:
                //跳转到可选设置的界面
                startActivityForResult(
                        new Intent(getApplicationContext(), NgGoodOptionalSettingsActivity.class)
                                .putExtra("extra_good_id", mGood.getId()),
                        RC_OPTIONAL_SETTINGS);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        // -1 is the default when the extra is missing; without a good id the screen cannot work.
        if (mGoodId < 0) {
            throw new IllegalStateException("Intent has not good Id!");
        }

        // query good
        mGood = DatabaseManager.getInstance().getGood(mGoodId);
        if (mGood == null) {
            // The good is not found locally, so the screen closes before any view setup reads
            // mGood.
            finish();
            return;
        }

        mCustomBtn.setText("完成");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add flag is read at tap time from the launching intent. In add mode a
                // preview of the good opens, and in either mode this screen then closes.
                boolean isAddGood = getIntent().getBooleanExtra("extra_is_add_good", false);
                if (isAddGood) {
                    //添加
                    startActivity(new Intent(getActivityContext(), NgGoodPreviewActivity.class)
                            .putExtra("extra_good_id", mGood.getId()));
                }
                finish();
            }
        });

        final Resources resources = getResources();
        // getDimensionPixelSize returns whole pixels, which are stored as float for setTextSize.
        mSettingLabelSize = resources.getDimensionPixelSize(R.dimen.good_setting_label);
        mSettingLabelSizeSmall = resources.getDimensionPixelSize(R.dimen.good_setting_label_small);
        mSettingContentSize = resources.getDimensionPixelSize(R.dimen.good_setting_text);
        mSettingContentSizeSmall = resources.getDimensionPixelSize(R.dimen.good_setting_text_small);

        // Runs last, after mGood and the four sizes are set, because every setup method reads
        // them.
        setupViews();
    }
}
