/*
 * Shows the store settings screen. Each row reflects one part of the current shop record: avatar
 * and background, name, address, mobile number, inviter, shelved goods, fan welfare, verification
 * and more options. A filled-in part marks its row selected and swaps the label and value text
 * sizes. onCreate reads the user record from AccountManager, closes the screen when there is no
 * shop with a positive id, and otherwise draws every row. Tapping a row opens an editor for
 * result; each RESULT_OK reloads the record, bumps an edit counter and redraws only the matching
 * row. That counter and the open-store flag decide whether back shows a quit dialog and what
 * message and shop flag go to MainActivity.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.d.g;
import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.busi.mer.VerifyPhoneNumActivity;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.IdentityManager;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.StoreSettingStatus;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.wxapi.MainActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;

public class StoreSettingsActivity extends BaseActivity2 implements OnClickListener{

    /**
     * Extra key sent as true to VerifyPhoneNumActivity when the mobile number row is tapped.
     */
    public static final String EXTRA_ADD_STORE_MOBILE_NO="extra_add_store_mobile_no";

    /**
     * Row containers bound by the ViewInject annotation. Each row is a click target, and its
     * selected state shows whether that setting is filled in.
     */
    @ViewInject(id = R.id.rl_store_avatar_settings)RelativeLayout rl_store_avatar_settings;
    @ViewInject(id = R.id.rl_store_name_settings)RelativeLayout rl_store_name_settings;
    @ViewInject(id = R.id.rl_store_address_settings)RelativeLayout rl_store_address_settings;
    @ViewInject(id = R.id.rl_store_mobile_no_settings)RelativeLayout rl_store_mobile_no_settings;
    @ViewInject(id = R.id.rl_store_register_inviter)RelativeLayout rl_store_register_inviter;
    @ViewInject(id = R.id.rl_store_good_shelf)RelativeLayout rl_store_good_shelf;
    @ViewInject(id = R.id.rl_store_fans_welfare_settings)RelativeLayout rl_store_fans_welfare_settings;
    @ViewInject(id = R.id.rl_store_verification_settings)RelativeLayout rl_store_verification_settings;
    @ViewInject(id = R.id.rl_store_more_settings)RelativeLayout rl_store_more_settings;

    /**
     * Label views. When a setting is filled they get mSettingNameSize, and otherwise
     * mSettingValueSize.
     */
    @ViewInject(id = R.id.tv_store_avatar_settings_label)TextView tv_store_avatar_settings_label;
    @ViewInject(id = R.id.tv_store_name_label)TextView tv_store_name_label;
    @ViewInject(id = R.id.tv_store_address_label)TextView tv_store_address_label;
    @ViewInject(id = R.id.tv_store_mobile_no_label)TextView tv_store_mobile_no_label;
    @ViewInject(id = R.id.tv_store_register_inviter_label)TextView tv_store_register_inviter_label;
    @ViewInject(id = R.id.tv_store_good_shelf_label)TextView tv_store_good_shelf_label;
    @ViewInject(id = R.id.tv_store_fans_welfare_label)TextView tv_store_fans_welfare_label;
    @ViewInject(id = R.id.tv_store_verification_label)TextView tv_store_verification_label;

    /**
     * Value or description views. They take the opposite size to their label, so a filled row and
     * an empty row swap sizes.
     */
    @ViewInject(id = R.id.tv_store_avatar_settings_desc)TextView tv_store_avatar_settings_desc;
    @ViewInject(id = R.id.tv_store_name)TextView tv_store_name;
    @ViewInject(id = R.id.tv_store_address)TextView tv_store_address;
    @ViewInject(id = R.id.tv_store_mobile_no)TextView tv_store_mobile_no;
    @ViewInject(id = R.id.tv_store_register_inviter)TextView tv_store_register_inviter;
    @ViewInject(id = R.id.tv_store_good_shelf)TextView tv_store_good_shelf;
    @ViewInject(id = R.id.tv_store_fans_welfare_desc)TextView tv_store_fans_welfare_desc;
    @ViewInject(id = R.id.tv_store_verification_desc)TextView tv_store_verification_desc;

    @ViewInject(id = R.id.iv_store_bg)ImageView iv_store_bg;
    @ViewInject(id = R.id.iv_store_avatar)ImageView iv_store_avatar;

    /**
     * Snapshots of the shop and its setting status, read from AccountManager in onCreate and again
     * after every successful result. Every setup method dereferences them, so they must be loaded
     * before any row is drawn.
     */
    private ShopInfo mShop;
    private StoreSettingStatus mStoreSettingStatus;

    /**
     * Number of child screens that returned RESULT_OK. It is never reset, so one edit is enough to
     * trigger the quit dialog on back and the success message on leaving.
     */
    private int mEditCount;

    /**
     * Pixel sizes loaded in onCreate before setupViews. Each row assigns one to its label and the
     * other to its value depending on whether the setting is filled.
     */
    private float mSettingNameSize;
    private float mSettingValueSize;

    /**
     * True when the screen was started with the "extra_is_open_store" extra. It picks the quit
     * message and the values sent to MainActivity.
     */
    private boolean isOpenStore;

    /**
     * Quit dialog, built in setupStoreMoreViews and shown by onBackPressed.
     */
    private AlertDialogBuilder.Builder builder;

    /**
     * Request codes, one per child screen. onActivityResult routes each code to the row that must
     * be redrawn, so any new code needs a case there too.
     */
    private static final int RC_STORE_AVATAR_SETTINGS=46;
    private static final int RC_STORE_NAME_SETTINGS=47;
    private static final int RC_STORE_ADDRESS_SETTINGS=48;
    private static final int RC_STORE_AUTHENTICATION_SETTINGS=49;
    private static final int RC_STORE_FANS_WELFARE_SETTINGS=50;
    private static final int RC_STORE_MOBILE_NO_SETTINGS=51;
    private static final int RC_EDIT_OPTION_SETTINGS=52;
    private static final int RC_EDIT_TEMPLATE_COMMODITY=53;

    /**
     * Extras sent as true to the name and address editors so they open in edit mode.
     */
    public static final String EXTRA_EDIT_STORE_NAME = "extra_edit_store_name";
    public static final String EXTRA_EDIT_STORE_ADDRESS = "extra_edit_store_address";
    /**
     * Key for the message MainActivity receives. The value can be empty when nothing is to be
     * shown.
     */
    public static final String SHOW_MESSGE = "show_messge";
    private static final String TAG=StoreSettingsActivity.class.getSimpleName();


    /**
     * Opens MainActivity and finishes this screen. In open-store mode it sends the open-store
     * message with shop=false. Otherwise it sends shop=true, plus the settings message only when
     * mEditCount > 0. For example, with no open store and no edits, it sends shop=true and an
     * empty message.
     */
    private void gotoMainActivity() {
        Intent intent=new Intent(StoreSettingsActivity.this,MainActivity.class);
        String msg="";
        if (isOpenStore) {
            msg = "开店成功";
            intent.putExtra("shop",false);
        }else {
            if (mEditCount > 0) {
                msg = "店铺设置成功";
            }
            intent.putExtra("shop",true);
        }
        intent.putExtra(SHOW_MESSGE, msg);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Counted even when the child changed nothing, as long as it returned RESULT_OK.
            mEditCount++;
            // Assumes the child saved its change into the AccountManager copy; the row is redrawn
            // from that fresh copy, not from the returned Intent.
            UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
            mShop = userInfo.getShop();
            mStoreSettingStatus = userInfo.getStoreSettingStatus();
            switch(requestCode){
                case RC_STORE_AVATAR_SETTINGS:setupStoreAvatarViews();break;
                case RC_STORE_NAME_SETTINGS:setupStoreNameViews();break;
                case RC_STORE_ADDRESS_SETTINGS:setupStoreAddressViews();break;
                case RC_STORE_AUTHENTICATION_SETTINGS:setupStoreVerificationViews();break;
                case RC_STORE_FANS_WELFARE_SETTINGS:setupStoreFansWelfareViews();break;
                case RC_STORE_MOBILE_NO_SETTINGS:setupStoreMobilNoViews();break;
                // Optional settings redraw every row instead of a single one.
                case RC_EDIT_OPTION_SETTINGS:setupViews();break;
                case RC_EDIT_TEMPLATE_COMMODITY:setupStoreGoodShelfViews();break;

            }
        }
    }
    /**
     * Draws all rows from mShop and mStoreSettingStatus. Each call also re-registers the row click
     * listeners and rebuilds the quit dialog builder.
     */
    private void setupViews() {
        setupStoreAvatarViews();
        setupStoreNameViews();
        setupStoreAddressViews();
        setupStoreMobilNoViews();
        setupStoreRecommendInfoViews();
        setupStoreGoodShelfViews();
        setupStoreFansWelfareViews();
        setupStoreVerificationViews();
        setupStoreMoreViews();
    }

    /**
     * The row counts as filled only when both the background and the avatar URLs are non-empty.
     * With only one URL set, that image is still loaded, but the row stays unselected.
     */
    private void setupStoreAvatarViews() {
        rl_store_avatar_settings.setOnClickListener(this);
        int count=0;
        if (!TextUtils.isEmpty(mShop.getBackgroundUrl())) {
            // Loads the background URL into iv_store_bg, with ic_empty as the drawable used in the
            // placeholder and error slots.
            g_2.a(this).
                    a(mShop.getBackgroundUrl()).
                    b(R.drawable.ic_empty).
                    e(R.drawable.ic_empty).
                    a(iv_store_bg);
            count++;
        }

        if (!TextUtils.isEmpty(mShop.getAvatarUrl())) {
            count++;
            // The avatar load differs from the background load only by the extra transformation
            // array passed in.
            g_2.a(this).
                    a(mShop.getAvatarUrl()).
                    a(new g[]{new c.a.a.a.a_2(this)}).
                    b(R.drawable.ic_empty).
                    e(R.drawable.ic_empty).
                    a(iv_store_avatar);
        }
        // Two means both images are present; one or zero uses the empty styling.
        if(2 == count){
            rl_store_avatar_settings.setSelected(true);
            tv_store_avatar_settings_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_avatar_settings_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
        }else{
            rl_store_avatar_settings.setSelected(false);
            tv_store_avatar_settings_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_avatar_settings_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
        }
    }
    /**
     * A non-empty shop name is shown as the value. Otherwise the value shows the store_name_desc
     * hint.
     */
    private void setupStoreNameViews() {
        rl_store_name_settings.setOnClickListener(this);
        if (!TextUtils.isEmpty(mShop.getName())) {
            rl_store_name_settings.setSelected(true);
            tv_store_name_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_name.setText(mShop.getName());
        } else {
            rl_store_name_settings.setSelected(false);
            tv_store_name_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_name.setText(R.string.store_name_desc);
        }
    }

    /**
     * The row is filled only when the address detail is non-empty; the province, city and district
     * alone do not count.
     */
    private void setupStoreAddressViews() {
        rl_store_address_settings.setOnClickListener(this);
        String addressDetail = mShop.getAddressDetail();
        if (!TextUtils.isEmpty(addressDetail)) {
            rl_store_address_settings.setSelected(true);
            tv_store_address_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            // Parts are joined with no separator, in province, city, district, detail order.
            String address = mShop.getProvince() + mShop.getCity() + mShop.getDistrict() + addressDetail;
            tv_store_address.setText(address);
        } else {
            rl_store_address_settings.setSelected(false);
            tv_store_address_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_address.setText(R.string.store_address_desc);
        }
    }

    /**
     * Unlike the other rows, the click listener is only registered when the number is empty. A row
     * that starts with a number gets no handler from this method, but a listener set earlier stays
     * on the view.
     */
    private void setupStoreMobilNoViews() {
        if (!TextUtils.isEmpty(mShop.getMobileNo())) {
            rl_store_mobile_no_settings.setSelected(true);
            tv_store_mobile_no_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_mobile_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_mobile_no.setText(mShop.getMobileNo());
        } else {
            rl_store_mobile_no_settings.setSelected(false);
            tv_store_mobile_no_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_mobile_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            rl_store_mobile_no_settings.setOnClickListener(this);
            tv_store_mobile_no.setText(R.string.store_mobile_no_desc);
        }
    }

    /**
     * The inviter row is hidden entirely when there is no inviter, so it has no empty styling and
     * no click listener.
     */
    private void setupStoreRecommendInfoViews() {
        String inviter = mShop.getInviter();
        if (!TextUtils.isEmpty(inviter)) {
            rl_store_register_inviter.setVisibility(View.VISIBLE);
            rl_store_register_inviter.setSelected(true);
            tv_store_register_inviter_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_register_inviter.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_register_inviter.setText(inviter);
        } else {
            rl_store_register_inviter.setVisibility(View.GONE);
            tv_store_register_inviter.setText(R.string.store_register_inviter_label);
        }
    }

    /**
     * The filled state comes from mStoreSettingStatus.isGoodsShelved() rather than from the shop
     * record.
     */
    private void setupStoreGoodShelfViews() {
        rl_store_good_shelf.setOnClickListener(this);
        if (mStoreSettingStatus.isGoodsShelved()) {
            rl_store_good_shelf.setSelected(true);
            tv_store_good_shelf_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_good_shelf.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_good_shelf.setText("已勾选模板库商品");
        } else {
            rl_store_good_shelf.setSelected(false);
            tv_store_good_shelf_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_good_shelf.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_good_shelf.setText(R.string.store_good_shelf_desc);
        }
    }

    /**
     * The value text is built from the comma-separated card type codes in the shop record.
     */
    private void setupStoreFansWelfareViews() {
        rl_store_fans_welfare_settings.setOnClickListener(this);
        String cardType = mShop.getCardType();
        Log.d(TAG,"card_type="+cardType);
        // Both an empty value and "0" are shown as not set up.
        if (!TextUtils.isEmpty(cardType)&&!"0".equals(cardType)) {
            rl_store_fans_welfare_settings.setSelected(true);
            tv_store_fans_welfare_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_fans_welfare_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);

            String desc = "已开通";
            // Each code "1", "2" or "3" appends its fixed name. For "1,3", the text becomes the
            // prefix, the name for 1, the separator, the name for 3, then the suffix. An unknown
            // code adds no name, but the separator before it is still added.
            String[] types = mShop.getCardType().split(",");
            for (int n = 0; n < types.length; n++) {
                if (n > 0) {
                    desc += "、";
                }
                String value = types[n];
                if ("1".equals(value)) {
                    desc += "铁粉";
                } else if ("2".equals(value)) {
                    desc += "银粉";
                } else if ("3".equals(value)) {
                    desc += "金粉";
                }
            }
            desc += "福利";
            tv_store_fans_welfare_desc.setText(desc);
        } else {
            rl_store_fans_welfare_settings.setSelected(false);
            tv_store_fans_welfare_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_fans_welfare_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_fans_welfare_desc.setText(R.string.store_fans_welfare_desc);
        }
    }

    /**
     * The row counts as filled whenever the verification images string is non-empty, whatever
     * number of images it lists.
     */
    private void setupStoreVerificationViews() {
        rl_store_verification_settings.setOnClickListener(this);
        if (!TextUtils.isEmpty(mShop.getVerificationImages())) {
            rl_store_verification_settings.setSelected(true);
            tv_store_verification_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingNameSize);
            tv_store_verification_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_verification_desc.setText("已提交店铺认证图片");
        } else {
            rl_store_verification_settings.setSelected(false);
            tv_store_verification_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSettingValueSize);
            tv_store_verification_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_verification_desc.setText(R.string.store_verification_desc);
        }
    }

    /**
     * Prepares the quit dialog. The positive button passes a null listener. The negative button
     * leaves through gotoMainActivity, so it carries the same message and shop flag as the submit
     * button.
     */
    private void setupStoreMoreViews() {
        rl_store_more_settings.setOnClickListener(this);
        // The dialog wording depends on whether the screen is opening a new store or editing an
        // existing one.
        int messageId=isOpenStore?R.string.dialog_store_setting_quit_from_open_store: R.string.dialog_store_setting_quit_from_setting;
        builder = new AlertDialogBuilder.Builder(this);
        builder.
                setMessage(getString(messageId)).
                setPositiveButton("继续", null).
                setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gotoMainActivity();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("StoreSettingsActivity","create");
        // Defaults to false, meaning edit mode, when the extra is absent.
        isOpenStore=getIntent().getBooleanExtra("extra_is_open_store",false);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        mShop = userInfo.getShop();
        mStoreSettingStatus = userInfo.getStoreSettingStatus();
        // Only a shop with a positive id is shown. A missing shop or a non-positive id finishes
        // the screen without drawing anything.
        if(null!=mShop&&mShop.getShopId()>0) {
            // The title bar button submits by going straight to MainActivity; the edits themselves
            // were saved by the child screens.
            mCustomBtn.setText(R.string.submit);
            mCustomBtn.setVisibility(View.VISIBLE);
            mCustomBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    gotoMainActivity();
                }
            });

            Resources res = getResources();
            // Read before setupViews because every row uses these sizes.
            mSettingNameSize = res.getDimensionPixelSize(R.dimen.settings_desc_text_size);
            mSettingValueSize = res.getDimensionPixelSize(R.dimen.settings_label_text_size);
            setupViews();
        }else{
            Log.i("StoreSettingsActivity","finish");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * In open-store mode, or after any successful edit, back shows the quit dialog instead of
     * closing. Only an untouched edit screen closes directly.
     */
    @Override
    public void onBackPressed() {
        if(isOpenStore){
            builder.show();
        }else if(mEditCount>0){
            builder.show();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_store_avatar_settings:
                zhugeTrack("点击添加头像/背景");
                startActivityForResult(new Intent(getApplicationContext(), StoreAvatarSettingsActivity.class), RC_STORE_AVATAR_SETTINGS);break;
            case R.id.rl_store_name_settings:
                startActivityForResult(new Intent(getApplicationContext(), StoreNameActivity.class)
                        .putExtra(EXTRA_EDIT_STORE_NAME, true),
                        RC_STORE_NAME_SETTINGS);break;
            case R.id.rl_store_address_settings:
                zhugeTrack("点击店铺地址");
                startActivityForResult(new Intent(getApplicationContext(), StoreAddressMapActivity.class)
                        .putExtra(EXTRA_EDIT_STORE_ADDRESS, true),
                        RC_STORE_ADDRESS_SETTINGS);break;
            case R.id.rl_store_mobile_no_settings:
                startActivityForResult(new Intent(getApplicationContext(),VerifyPhoneNumActivity.class)
                                .putExtra(EXTRA_ADD_STORE_MOBILE_NO,true),
                        RC_STORE_MOBILE_NO_SETTINGS);
                break;
            case R.id.rl_store_good_shelf:
                zhugeTrack("点击店铺设置-添加商品");
                startActivityForResult(new Intent(getApplicationContext(), TemplateCommodityListActivity2.class), RC_EDIT_TEMPLATE_COMMODITY);break;
            case R.id.rl_store_fans_welfare_settings:
                zhugeTrack("点击店铺设置-粉丝福利");
                // The fan welfare page URL comes from the shop record and is opened in
                // WebViewActivity with a fixed title.
                startActivityForResult(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("title", "粉丝福利")
                        .putExtra("url", mShop.getWelfareUrl()),
                        RC_STORE_FANS_WELFARE_SETTINGS);
                break;
            case R.id.rl_store_verification_settings:
                zhugeTrack("点击店铺认证");
                boolean showVerified=true;
                IdentityManager identityManager=IdentityManager.getInstance();
                int identityType=identityManager.getIdentityType(this);
                // Identity type 16 with a licence and all four verification images skips the screen
                if(16==identityType){
                    String licenseImages=mShop.getLicenseUrl();
                    String verificaionImages=mShop.getVerificationImages();
                    // The skip needs both strings to be non-empty and the verification list to
                    // hold exactly four comma-separated entries. For example, "a,b,c,d" skips,
                    // while "a,b,c" still opens the screen.
                    if(!TextUtils.isEmpty(licenseImages)&&!TextUtils.isEmpty(verificaionImages)){
                        String[] verificationImagesArray = verificaionImages.split(",");
                        if(4 == verificationImagesArray.length){
                            showVerified=false;
                        }
                    }
                }
                // When the screen is skipped, tapping the row does nothing.
                if(showVerified){
                    startActivityForResult(new Intent(getApplicationContext(), WithdrawDataActivity.class), RC_STORE_AUTHENTICATION_SETTINGS);
                }break;
            case R.id.rl_store_more_settings:
                zhugeTrack("点击可选设置");
                // Its result redraws every row, not just this one.
                startActivityForResult(new Intent(getApplicationContext(), StoreOptionalSettingsActivity.class), RC_EDIT_OPTION_SETTINGS);break;
        }
    }
}
