/*
 * Shows one customer's profile, chosen by a uid passed in the launching intent. onCreate reads the
 * cached Customer row from the user's Realm and fills the views from it. It then loads the
 * CustomerInfo detail row and the customer's tags asynchronously, and each query acts on its first
 * loaded result only. After the detail is bound, a network fetch rebinds from the same results;
 * after the tags are drawn, a background service is asked to fetch shopping tags. The customer,
 * customerDetail and tag result fields are shared between these steps, so the bind methods return
 * early until their data has arrived. A FlagEvent subscription reloads the detail after a remark
 * is saved, and one click handler routes taps to calls, the remark screen, order lists, chat or
 * SMS, the attention toggle and the analysis page.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.CustomerInfo;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.event.FlagEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.PhoneUtil;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.adapter.recyclerview.ImageListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OrderImageAdapter;
import com.pribevia.dispatcher.ui.widget.BlockRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * Relies on inherited helpers for the user's Realm, the data repository, cancelable subscriptions,
 * event subscription and the progress dialog; this class decides the order in which they are
 * called.
 */
public class CustomerProfileActivity extends BaseAccountActivity {


    /**
     * Cached customer row read once in onCreate; if no row matches, onCreate finishes the activity
     * and returns before anything is bound or loaded.
     */
    private Customer customer;
    /**
     * Key for every query, network fetch and launched screen here; it is -1 when the intent
     * carries no CUSTOMER_UID extra.
     */
    private long customerUid;
    /**
     * First row of customerDetailResults, set only by bindCustomerDetail, so it stays null until a
     * non-empty detail result has been bound.
     */
    private CustomerInfo customerDetail;
    /**
     * Both order-image adapters are created anew on each detail bind that has images, replacing
     * the previous adapter on their RecyclerView.
     */
    private OrderImageAdapter onlineOrderImageAdapter; // 线上订单图片
    private ImageListAdapter cashOrderImageAdapter; // 线下订单图片

    /**
     * Held so that a network refresh can rebind from the same results and so that
     * cancelRealmListeners can detach them.
     */
    private RealmResults<CustomerInfo> customerDetailResults;
    /**
     * Tag rows for this customer, sorted by cnt in descending order, which fixes the chip order in
     * refreshTagViews.
     */
    private RealmResults<CustomerTag> customerTagResults;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.content_customer_profile)
    ScrollView mContentCustomerProfile; // 主要内容ScrollView

    @Bind(R.id.iv_head_photo)
    ImageView mIvHeadPhoto; // 个人头像显示

    @Bind(R.id.tv_label_nick_name)
    TextView mTvLabelNickName; // 昵称标签

    @Bind(R.id.tv_nick_name)
    TextView mTvNickName; // 显示昵称

    @Bind(R.id.iv_vip_logo)
    ImageView mIvVipLogo; // VIP标识

    @Bind(R.id.tv_label_weixin_name)
    TextView mTvLabelWeixinName; // 微信名标签

    @Bind(R.id.tv_weixin_name)
    TextView mTvWeixinName; // 显示微信名

    @Bind(R.id.iv_vip_logo2)
    ImageView mIvVipLogo2; // VIP标识

    @Bind(R.id.tv_label_level)
    TextView mTvLabelLevel; // 等级标签

    @Bind(R.id.tv_level)
    TextView mTvLevel; // 显示等级

    @Bind(R.id.iv_attention)
    ImageView mIvAttention; // 关注图标

    @Bind(R.id.view_info)
    RelativeLayout mViewInfo;

    @Bind(R.id.tv_discount_label)
    TextView mTvDiscountLabel; // 优惠label

    @Bind(R.id.iv_full_reduction)
    ImageView mIvFullReduction; // 满减icon

    @Bind(R.id.tv_full_reduction)
    TextView mTvFullReduction; // 满减

    @Bind(R.id.view_full_reduction)
    BlockRelativeLayout mViewFullReduction;

    @Bind(R.id.iv_discount)
    ImageView mIvDiscount; // 打折icon

    @Bind(R.id.tv_discount)
    TextView mTvDiscount; // 折扣

    @Bind(R.id.view_discount)
    BlockRelativeLayout mViewDiscount;

    @Bind(R.id.tv_set_remark)
    TextView mTvSetRemark; // 添加备注

    @Bind(R.id.view_remark)
    RelativeLayout mViewRemark;

    @Bind(R.id.view_tag_show)
    FlowLayout mViewTagShow; // 已存在的标签

    @Bind(R.id.view_customer_tag)
    LinearLayout mViewCustomerTag;

    /**
     * Shown or hidden along with the remark section, depending on how many contact fields the
     * customer has.
     */
    @Bind(R.id.block)
    View mBlock;

    @Bind(R.id.tv_label_birthday)
    TextView mTvLabelBirthday; // 生日标签

    @Bind(R.id.tv_birthday)
    TextView mTvBirthday; // 生日

    @Bind(R.id.view_birthday)
    BlockRelativeLayout mViewBirthday;

    @Bind(R.id.tv_label_phone)
    TextView mTvLabelPhone; // 手机号标签

    @Bind(R.id.tv_phone)
    TextView mTvPhone; // 手机号

    @Bind(R.id.view_phone)
    BlockRelativeLayout mViewPhone;

    @Bind(R.id.tv_label_description)
    TextView mTvLabelDescription; // 地址信息阐述标签

    @Bind(R.id.tv_description)
    TextView mTvDescription; // 地址信息阐述

    @Bind(R.id.view_description)
    BlockRelativeLayout mViewDescription;

    @Bind(R.id.tv_label_address)
    TextView mTvLabelAddress; // 默认收货地址标签

    @Bind(R.id.tv_address)
    TextView mTvAddress; // 默认收货地址

    @Bind(R.id.view_address)
    BlockRelativeLayout mViewAddress;

    @Bind(R.id.tv_customer_analyze_H5)
    TextView mTvCustomerAnalyzeH5; // 顾客数据分析H5

    @Bind(R.id.tv_label_online_order)
    TextView mTvLabelOnlineOrder; // 线上订单标签

    @Bind(R.id.view_online_order_image)
    RecyclerView mViewOnlineOrderImage; // 线上购买订单图片展示

    @Bind(R.id.view_online_order)
    BlockRelativeLayout mViewOnlineOrder;

    @Bind(R.id.tv_label_cash_order)
    TextView mTvLabelCashOrder; // 线下购买订单标签

    @Bind(R.id.view_cash_order_image)
    RecyclerView mViewCashOrderImage; // 线下购买订单图片展示

    @Bind(R.id.view_cash_order)
    BlockRelativeLayout mViewCashOrder;

    @Bind(R.id.btn_send_message)
    Button mBtnSendMessage;

    @Bind(R.id.view_parent)
    LinearLayout mViewParent;

    /**
     * Kept across taps so that a dialog already on screen is reused instead of a second one being
     * stacked.
     */
    private AlertDialog callDialog;

    /**
     * Order matters here: the layout must be set before ButterKnife binds, the toolbar field
     * exists only after binding, and the tag dimensions must be read before the asynchronous tag
     * load can create any chip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_profile);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // 标签设置
        tagMargin = getResources().getDimensionPixelSize(R.dimen.tag_margin_and_padding_size);

        // Left and right padding reuse the margin size, while top and bottom padding use their own
        // dimension.
        tagPaddingLeft = getResources().getDimensionPixelSize(R.dimen.tag_margin_and_padding_size);
        tagPaddingTop = getResources().getDimensionPixelSize(R.dimen.tag_padding_top_and_bottom_size);
        tagPaddingRight = getResources().getDimensionPixelSize(R.dimen.tag_margin_and_padding_size);
        tagPaddingBottom = getResources().getDimensionPixelSize(R.dimen.tag_padding_top_and_bottom_size);

        customerUid = getIntent().getLongExtra("CUSTOMER_UID", -1);

        // findFirst gives null when no row has this uid; the screen then closes at once instead of
        // binding empty data.
        customer = getUserRealm().where(Customer.class).equalTo("uid", customerUid).findFirst();
        if (customer == null) {
            finish();
            return;
        }

        // The cached row fills the screen immediately. The two asynchronous loads below then
        // overwrite parts of it in whichever order their queries finish.
        bindCustomer();
        loadCustomerDetailFromDb(); // 加载客户详情
        loadCustomerTags(); // 加载客户标签
        // Registered after the loads so that a saved remark triggers a fresh detail load through
        // saveRemarkSubscriber.
        subscribeEvent(FlagEvent.class, saveRemarkSubscriber);
    }

    /**
     * Runs the tag query asynchronously and reacts to exactly one loaded result. first() ends the
     * stream, so later changes to the tag rows do not redraw the chips.
     */
    private void loadCustomerTags() {
        // 查询
        addUserCancelableSubscriptions(getUserRealm().where(CustomerTag.class)
                .equalTo("custId", customer.getCustId())
                .findAllSortedAsync("cnt", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<CustomerTag>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<CustomerTag> results) {
                        // Asynchronous Realm results can emit before the query has finished;
                        // skipping those keeps first() from taking an unloaded, empty result.
                        return results.isLoaded();
                    }
                })
                .first()
                .subscribe(new Action1<RealmResults<CustomerTag>>() {
                    @Override
                    public void call(RealmResults<CustomerTag> results) {
                        // Stored before refreshTagViews reads it, and the service sync starts only
                        // after the local tags are drawn.
                        customerTagResults = results;
                        refreshTagViews();
                        syncCustomerFromService();
                    }
                }));
    }

    /**
     * Asks the background service to fetch shopping tags by the customer's custId, not its uid,
     * wrapped in a one-element list as the service call takes a list of ids.
     */
    private void syncCustomerFromService() {
        ArrayList<Long> customerIds = new ArrayList<Long>();
        customerIds.add(customer.getCustId());
        BusinessIntentService.startFetchCustomerShoppingTags(customerIds);
    }

    /**
     * Fills the screen from the cached Customer row, returning early if the row is null or no
     * longer valid in Realm.
     */
    private void bindCustomer() {
        if (customer == null || !customer.isValid())
            return;

        // The attention icon's selected state mirrors the flag: 1 selects it and any other value
        // clears it.
        if (customer.getAttention() == 1) { // 关注
            mIvAttention.setSelected(true);
        } else { // 未关注
            mIvAttention.setSelected(false);

        }

        // When messaging is allowed, the button is shown and enabled. Otherwise it appears only
        // when a phone number is present, and its enabled state is left as it was.
        if (customer.isCanSendMessage()) { // 能发送消息时显示发送消息按钮
            mBtnSendMessage.setVisibility(View.VISIBLE);
            mBtnSendMessage.setEnabled(true);
        } else { // 否则有手机号时才显示按钮
            mBtnSendMessage.setVisibility(PhoneUtil.isNullOrEmpty(customer.getTel()) ? View.GONE : View.VISIBLE);
        }

        // Without an avatar URL the placeholder resource is set directly. With one, Glide
        // center-crops the image and rounds all corners by the avatar radius dimension, showing
        // the placeholder while it loads.
        if (PhoneUtil.isNullOrEmpty(customer.getAvatar())) { // 没有头像时
            mIvHeadPhoto.setImageResource(R.drawable.ic_avatar_placeholder_40dp);
        } else { // 如果有头像时 显示
            Glide.with(this)
                    .load(customer.getAvatar())
                    .bitmapTransform(new Transformation[]{new CenterCrop(this), new RoundedCornersTransformation(this,
                            getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0, RoundedCornersTransformation.CornerType.ALL)})
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .into(mIvHeadPhoto);
        }

        // The display name is realName, or remarkName when realName is empty. Label and value are
        // hidden together so that no empty label is left showing.
        if (PhoneUtil.isNullOrEmpty(getCustomerDisplayName(customer))) { // 若没有昵称，则都不显示
            mTvLabelNickName.setVisibility(View.GONE);
            mTvNickName.setVisibility(View.GONE);
        } else {
            mTvNickName.setText(getCustomerDisplayName(customer));
            mTvLabelNickName.setVisibility(View.VISIBLE);
            mTvNickName.setVisibility(View.VISIBLE);
        }

        if (PhoneUtil.isNullOrEmpty(customer.getName())) { // 若没有微信名，则都不显示
            mTvLabelWeixinName.setVisibility(View.GONE);
            mTvWeixinName.setVisibility(View.GONE);
        } else {
            mTvWeixinName.setText(customer.getName());
            mTvLabelWeixinName.setVisibility(View.VISIBLE);
            mTvWeixinName.setVisibility(View.VISIBLE);
        }

        // Only members hide the attention icon and get the VIP logo, birthday, contact and tag
        // handling below; for non-members the method ends after the name rows.
        if (customer.isMember()) { // 会员
            mIvAttention.setVisibility(View.GONE);
            // vip logo 显示逻辑
            if (mTvLabelNickName.getVisibility() == View.VISIBLE && mTvNickName.getVisibility() == View.VISIBLE) {
                if (mIvVipLogo.getVisibility() == View.GONE) {
                    mIvVipLogo.setVisibility(View.VISIBLE);
                    mIvVipLogo2.setVisibility(View.GONE);
                }
            } else if (mTvLabelWeixinName.getVisibility() == View.VISIBLE && mTvWeixinName.getVisibility() == View.VISIBLE) {
                if (mIvVipLogo2.getVisibility() == View.GONE) {
                    mIvVipLogo.setVisibility(View.GONE);
                    mIvVipLogo2.setVisibility(View.VISIBLE);
                }
            } else {
                mIvVipLogo.setVisibility(View.GONE);
                mIvVipLogo2.setVisibility(View.GONE);
            }
            // 等级显示逻辑

            mTvLabelLevel.setVisibility(View.GONE);

            // 生日显示
            if (PhoneUtil.isNullOrEmpty(customer.getBirthday())) {
                mViewBirthday.setVisibility(View.GONE);
            } else {
                mViewBirthday.setVisibility(View.VISIBLE);
                mTvBirthday.setText(customer.getBirthday());
            }

            // 地址信息等显示 如果没有备注则显示添加备注
            if (!PhoneUtil.isNullOrEmpty(customer.getAddress()) && !PhoneUtil.isNullOrEmpty(customer.getDescription()) && !PhoneUtil.isNullOrEmpty(customer.getTel())) {
                mViewRemark.setVisibility(View.VISIBLE);
                mTvSetRemark.setVisibility(View.GONE);
                mBlock.setVisibility(View.VISIBLE);
                bindContactInfo(customer);
            } else {
                mTvSetRemark.setVisibility(View.GONE);
                mViewRemark.setVisibility(View.VISIBLE);
                mBlock.setVisibility(View.GONE);
                bindContactInfo(customer);
            }

            // The add-remark link appears only when all three contact fields are empty. Example: a
            // customer with only a phone gets a visible remark section with one phone row, mBlock
            // hidden and no link.
            if (PhoneUtil.isNullOrEmpty(customer.getAddress()) && PhoneUtil.isNullOrEmpty(customer.getDescription()) && PhoneUtil.isNullOrEmpty(customer.getTel())) {
                mTvSetRemark.setVisibility(View.VISIBLE);
            }
            refreshTagViews();
        }
    }

    /**
     * Fills the screen from the first CustomerInfo row, overriding what bindCustomer set from the
     * cached Customer. It does nothing until the detail query has produced at least one valid row.
     * It is called after the local load and again after each successful network fetch.
     */
    private void bindCustomerDetail() {
        if (customerDetailResults == null || !customerDetailResults.isValid() || customerDetailResults.isEmpty())
            return;

        customerDetail = customerDetailResults.first();

        if (customerDetail.realmGet$attention() == 1) { // 关注
            mIvAttention.setSelected(true);
        } else { // 未关注
            mIvAttention.setSelected(false);

        }

        if (TextUtils.isEmpty(customerDetail.realmGet$avatar())) { // 没有头像时
            mIvHeadPhoto.setImageResource(R.drawable.ic_avatar_placeholder_40dp);
        } else { // 如果有头像时 显示
            Glide.with(this)
                    .load(customerDetail.realmGet$avatar())
                    .bitmapTransform(new Transformation[]{new CenterCrop(this), new RoundedCornersTransformation(this,
                            getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0, RoundedCornersTransformation.CornerType.ALL)})
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .into(mIvHeadPhoto);
        }

        if (PhoneUtil.isNullOrEmpty(getDetailDisplayName())) { // 若没有昵称，则都不显示
            mTvLabelNickName.setVisibility(View.GONE);
            mTvNickName.setVisibility(View.GONE);
        } else {
            mTvNickName.setText(getDetailDisplayName());
            mTvLabelNickName.setVisibility(View.VISIBLE);
            mTvNickName.setVisibility(View.VISIBLE);
        }

        if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$name())) { // 若没有微信名，则都不显示
            mTvLabelWeixinName.setVisibility(View.GONE);
            mTvWeixinName.setVisibility(View.GONE);
        } else {
            mTvWeixinName.setText(customerDetail.realmGet$name());
            mTvLabelWeixinName.setVisibility(View.VISIBLE);
            mTvWeixinName.setVisibility(View.VISIBLE);
        }

        // Members get the VIP logo placement, the level from memberLevel, birthday and discount
        // rows; non-members only get the level row, which is taken from levelName instead.
        if (customerDetail.realmGet$isMember()) { // 会员
            mIvAttention.setVisibility(View.GONE);
            // vip logo 显示逻辑
            if (mTvLabelNickName.getVisibility() == View.VISIBLE && mTvNickName.getVisibility() == View.VISIBLE) {
                if (mIvVipLogo.getVisibility() == View.GONE) {
                    mIvVipLogo.setVisibility(View.VISIBLE);
                    mIvVipLogo2.setVisibility(View.GONE);
                }
            } else if (mTvLabelWeixinName.getVisibility() == View.VISIBLE && mTvWeixinName.getVisibility() == View.VISIBLE) {
                if (mIvVipLogo2.getVisibility() == View.GONE) {
                    mIvVipLogo.setVisibility(View.GONE);
                    mIvVipLogo2.setVisibility(View.VISIBLE);
                }
            } else {
                mIvVipLogo.setVisibility(View.GONE);
                mIvVipLogo2.setVisibility(View.GONE);
            }
            // 等级显示逻辑
            if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$memberLevel())) {
                mTvLabelLevel.setVisibility(View.GONE);
                mTvLevel.setVisibility(View.GONE);
            } else {
                mTvLevel.setText(customerDetail.realmGet$memberLevel());
                mTvLabelLevel.setVisibility(View.VISIBLE);
                mTvLevel.setVisibility(View.VISIBLE);
            }
            // 生日显示
            if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$birthday())) {
                mViewBirthday.setVisibility(View.GONE);
            } else {
                mViewBirthday.setVisibility(View.VISIBLE);
                mTvBirthday.setText(customerDetail.realmGet$birthday());
            }
            // 打折信息
            if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$full()) && PhoneUtil.isNullOrEmpty(customerDetail.realmGet$sub()) && PhoneUtil.isNullOrEmpty(customerDetail.realmGet$discount())) {
                mTvDiscountLabel.setVisibility(View.GONE);
                mViewFullReduction.setVisibility(View.GONE);
                mViewDiscount.setVisibility(View.GONE);
            }
            if (!PhoneUtil.isNullOrEmpty(customerDetail.realmGet$full()) && !PhoneUtil.isNullOrEmpty(customerDetail.realmGet$sub()) && PhoneUtil.isNullOrEmpty(customerDetail.realmGet$discount())) {
                mTvDiscountLabel.setVisibility(View.VISIBLE);
                mViewFullReduction.setVisibility(View.VISIBLE);
                String fullReductionText = getString(R.string.full_reduction_text, customerDetail.realmGet$full(), customerDetail.realmGet$sub());
                mTvFullReduction.setText(fullReductionText);
            }
            if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$full()) && PhoneUtil.isNullOrEmpty(customerDetail.realmGet$sub()) && !PhoneUtil.isNullOrEmpty(customerDetail.realmGet$discount())) {
                mTvDiscountLabel.setVisibility(View.VISIBLE);
                mViewDiscount.setVisibility(View.VISIBLE);
                String discountText = getString(R.string.discount_text, customerDetail.realmGet$discount());
                mTvDiscount.setText(discountText);
            }
            if (!PhoneUtil.isNullOrEmpty(customerDetail.realmGet$full()) && !PhoneUtil.isNullOrEmpty(customerDetail.realmGet$sub()) && !PhoneUtil.isNullOrEmpty(customerDetail.realmGet$discount())) {
                mTvDiscountLabel.setVisibility(View.VISIBLE);
                mViewFullReduction.setVisibility(View.VISIBLE);
                mViewDiscount.setVisibility(View.VISIBLE);
                String fullReductionText = getString(R.string.full_reduction_text, customerDetail.realmGet$full(), customerDetail.realmGet$sub());
                mTvFullReduction.setText(fullReductionText);
                String discountText = getString(R.string.discount_text, customerDetail.realmGet$discount());
                mTvDiscount.setText(discountText);
            }
        } else { // 非会员处理
            // 等级显示逻辑
            if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$levelName())) {
                mTvLabelLevel.setVisibility(View.GONE);
                mTvLevel.setVisibility(View.GONE);
            } else {
                mTvLevel.setText(customerDetail.realmGet$levelName());
                mTvLabelLevel.setVisibility(View.VISIBLE);
                mTvLevel.setVisibility(View.VISIBLE);
            }
        }

        // 客户数据分析H5跳转链接
        String analysisMessage = "" + customerDetail.realmGet$dataAnalysisMessage();
        mTvCustomerAnalyzeH5.setText(getString(R.string.fmt_customer_analysis, analysisMessage));
        mTvCustomerAnalyzeH5.setVisibility(View.VISIBLE);

        // Order images use three-column grids; a null or empty list leaves any earlier adapter and
        // layout manager in place.
        if (customerDetail.realmGet$onlineOrderImages() != null && customerDetail.realmGet$onlineOrderImages().size() > 0) {
            onlineOrderImageAdapter = new OrderImageAdapter(this, customerDetail.realmGet$onlineOrderImages());
            mViewOnlineOrderImage.setAdapter(onlineOrderImageAdapter);
            mViewOnlineOrderImage.setLayoutManager(new GridLayoutManager(this, 3));
        }
        if (customerDetail.realmGet$cashOrderImages() != null && customerDetail.realmGet$cashOrderImages().size() > 0) {
            cashOrderImageAdapter = new ImageListAdapter(this, customerDetail.realmGet$cashOrderImages());
            mViewCashOrderImage.setAdapter(cashOrderImageAdapter);
            mViewCashOrderImage.setLayoutManager(new GridLayoutManager(this, 3));
        }

        // 地址信息等显示 如果没有备注则显示添加备注
        if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$address()) || PhoneUtil.isNullOrEmpty(customerDetail.realmGet$description()) || PhoneUtil.isNullOrEmpty(customerDetail.realmGet$tel())) {
            mTvSetRemark.setVisibility(View.GONE);
            mViewRemark.setVisibility(View.VISIBLE);
            mBlock.setVisibility(View.VISIBLE);
            // The CustomerInfo overload is chosen by the argument's static type; it shows or hides
            // the phone, description and address rows one by one.
            bindContactInfo(customerDetail);
        } else {
            mTvSetRemark.setVisibility(View.GONE);
            mViewRemark.setVisibility(View.VISIBLE);
            mBlock.setVisibility(View.VISIBLE);
            bindContactInfo(customerDetail);
        }

        // As in bindCustomer, the add-remark link is shown only when address, description and
        // phone are all empty.
        if (PhoneUtil.isNullOrEmpty(customerDetail.realmGet$address()) && PhoneUtil.isNullOrEmpty(customerDetail.realmGet$description()) && PhoneUtil.isNullOrEmpty(customerDetail.realmGet$tel())) {
            mTvSetRemark.setVisibility(View.VISIBLE);
        }

        // Redraws the chips if the tag results have already loaded; otherwise nothing happens
        // here.
        refreshTagViews();
    }

    /**
     * Rebuilds the chips from scratch so that repeated calls do not duplicate them: all children
     * are removed, then one chip per tag is added in the query's cnt order. With unloaded or empty
     * tag results, the container keeps its previous state.
     */
    private void refreshTagViews() {
        if (customerTagResults == null || customerTagResults.size() <= 0)
            return;
        mViewCustomerTag.setVisibility(View.VISIBLE);
        mViewTagShow.removeAllViews();
        for (CustomerTag customerTag : customerTagResults) {
            // mViewCustomerTag is passed only as the parent used for inflation; the chip itself is
            // attached to mViewTagShow.
            mViewTagShow.addView(createTagView(customerTag.realmGet$tagName(), mViewCustomerTag));
        }
    }

    /**
     * Reads the detail row for customerUid asynchronously, takes the first loaded result, binds it
     * and then asks the server for a fresh copy. Each call adds another subscription, and the
     * FlagEvent handler calls it again after a remark is saved.
     */
    private void loadCustomerDetailFromDb() {
        // 加载客户信息
        addUserCancelableSubscriptions(getUserRealm().where(CustomerInfo.class)
                .equalTo("uid", customerUid)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<CustomerInfo>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<CustomerInfo> results) {
                        return results.isLoaded();
                    }
                })
                .first()
                .subscribe(new Action1<RealmResults<CustomerInfo>>() {
                    @Override
                    public void call(RealmResults<CustomerInfo> results) {
                        customerDetailResults = results;
                        bindCustomerDetail();
                        // The network refresh starts only after the local copy is bound, so the
                        // screen shows the cached detail first.
                        fetchCustomerDetail(); // 刷新客户信息
                    }
                }));
    }

    /**
     * Requests the detail for customerUid on the io scheduler and handles the reply on the main
     * thread, where views may be touched. A true data flag rebinds from customerDetailResults, and
     * a failure of either kind shows an indefinite snackbar whose retry calls this method again.
     */
    private void fetchCustomerDetail() {
        addUserCancelableSubscriptions(getDataRepository().fetchCustomerDetail(customerUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.e(e, "fetchCustomerDetail onError =%1$s", e.getLocalizedMessage());
                        // LENGTH_INDEFINITE keeps the retry action on screen until the user acts
                        // or another snackbar replaces it.
                        Snackbar.make(mContentCustomerProfile, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fetchCustomerDetail();
                                    }
                                }).show();
                    }

                    @Override
                    public void onNext(final Response2<Boolean> response) {
                        handleDetailResponse(response);
                    }

                    private void handleDetailResponse(final Response2<Boolean> response) {
                        // A true data flag is taken as success: the rebind reads
                        // customerDetailResults again rather than anything in the response.
                        if (response.data) {
                            bindCustomerDetail();
                        } else {
                            // Otherwise the server's message is shown with the same retry action.
                            Snackbar.make(mContentCustomerProfile, response.message, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fetchCustomerDetail();
                                        }
                                    }).show();
                        }
                    }
                }));
    }

    /**
     * Flips the attention state on the server. The direction comes from the cached customer's
     * attention flag, not from the icon: 1 sends cancel_attention with its progress message, and
     * anything else sends do_attention.
     */
    private void toggleAttention() {
        final String message;
        final String action;
        if (customer.getAttention() == 1) {
            message = getResources().getString(R.string.msg_cancel_attention);
            action = "cancel_attention";
        } else {
            message = getResources().getString(R.string.msg_attention_customer);
            action = "do_attention";
        }

        addUserCancelableSubscriptions(getDataRepository().setSpecialAttention(customer.getUid(), action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        // The progress dialog appears when the subscription starts, before the
                        // request runs, and is dismissed both in onError and in the response
                        // handler.
                        showProgressDialog(message, false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.e(e, "setAttentionCustomer onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(final Response2<Boolean> response) {
                        handleAttentionResponse(response);
                    }

                    private void handleAttentionResponse(final Response2<Boolean> response) {
                        dismissProgressDialog();
                        // Code 0 counts as success, and the icon's selected state is then set from
                        // the requested action, not from the response data. Any other code shows
                        // the server message and leaves the icon as it was.
                        if (response.code == 0) {
                            if ("do_attention".equals(action)) {
                                mIvAttention.setSelected(true);
                            } else {
                                mIvAttention.setSelected(false);
                            }
                        } else {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * Pixel sizes read from dimension resources in onCreate and applied to every tag chip.
     */
    private int tagMargin;
    private int tagPaddingLeft;
    private int tagPaddingTop;
    private int tagPaddingRight;
    private int tagPaddingBottom;

    /**
     * Inflates one chip without attaching it, then replaces its layout params with wrap-content
     * MarginLayoutParams whose right and bottom margins space the chips apart in the flow layout.
     * Padding and centering are set in code so that every chip matches.
     */
    private View createTagView(String text, LinearLayout viewTags) {
        TextView tagView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_item_tag_common, viewTags, false);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, tagMargin, tagMargin);
        tagView.setLayoutParams(layoutParams);
        tagView.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(text);
        return tagView;
    }

    /**
     * Shows each of the phone, description and address rows only when its value is non-empty, and
     * sets the text of each row it shows.
     */
    private void bindContactInfo(final CustomerInfo customer) {
        if (PhoneUtil.isNullOrEmpty(customer.realmGet$tel())) {
            mViewPhone.setVisibility(View.GONE);
        } else {
            mViewPhone.setVisibility(View.VISIBLE);
            mTvPhone.setText(customer.realmGet$tel());
        }
        if (PhoneUtil.isNullOrEmpty(customer.realmGet$description())) {
            mViewDescription.setVisibility(View.GONE);
        } else {
            mViewDescription.setVisibility(View.VISIBLE);
            mTvDescription.setText(customer.realmGet$description());
        }
        if (PhoneUtil.isNullOrEmpty(customer.realmGet$address())) {
            mViewAddress.setVisibility(View.GONE);
        } else {
            mViewAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(customer.realmGet$address());
        }
    }

    /**
     * Same rules for the cached Customer row, except that a phone number also makes the whole
     * remark section visible.
     */
    private void bindContactInfo(final Customer customer) {
        if (PhoneUtil.isNullOrEmpty(customer.getTel())) {
            mViewPhone.setVisibility(View.GONE);
        } else {
            mViewRemark.setVisibility(View.VISIBLE);
            mViewPhone.setVisibility(View.VISIBLE);
            mTvPhone.setText(customer.getTel());
        }
        if (PhoneUtil.isNullOrEmpty(customer.getDescription())) {
            mViewDescription.setVisibility(View.GONE);
        } else {
            mViewDescription.setVisibility(View.VISIBLE);
            mTvDescription.setText(customer.getDescription());
        }
        if (PhoneUtil.isNullOrEmpty(customer.getAddress())) {
            mViewAddress.setVisibility(View.GONE);
        } else {
            mViewAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(customer.getAddress());
        }
    }

    /**
     * realName wins when it is non-empty; otherwise remarkName is returned even if it is also
     * empty, so callers test the result again. customerDetail must be set before this is called.
     */
    private String getDetailDisplayName() {
        return !PhoneUtil.isNullOrEmpty(customerDetail.realmGet$realName()) ? customerDetail.realmGet$realName() : customerDetail.realmGet$remarkName();
    }

    /**
     * Same fallback, applied to the Customer row passed in.
     */
    private String getCustomerDisplayName(final Customer customer) {
        return !PhoneUtil.isNullOrEmpty(customer.getRealName()) ? customer.getRealName() : customer.getRemarkName();
    }

    /**
     * One handler for all nine clickable views, matched by id; the binder attaches the listeners
     * that call it.
     */
    @OnClick({R.id.view_phone, R.id.view_description, R.id.view_address, R.id.iv_attention, R.id.view_online_order, R.id.view_cash_order, R.id.btn_send_message, R.id.tv_customer_analyze_H5, R.id.tv_set_remark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_phone: // 拨打电话
                // Dials the number currently shown, which is whichever of the cached phone or the
                // detail phone was bound last.
                confirmCall(mTvPhone.getText().toString());
                break;
            case R.id.view_description: // 查看详细地址信息标签跳转查看备注信息
                // Description, address and the add-remark link all open the same remark screen for
                // this uid.
                startActivity(ActivityIntents.customerRemarkIntent(this, customerUid));
                break;
            case R.id.view_address: // 默认收货地址跳转查看备注信息
                startActivity(ActivityIntents.customerRemarkIntent(this, customerUid));
                break;
            case R.id.tv_set_remark: // 添加备注信息
                startActivity(ActivityIntents.customerRemarkIntent(this, customerUid));
                break;
            case R.id.view_online_order: // 从线上下单跳转到查看所有线上订单记录
                // The third argument selects the order list: 1 for online orders here and 2 for
                // cash orders below.
                startActivity(ActivityIntents.customerOrderListIntent(this, customerUid, 1));
                break;
            case R.id.view_cash_order: // 线下现金下单跳转所有现金订单
                startActivity(ActivityIntents.customerOrderListIntent(this, customerUid, 2));
                break;
            case R.id.btn_send_message: // 发送消息
                setPushAlias("点击发消息");
                // customerType 2 sends an SMS with no body when a phone exists and does nothing
                // otherwise; every other type opens a chat by emUid and display name.
                if (customer.getCustomerType() != 2) {
                    startActivity(ActivityIntents.chatNicknameIntent(customer.getEmUid(), customer.getDisplayName()));
                } else {
                    if (!PhoneUtil.isNullOrEmpty(customer.getTel()))
                        PhoneUtil.sendSmsWithoutBody(this, customer.getTel());
                }
                break;
            case R.id.iv_attention: // 关注按钮
                toggleAttention();
                break;
            case R.id.tv_customer_analyze_H5: // 分析按钮跳转
                setPushAlias("点击顾客分析");
                // The link comes from the detail row; when it is empty, a snackbar reports this
                // instead of a page being opened.
                if (!PhoneUtil.isNullOrEmpty(customerDetail.realmGet$dataAnalysisUrl())) {
                    startActivity(ActivityIntents.webPageIntent(customerDetail.realmGet$dataAnalysisUrl()));
                } else {
                    Snackbar.make(mToolbar, R.string.msg_link_is_null, Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Adds this screen's detail results and customer row to the listeners that the base class
     * removes.
     */
    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        removeRealmListeners(new RealmResults[]{customerDetailResults});
        removeRealmListeners(new RealmObject[]{customer});
    }

    private void confirmCall(final String phone) {
        // The dialog is built again on each tap while it is not showing, so it dials the number
        // passed in this time.
        if (callDialog == null || !callDialog.isShowing()) {
            callDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.msg_alert_making_call))
                    .setNegativeButton(R.string.btn_dial, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PhoneUtil.dial(getActivity(), phone);
                        }
                    }).setPositiveButton(R.string.btn_cancel, null)
                    .create();
        }
        // Shows the dialog only if it is not already up, so quick repeated taps do not stack
        // dialogs.
        if (!callDialog.isShowing())
            callDialog.show();
    }

    /**
     * Created with the instance, so it already exists when onCreate passes it to subscribeEvent.
     */
    private Action1<FlagEvent> saveRemarkSubscriber = new Action1<FlagEvent>() {
        @Override
        public void call(FlagEvent event) {
            onSaveRemarkResult(event);
        }

        public void onSaveRemarkResult(FlagEvent event) {
            Timber.i("SaveRemarkInfoResultEvent result=%1$s", event.enabled);
            // A saved remark reruns the whole detail pipeline: local query, rebind and network
            // fetch.
            loadCustomerDetailFromDb();
        }
    };
}
