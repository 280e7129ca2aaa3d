/*
 * Shows one customer's profile screen: header, VIP or plain level, discount terms, remark details,
 * order image grids and custom tags, all drawn by setUpView from the shared mCustomerDetail field.
 * That field is first filled from the Customer passed in the intent, then from the local database
 * cache, then from a server request. The request is sent on every onResume and again after the
 * remark screen returns OK, and a successful response rewrites the cached customer row and its
 * image rows before the screen is redrawn. Click handlers read mCustomerDetail to follow or
 * unfollow, to open chat, SMS, order lists, analysis or remarks, or to offer a phone call. A local
 * broadcast redraws the tags, and onDestroy releases the receiver and any pending detail request.
 */
package com.pribevia.dispatcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestHandle;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.ImageGridAdapter;
import com.pribevia.dispatcher.busi.customer.Customer;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.CashOrderImage;
import com.pribevia.dispatcher.db.CustomerEntity;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.OnlineImageEntity;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.AttentionRequest;
import com.pribevia.dispatcher.net.pojo.request.CustomerDetailRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.CustomerDetail;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.BlockReLativeLayout;
import com.pribevia.dispatcher.widget.MyGridView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Intent extra keys. CUSTOMER_ID is read as a long extra in onCreate and initCustomerDetail,
     * CUSTOMER_NAME becomes the navigation title, and CUSTOMER_OBJECT carries a Serializable
     * Customer used for the first render.
     */
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CUSTOMER_OBJECT = "customer_object";
    /**
     * Request code that gotoRemark passes to startActivityForResult. onActivityResult refetches
     * the detail only for this code, and only with RESULT_OK.
     */
    public static final int REQUEST_ADD_MARK = 1;
    /**
     * Action strings placed in the AttentionRequest. setAttention picks the cancel action when
     * attentionStatus is 1 and the do action for any other value.
     */
    private static final String CANCEL_ATTENTION_ACTION = "cancel_attention";
    private static final String DO_ATTENTION_ACTION = "do_attention";
    /**
     * The getVip value that sends setUpView down its VIP branch. That branch hides the follow
     * button and shows the VIP level, birthday and discount rows in place of the plain level row.
     */
    private static final int SPECIAL_FOCUS_CODE = 1;

    /**
     * Static flag set to true after a successful follow change and after a remark save returns OK.
     * Nothing in this activity sets it back to false.
     */
    public static boolean IS_UPDATE_FOR_CUSTOMER_LIST_FRAGMENT = false;

    @ViewInject(id = R.id.parent_layout)
    View mParentLayout;

    @ViewInject(id = R.id.head_photo)
    ImageView mHeadPhotoView;

    @ViewInject(id = R.id.nick_name)
    TextView mNickNameView;

    @ViewInject(id = R.id.nick_name_tag)
    TextView mNickNameTagView;

    @ViewInject(click = "onClick", id = R.id.attention_btn)
    ImageView mAttentionBtn;

    @ViewInject(click = "onClick", id = R.id.send_message_btn)
    TextView mSendMessageBtn;

    @ViewInject(id = R.id.vip_logo_img)
    ImageView vipLogo;

    @ViewInject(id = R.id.vip_logo_img2)
    ImageView vipLogo2;

    @ViewInject(id = R.id.weixin)
    TextView mWeixinView;

    @ViewInject(id = R.id.weixin_tag)
    TextView mWeixinTagView;

    @ViewInject(id = R.id.level)
    TextView mLevelView;

    @ViewInject(id = R.id.level_tag)
    TextView mLevelTagView;

    @ViewInject(click = "onClick", id = R.id.custome_analyze)
    TextView mCustomeAnalyzeView;

    @ViewInject(click = "onClick", id = R.id.set_remark_like)
    TextView mSetRemarkLikeView;

    @ViewInject(id = R.id.remark_layout)
    View mRemarkLayout;

    @ViewInject(click = "onClick", id = R.id.phone)
    TextView mPhoneView;

    @ViewInject(click = "onClick", id = R.id.phone_layout)
    BlockReLativeLayout mPhoneLayout;

    @ViewInject(click = "onClick", id = R.id.description)
    TextView mDescriptionView;

    @ViewInject(click = "onClick", id = R.id.description_layout)
    BlockReLativeLayout mDescriptionLayout;

    @ViewInject(click = "onClick", id = R.id.birthday_layout)
    BlockReLativeLayout mBirthdayLayout;

    @ViewInject(id = R.id.birthday_tv)
    TextView mBirthdayView;

    @ViewInject(click = "onClick", id = R.id.address)
    TextView mAddressView;

    @ViewInject(click = "onClick", id = R.id.address_layout)
    BlockReLativeLayout mAddressLayout;

    @ViewInject(click = "onClick", id = R.id.full_reduction_layout)
    BlockReLativeLayout fullReductionLayout;

    @ViewInject(id = R.id.full_reduction_tv)
    TextView fullReductionTv;

    @ViewInject(id = R.id.discount_hint)
    TextView discountHint;

    @ViewInject(click = "onClick", id = R.id.discount_layout)
    BlockReLativeLayout discountLayout;

    @ViewInject(id = R.id.discount_tv)
    TextView discountTv;

    @ViewInject(click = "onClick", id = R.id.online_order_layout)
    BlockReLativeLayout mOnlineOrderLayout;

    /**
     * 线下商品页面Layout
     */
    @ViewInject(click = "onClick", id = R.id.cash_order_layout)
    BlockReLativeLayout mCashOrderLayout;

    @ViewInject(id = R.id.online_order_image_gridview)
    MyGridView mOnlineOrderImageGridview;

    @ViewInject(id = R.id.cash_order_image_girdview)
    MyGridView mCashOrderImageGridview;

    /**
     * A new request object is built on each initCustomerDetail call, and the customer id is
     * re-read from the intent each time.
     */
    CustomerDetailRequest mCGetCustomerDetail;

    /**
     * Handle of the detail request in flight. The callback clears it, and onDestroy cancels the
     * request if the handle is still set.
     */
    private RequestHandle mGetCustomerDetail;

    /**
     * The detail that setUpView draws and that every click handler reads. Each load stage replaces
     * it as a whole, and setAttened flips its attentionStatus in place after a follow change.
     */
    CustomerDetail mCustomerDetail;

    /**
     * The Customer from the CUSTOMER_OBJECT extra. It is read only by loadDataFromFansTable, and
     * may be null when the extra is absent.
     */
    Customer indexCustomer;

    /**
     * Kept in a field so that onDestroy can unregister the same instance that initReceiver
     * registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * 自定义标签 Start
     */
    @ViewInject(id = R.id.layout_custom_tag)
    LinearLayout layoutCustomTag;

    @ViewInject(id = R.id.layout_tag_show)
    FlowLayout layoutShowTag;

    /**
     * Tag chip spacing in pixels. onCreate resolves these once from dimension resources, and
     * getTagView applies them to each chip.
     */
    private int mTagMargin;
    private int mTagPaddingLeft;
    private int mTagPaddingTop;
    private int mTagPaddingRight;
    private int mTagPaddingBottom;
    /**
     * 自定义标签 End
     */


    long uid;
    /**
     * Tag names for this customer. showCustomTagsIfExist replaces the list only when a db Customer
     * row exists for uid.
     */
    List<String> customTagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getIntent().getStringExtra(CUSTOMER_NAME));
        setBackButtonVisibility(true);


        // The chip margin and the left and right padding come from dimen_10, and the top and
        // bottom padding from dimen_4. getDimensionPixelSize rounds each value to whole pixels.
        mTagMargin = getResources().getDimensionPixelSize(
                R.dimen.dimen_10);
        mTagPaddingLeft = getResources().getDimensionPixelSize(
                R.dimen.dimen_10);
        mTagPaddingTop = getResources().getDimensionPixelSize(
                R.dimen.dimen_4);
        mTagPaddingRight = getResources().getDimensionPixelSize(
                R.dimen.dimen_10);
        mTagPaddingBottom = getResources().getDimensionPixelSize(
                R.dimen.dimen_4);

        // Holds 0 when the extra is missing. loadDataFromDB then skips the cache, but
        // showCustomTagsIfExist and the image helpers still use the value.
        uid = getIntent().getLongExtra(CUSTOMER_ID, 0);
        indexCustomer = (Customer) getIntent().getSerializableExtra(CUSTOMER_OBJECT);

        // Order matters here. The Customer passed in the intent gives a first render, then the
        // cached database copy overwrites it when uid is nonzero and a cached row exists. onResume later fetches the
        // server copy, so setUpView can run up to three times and must cope with partly filled
        // details.
        loadDataFromFansTable();
        loadDataFromDB();
        // Registered last. onDestroy unregisters it, so tag broadcasts are handled for the whole
        // life of the activity.
        initReceiver();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_customer;
    }

    /**
     * Fetches the customer detail from the server. On success it replaces mCustomerDetail,
     * rewrites the cached customer row, replaces both image tables for uid with the URLs from the
     * response, and redraws. On failure the screen and the cache stay as they were.
     */
    public void initCustomerDetail() {
        mCGetCustomerDetail = new CustomerDetailRequest();
        mCGetCustomerDetail.setCustomerId(getIntent().getLongExtra(CUSTOMER_ID, 0));
        mGetCustomerDetail = ApiClient2.requestCustomerDetail(this,
                mCGetCustomerDetail, new ResponseCallback() {
                    @Override
                    public void onResult(boolean isRequestSuccess,
                                         Context context, ApiResponse2 response,
                                         String msg) {
                        // Cleared before anything else, so that onDestroy does not try to cancel a
                        // request that has already finished.
                        mGetCustomerDetail = null;
                        if (isRequestSuccess) {

                            // The whole detail is swapped, so every field shown afterwards comes
                            // from this response and none from the intent or the cache.
                            mCustomerDetail = response.getData(CustomerDetail.class);

                            /**
                             * 保存个人详细信息
                             */
                            DatabaseManager.getInstance().saveCustomerEntity(
                                    getDBDetail(mCustomerDetail));


                            /**
                             * 判断网络图片是否存在并删除
                             */
                            List<OnlineImageEntity> onlineImages = DatabaseManager.getInstance().getOnlineImages(uid);
                            // Old rows are deleted before the new ones are written, so the cache
                            // matches the latest response. If the response has an empty or missing
                            // online list, no rows remain for this uid.
                            if (onlineImages != null && onlineImages.size() > 0) {
                                DatabaseManager.getInstance().deleteOnlineImages(uid);

                            }


                            // The cash order image rows are cleared the same way, so stale URLs
                            // from an earlier response are not mixed with new ones.
                            List<CashOrderImage> cashOrderImages = DatabaseManager.getInstance().getCashOrderImages(uid);
                            if (cashOrderImages != null && cashOrderImages.size() > 0) {
                                DatabaseManager.getInstance().deleteCashOrderImages(uid);
                            }


                            /**
                             * 保存网络图片
                             */
                            ArrayList<String> imagesOnline = mCustomerDetail.getOnlineImages();
                            // The entities are keyed by the activity's uid field, not by the uid
                            // in the response.
                            if (imagesOnline != null && imagesOnline.size() > 0) {
                                DatabaseManager.getInstance().saveOnlineImages(getOnlineImgs(imagesOnline));
                            }

                            /**
                             * 保存线下图片
                             */
                            ArrayList<String> cashOrderImgs = mCustomerDetail.getCashOrderImages();
                            if (cashOrderImgs != null && cashOrderImgs.size() > 0) {
                                DatabaseManager.getInstance().saveCashOrderImages(getCashOrderImgs(cashOrderImgs));
                            }


                            // The redraw comes after the cache writes, so the screen and the cache
                            // hold the same detail.
                            setUpView();
                        }
                    }
                }
        );

    }

    /**
     * Listens on the local broadcast manager for the FETCH_CUSTOMER_TAGS action and reloads the
     * tag chips from the database. The filter admits only that action, so the switch has a single
     * case.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pribevia.dispatcher.action.FETCH_CUSTOMER_TAGS");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.pribevia.dispatcher.action.FETCH_CUSTOMER_TAGS":
                        showCustomTagsIfExist();
                        break;
                }
            }
        };
        // With LocalBroadcastManager, only broadcasts sent through the same manager inside this
        // app's process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Refetches on every resume: the first one just after onCreate, and each return from another
     * screen. Server-side edits therefore show up without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initCustomerDetail();
    }

    /**
     * Only a RESULT_OK from the remark screen triggers a refetch and marks the customer list for
     * update. Cancelled results and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_MARK:
                    IS_UPDATE_FOR_CUSTOMER_LIST_FRAGMENT = true;
                    initCustomerDetail();
                    break;
            }
        }
    }

    /**
     * Dispatches taps by view id. Ids that are wired to onClick but have no case here, such as
     * phone, description, birthday, full_reduction and discount, fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_btn:
                setAttention();
                break;
            case R.id.set_remark_like:
                gotoRemark();
                break;
            case R.id.custome_analyze:
                zhugeTrack("点击顾客分析");
                gotoCustomerAnalyze();
                break;
            case R.id.online_order_layout:
                gotoOnlineOrderList();
                break;
            case R.id.cash_order_layout:
                gotoCashOrderList();
                break;
            case R.id.send_message_btn:
                zhugeTrack("点击发消息");
                //来源为 2 的顾客改为发送短信
                if (mCustomerDetail.getSource() != 2) {
                    gotoChatPage();
                } else {
                    // With no phone the tap does nothing. For source 2, setUpView already hides
                    // the button in that case.
                    if (!TextUtils.isEmpty(mCustomerDetail.getPhone())) {
                        // An smsto: URI with ACTION_SENDTO opens an SMS composer addressed to this
                        // phone number.
                        Uri smsToUri = Uri.parse("smsto:" + mCustomerDetail.getPhone());
                        Intent intent = new Intent(
                                android.content.Intent.ACTION_SENDTO, smsToUri);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.description_layout:
                gotoRemark();
                break;
            case R.id.address_layout:
                gotoRemark();
                break;
            // Dials the text currently shown in mPhoneView, which is the phone written by the last
            // render, rather than re-reading the detail.
            case R.id.phone_layout:
                showCallPhoneDialog(mPhoneView.getText().toString());
                break;
        }
    }

    /**
     * Asks for confirmation before dialling. Only the positive button calls PhoneUtils.callPhone;
     * the negative button is given a null listener.
     */
    private void showCallPhoneDialog(final String phone) {
        new AlertDialogBuilder.Builder(getActivityContext()).setMessage("要拨打电话吗？").setPositiveButton("拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtils.callPhone(getActivityContext(), phone);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Cancels a pending detail request so its callback does not run against a destroyed activity,
     * then unregisters the tag receiver that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 取消未完成的顾客详情请求
         */
        if (mGetCustomerDetail != null) {
            mGetCustomerDetail.cancel(true);
            mGetCustomerDetail = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds a follow-toggle request from the current state. An attentionStatus of 1 means
     * followed, so the tap sends the cancel action; 0 or any other value sends the do action. The
     * customer id is parsed from the detail's uid string, so the detail must carry a numeric uid.
     */
    private void setAttention() {
        AttentionRequest request = new AttentionRequest();
        request.setToken(AccountManager.getInstance().getAccount(this).getUser().getToken());
        request.setCustomerId(Long.parseLong(mCustomerDetail.getUid()));
        if (mCustomerDetail.getAttentionStatus() == 1) {
            request.setAction(CANCEL_ATTENTION_ACTION);
        } else {
            request.setAction(DO_ATTENTION_ACTION);
        }
        setAttened(request);
    }

    /**
     * Draws mCustomerDetail into every section, and may run several times per visit with details
     * filled to different degrees. The name and weixin rows are set before the VIP block because
     * the VIP logo choice reads their visibility.
     */
    private void setUpView() {
        mParentLayout.setVisibility(View.VISIBLE);
        mAttentionBtn.setSelected(mCustomerDetail.getAttentionStatus() == 1);

        // Source 2 customers are messaged by SMS, so the button is hidden when there is no phone.
        // For other sources it is always shown.
        if (2 == mCustomerDetail.getSource()) {
            mSendMessageBtn.setVisibility(TextUtils.isEmpty(mCustomerDetail.getPhone()) ? View.GONE : View.VISIBLE);
        } else {
            mSendMessageBtn.setVisibility(View.VISIBLE);
        }

        // With no avatar URL the placeholder drawable is set directly. Otherwise Glide loads the
        // image center-cropped, showing the same placeholder until it arrives.
        if (TextUtils.isEmpty(mCustomerDetail.getAvatar())) {
            mHeadPhotoView.setImageResource(R.drawable.ic_empty);
        } else {
            Glide.with(this).load(mCustomerDetail.getAvatar()).centerCrop()
                    .placeholder(R.drawable.ic_empty).crossFade().into(mHeadPhotoView);
        }

        // getVipCustomerName prefers vipName and falls back to nickname. The name row and its
        // label are hidden only when both are empty.
        if (TextUtils.isEmpty(getVipCustomerName())) {
            mNickNameTagView.setVisibility(View.GONE);
            mNickNameView.setVisibility(View.GONE);
        } else {
            mNickNameView.setText(getVipCustomerName());
            mNickNameTagView.setVisibility(View.VISIBLE);
            mNickNameView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mCustomerDetail.getWeixin())) {
            mWeixinTagView.setVisibility(View.GONE);
            mWeixinView.setVisibility(View.GONE);
        } else {
            mWeixinView.setText(mCustomerDetail.getWeixin());
            mWeixinTagView.setVisibility(View.VISIBLE);
            mWeixinView.setVisibility(View.VISIBLE);
        }


        // The VIP logo goes beside the first visible row: the name row if shown, otherwise the
        // weixin row, otherwise neither. For example, with an empty name and a weixin set, vipLogo
        // is hidden and vipLogo2 is shown. The inner checks change the logos only when the chosen
        // one is currently gone.
        if (mCustomerDetail.getVip() == SPECIAL_FOCUS_CODE) {
            mAttentionBtn.setVisibility(View.GONE);
            if (mNickNameTagView.getVisibility() == View.VISIBLE && mNickNameView.getVisibility() == View.VISIBLE) {
                if (vipLogo.getVisibility() == View.GONE) {
                    vipLogo.setVisibility(View.VISIBLE);
                    vipLogo2.setVisibility(View.GONE);
                }
            } else if (mWeixinTagView.getVisibility() == View.VISIBLE && mWeixinView.getVisibility() == View.VISIBLE) {
                if (vipLogo2.getVisibility() == View.GONE) {
                    vipLogo.setVisibility(View.GONE);
                    vipLogo2.setVisibility(View.VISIBLE);
                }
            } else {
                vipLogo.setVisibility(View.GONE);
                vipLogo2.setVisibility(View.GONE);
            }


            // VIP customers show vipLevel in the level row. The plain level field is used only in
            // the non-VIP branch.
            if (TextUtils.isEmpty(mCustomerDetail.getVipLevel())) {
                mLevelTagView.setVisibility(View.GONE);
                mLevelView.setVisibility(View.GONE);
            } else {
                mLevelView.setText(mCustomerDetail.getVipLevel());
                mLevelTagView.setVisibility(View.VISIBLE);
                mLevelView.setVisibility(View.VISIBLE);
            }

            //显示生日
            if (StringUtils.isBlank(mCustomerDetail.getBirthday())) {
                mBirthdayLayout.setVisibility(View.GONE);
            } else {
                mBirthdayLayout.setVisibility(View.VISIBLE);
                mBirthdayView.setText(mCustomerDetail.getBirthday());
            }

            /**
             * 当 满减和折扣都为空时 折扣标题和优惠布局都隐藏
             */
            if (StringUtils.isBlank(mCustomerDetail.getFullAmount()) && StringUtils.isBlank(mCustomerDetail.getReduceAmount()) && StringUtils.isBlank(mCustomerDetail.getDiscount())) {
                discountHint.setVisibility(View.GONE);
                fullReductionLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
            }

            /**
             * 当 满减不为空 折扣为空时，就显示满减
             */
            if (!StringUtils.isBlank(mCustomerDetail.getFullAmount()) && !StringUtils.isBlank(mCustomerDetail.getReduceAmount())
                    && StringUtils.isBlank(mCustomerDetail.getDiscount())) {
                discountHint.setVisibility(View.VISIBLE);
                fullReductionLayout.setVisibility(View.VISIBLE);
                // full_reduction_text is formatted with fullAmount as its first argument and
                // reduceAmount as its second.
                String fullReductionText = getString(R.string.full_reduction_text,
                        mCustomerDetail.getFullAmount(), mCustomerDetail.getReduceAmount());
                fullReductionTv.setText(fullReductionText);
            }


            /**
             * 当 满减为空 折扣不为空时，就显示折扣
             */
            if (StringUtils.isBlank(mCustomerDetail.getFullAmount()) && StringUtils.isBlank(mCustomerDetail.getReduceAmount()) && !StringUtils.isBlank(mCustomerDetail.getDiscount())) {
                discountHint.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.VISIBLE);
                // discount_text takes the discount string as its single format argument.
                String discountText = getString(R.string.discount_text, mCustomerDetail.getDiscount());
                discountTv.setText(discountText);
            }

            /**
             * 满减和折扣都不为空 两者都显示
             */
            if (!StringUtils.isBlank(mCustomerDetail.getFullAmount()) && !StringUtils.isBlank(mCustomerDetail.getReduceAmount()) && !StringUtils.isBlank(mCustomerDetail.getDiscount())) {
                discountHint.setVisibility(View.VISIBLE);
                fullReductionLayout.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.VISIBLE);
                String fullReductionText = getString(R.string.full_reduction_text,
                        mCustomerDetail.getFullAmount(), mCustomerDetail.getReduceAmount());
                fullReductionTv.setText(fullReductionText);
                String discountText = getString(R.string.discount_text, mCustomerDetail.getDiscount());
                discountTv.setText(discountText);
            }


        } else {
            // Non-VIP customers show the plain level field. The birthday and discount rows are not
            // touched in this branch.
            if (TextUtils.isEmpty(mCustomerDetail.getLevel())) {
                mLevelTagView.setVisibility(View.GONE);
                mLevelView.setVisibility(View.GONE);
            } else {
                mLevelView.setText(mCustomerDetail.getLevel());
                mLevelTagView.setVisibility(View.VISIBLE);
                mLevelView.setVisibility(View.VISIBLE);
            }
        }

        // The label is always shown, with the analysis text appended when it is not blank.
        if (StringUtils.isBlank(mCustomerDetail.getAnalysis())) {
            mCustomeAnalyzeView.setText("顾客分析:  ");
        } else {
            mCustomeAnalyzeView.setText("顾客分析:  " + mCustomerDetail.getAnalysis());
        }

        // New adapters are built on each render, so the grids always show the lists of the current
        // detail.
        mOnlineOrderImageGridview.setAdapter(new ImageGridAdapter(this, mCustomerDetail.getOnlineImages()));
        mCashOrderImageGridview.setAdapter(new ImageGridAdapter(this, mCustomerDetail.getCashOrderImages()));


        // When both address and description are blank, the set-remark prompt takes the place of
        // those rows and the block view is hidden. The phone row can still be shown on its own.
        if (StringUtils.isBlank(mCustomerDetail.getAddress()) && StringUtils.isBlank(mCustomerDetail.getDescription())) {
            mSetRemarkLikeView.setVisibility(View.VISIBLE);
            mDescriptionLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mRemarkLayout.findViewById(R.id.block).setVisibility(View.GONE);
            if (StringUtils.isBlank(mCustomerDetail.getPhone())) {
                mPhoneLayout.setVisibility(View.GONE);
            } else {
                mPhoneLayout.setVisibility(View.VISIBLE);
                mPhoneView.setText(mCustomerDetail.getPhone());
            }
        } else {
            // If either address or description is present, the prompt is hidden and the remark
            // section with its block view is shown. Each row then shows or hides on its own value.
            mSetRemarkLikeView.setVisibility(View.GONE);
            mRemarkLayout.setVisibility(View.VISIBLE);
            mRemarkLayout.findViewById(R.id.block).setVisibility(View.VISIBLE);

            if (StringUtils.isBlank(mCustomerDetail.getPhone())) {
                mPhoneLayout.setVisibility(View.GONE);
            } else {
                mPhoneLayout.setVisibility(View.VISIBLE);
                mPhoneView.setText(mCustomerDetail.getPhone());
            }

            if (StringUtils.isBlank(mCustomerDetail.getDescription())) {
                mDescriptionLayout.setVisibility(View.GONE);
            } else {
                mDescriptionLayout.setVisibility(View.VISIBLE);
                mDescriptionView.setText(mCustomerDetail.getDescription());
            }
            if (StringUtils.isBlank(mCustomerDetail.getAddress())) {
                mAddressLayout.setVisibility(View.GONE);
            } else {
                mAddressLayout.setVisibility(View.VISIBLE);
                mAddressView.setText(mCustomerDetail.getAddress());
            }
        }
        // Tags are refreshed at the end of every render because they live in a separate table that
        // none of the load stages above reads.
        showCustomTagsIfExist();
    }

    /**
     * Copies the displayed fields of a server detail into a CustomerEntity for caching. The uid is
     * parsed from its string form, and source and attentionStatus are boxed. Image lists are not
     * part of the entity; the caller stores them in their own tables.
     */
    private CustomerEntity getDBDetail(CustomerDetail detail) {
        CustomerEntity customerEntity = new CustomerEntity();
        customerEntity.setUid(Long.valueOf(detail.getUid()));
        customerEntity.setNickname(detail.getNickname());
        customerEntity.setWeixin(detail.getWeixin());
        customerEntity.setSource(Integer.valueOf(detail.getSource()));
        customerEntity.setAnalysis(detail.getAnalysis());
        customerEntity.setAnalyzeUrl(detail.getAnalyzeUrl());
        customerEntity.setAddress(detail.getAddress());
        customerEntity.setDescription(detail.getDescription());
        customerEntity.setRemark(detail.getRemark());
        customerEntity.setPhone(detail.getPhone());
        customerEntity.setAttentionStatus(Integer.valueOf(detail.getAttentionStatus()));
        customerEntity.setBirthday(detail.getBirthday());
        customerEntity.setVipName(detail.getVipName());
        customerEntity.setFullAmount(detail.getFullAmount());
        customerEntity.setReduceAmount(detail.getReduceAmount());
        customerEntity.setDiscount(detail.getDiscount());
        customerEntity.setVipLevel(detail.getVipLevel());
        customerEntity.setAvatar(detail.getAvatar());
        customerEntity.setLevel(detail.getLevel());
        customerEntity.setVip(detail.getVip());
        return customerEntity;
    }

    /**
     * Reverses getDBDetail and adds the URLs from the two image tables in the order the lists hold
     * them. A null entity gives a detail that has at most the image lists set. Null or empty image
     * lists leave those fields unset.
     */
    private CustomerDetail DBDataToCustomerDetail(CustomerEntity customerDB, List<OnlineImageEntity> onImgDB, List<CashOrderImage> cashImgDB) {
        CustomerDetail cDetail = new CustomerDetail();
        if (customerDB != null) {


            cDetail.setUid(String.valueOf(customerDB.getUid()));
            cDetail.setNickname(customerDB.getNickname());
            cDetail.setWeixin(customerDB.getWeixin());
            cDetail.setSource(customerDB.getSource());
            cDetail.setAnalysis(customerDB.getAnalysis());
            cDetail.setAnalyzeUrl(customerDB.getAnalyzeUrl());
            cDetail.setAddress(customerDB.getAddress());
            cDetail.setDescription(customerDB.getDescription());
            cDetail.setRemark(customerDB.getRemark());
            cDetail.setPhone(customerDB.getPhone());
            cDetail.setAttentionStatus(customerDB.getAttentionStatus());
            cDetail.setBirthday(customerDB.getBirthday());
            cDetail.setVipName(customerDB.getVipName());
            cDetail.setFullAmount(customerDB.getFullAmount());
            cDetail.setReduceAmount(customerDB.getReduceAmount());
            cDetail.setDiscount(customerDB.getDiscount());
            cDetail.setVipLevel(customerDB.getVipLevel());
            cDetail.setAvatar(customerDB.getAvatar());
            cDetail.setLevel(customerDB.getLevel());
            cDetail.setVip(customerDB.getVip());

        }

        if (onImgDB != null && onImgDB.size() > 0) {
            ArrayList<String> onlineImages = new ArrayList<>();
            for (OnlineImageEntity oIE : onImgDB) {
                onlineImages.add(oIE.getUrl());
            }
            cDetail.setOnlineImages(onlineImages);
        }

        if (cashImgDB != null && cashImgDB.size() > 0) {
            ArrayList<String> cashOrderImage = new ArrayList<>();
            for (CashOrderImage coi : cashImgDB) {
                cashOrderImage.add(coi.getUrl());
            }
            cDetail.setCashOrderImages(cashOrderImage);
        }

        return cDetail;
    }

    /**
     * Sends the follow toggle while a loading dialog is shown. On success it marks the customer
     * list for update and flips attentionStatus locally between 1 and 0 instead of refetching. On
     * failure it shows a toast and keeps the old state.
     */
    public void setAttened(AttentionRequest attentionRequest) {
        final LoadingDialog loadingDialog = showLoadingDialog();
        ApiClient.requestAttention(this, attentionRequest,
                new ResponseCallback2() {
                    @Override
                    public void onResult(boolean isRequestSuccess,
                                         Context context, ApiResponse response,
                                         String msg) {
                        // Dismissed before the branch, so the dialog closes on both success and
                        // failure.
                        cancelLoadingDialog(loadingDialog);
                        if (isRequestSuccess) {
                            IS_UPDATE_FOR_CUSTOMER_LIST_FRAGMENT = true;
                            // The flip follows the state at response time. For example, status 1
                            // sends cancel, then becomes 0 and the button is unselected; status 0
                            // sends do, then becomes 1 and the button is selected.
                            if (mCustomerDetail.getAttentionStatus() == 1) {
                                mCustomerDetail
                                        .setAttentionStatus(0);
                                mAttentionBtn.setSelected(false);
                            } else {
                                mCustomerDetail
                                        .setAttentionStatus(1);
                                mAttentionBtn.setSelected(true);
                            }

                        } else {
                            toast("设置失败，请稍后再试");
                        }
                    }
                });
    }


    /**
     * Builds a partial detail from the passed Customer, copying only the header, attention,
     * birthday, address, source and uid fields. Level, discounts, phone, analysis and images keep
     * their defaults until the cache or the server fills them. Without a passed Customer it does
     * nothing, and mCustomerDetail stays null.
     */
    private void loadDataFromFansTable() {
        if (indexCustomer != null) {
            mCustomerDetail = new CustomerDetail();
            mCustomerDetail.setNickname(indexCustomer.getNickname());
            mCustomerDetail.setVipName(indexCustomer.getVipName());
            mCustomerDetail.setVip(indexCustomer.getVip());
            mCustomerDetail.setWeixin(indexCustomer.getWeixin());
            mCustomerDetail.setAvatar(indexCustomer.getAvatar());
            mCustomerDetail.setAttentionStatus(indexCustomer.getAttentionStatus());
            mCustomerDetail.setBirthday(indexCustomer.getBirthday());
            mCustomerDetail.setAddress(indexCustomer.getAddress());
            mCustomerDetail.setSource(indexCustomer.getSource());
            // The detail keeps uid as a string, so the long from the Customer is converted here.
            mCustomerDetail.setUid(String.valueOf(indexCustomer.getUid()));
            setUpView();
        }
    }

    /**
     * Reads the cached customer row and both image lists for uid. The whole step is skipped when
     * uid is 0, so a missing CUSTOMER_ID leaves only the render from the intent.
     */
    private void loadDataFromDB() {
        if (uid != 0) {
            CustomerEntity customerEntity = DatabaseManager.getInstance().getCustomerEntity(uid);
            List<OnlineImageEntity> list_oI = DatabaseManager.getInstance().getOnlineImages(uid);
            List<CashOrderImage> list_cashImgs = DatabaseManager.getInstance().getCashOrderImages(uid);

            // A cached row replaces any detail built from the passed Customer. With no cached row
            // and no passed Customer, DBDataToCustomerDetail still returns a new, empty
            // CustomerDetail rather than null, so setUpView renders from default field values.
            if (customerEntity != null || mCustomerDetail == null) {
                mCustomerDetail = DBDataToCustomerDetail(customerEntity, list_oI, list_cashImgs);
            }

            if (mCustomerDetail != null) {
                setUpView();
            }
        }

    }

    /**
     * Opens chat with a user id made by prefixing the uid with lq_, so uid 123 gives lq_123. The
     * nickname sent falls back from nickname to weixin.
     */
    private void gotoChatPage() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", "lq_" + mCustomerDetail.getUid());
        intent.putExtra("extra_nickname", getCustomerName());
        intent.putExtra("extra_avatar", mCustomerDetail != null ? mCustomerDetail.getAvatar() : "");
        startActivity(intent);
    }

    /**
     * Both order lists open CashOrderListActivity and differ by order_type. This one sends 1 and
     * no customer name.
     */
    private void gotoOnlineOrderList() {
        Intent intent = new Intent(this,
                CashOrderListActivity.class);
        intent.putExtra("uid", mCustomerDetail.getUid());
        intent.putExtra("order_type", 1);
        startActivity(intent);
    }

    /**
     * Sends order_type 2 and also passes the customer name, taken from nickname or weixin.
     */
    private void gotoCashOrderList() {

        Intent intent = new Intent(this,
                CashOrderListActivity.class);
        intent.putExtra("uid", mCustomerDetail.getUid());
        intent.putExtra("customer_name", getCustomerName());
        intent.putExtra("order_type", 2);
        startActivity(intent);
    }

    /**
     * Passes the detail's analyzeUrl, which only the cache or server copy sets; a detail built
     * from the intent has none.
     */
    private void gotoCustomerAnalyze() {
        Intent intent = new Intent(this,
                WebViewActivity.class);
        intent.putExtra("title", "客户分析");
        intent.putExtra("url", mCustomerDetail.getAnalyzeUrl());
        startActivity(intent);
    }


    /**
     * Started for result, so a saved remark triggers a refetch in onActivityResult. The
     * description row, the address row and the set-remark prompt all lead here.
     */
    private void gotoRemark() {
        Intent intent = new Intent(this,
                RemarkActivity.class);
        intent.putExtra("customer_id", mCustomerDetail.getUid());
        startActivityForResult(intent, REQUEST_ADD_MARK);
    }

    /**
     * Returns the nickname, or weixin when the nickname is null or empty. Used for the chat title
     * and the cash order list.
     */
    private String getCustomerName() {
        if (!TextUtils.isEmpty(mCustomerDetail.getNickname())) {
            return mCustomerDetail.getNickname();
        } else {
            return mCustomerDetail.getWeixin();
        }
    }

    /**
     * Returns vipName, or the nickname when vipName is null or empty. The header name row uses
     * this value.
     */
    private String getVipCustomerName() {
        if (!TextUtils.isEmpty(mCustomerDetail.getVipName())) {
            return mCustomerDetail.getVipName();
        } else {
            return mCustomerDetail.getNickname();
        }
    }

    /**
     * 将URL 转换成本地图片数据库实体
     */
    private List<OnlineImageEntity> getOnlineImgs(List<String> ImageURLList) {
        List<OnlineImageEntity> list = new ArrayList<>();
        for (String url : ImageURLList) {
            OnlineImageEntity oL = new OnlineImageEntity();
            // Each row is keyed by the activity's uid, so getOnlineImages(uid) finds these rows on
            // the next load.
            oL.setUid(uid);
            oL.setUrl(url);
            list.add(oL);
        }
        return list;
    }

    /**
     * 将URL 转换成本地图片数据库实体
     */
    private List<CashOrderImage> getCashOrderImgs(List<String> ImageURLList) {
        List<CashOrderImage> list = new ArrayList<>();
        for (String url : ImageURLList) {
            CashOrderImage oL = new CashOrderImage();
            // Keyed by the same activity uid, matching the lookup in loadDataFromDB and the delete
            // in initCustomerDetail.
            oL.setUid(uid);
            oL.setUrl(url);
            list.add(oL);
        }
        return list;
    }

    /**
     * 显示自定义标签（如果存在）
     */
    private void showCustomTagsIfExist() {
        // Looks up the db Customer for uid and the tag names for its tagId. With no row, or no
        // tags, the section and any existing chips are left as they were. Otherwise the old chips
        // are removed before one chip is added per tag, so repeated calls do not duplicate them.
        com.pribevia.dispatcher.db.Customer mCustomer = DatabaseManager.getInstance().getCustomer(uid);
        if (mCustomer != null) {
            customTagList = DatabaseManager.getInstance().getTags(mCustomer.getTagId());
            if (customTagList != null && customTagList.size() > 0) {
                layoutCustomTag.setVisibility(View.VISIBLE);
                layoutShowTag.removeAllViews();
                for (String tag : customTagList) {
                    layoutShowTag.addView(getTagView(tag, layoutCustomTag));
                }
            }
        }
    }

    /**
     * 获取FlowLayout中一个标签View的实例
     */
    private View getTagView(String tagStr, LinearLayout layoutCustomTag) {
        // Inflated against the tag container only to resolve layout attributes, with attachToRoot
        // false. The root of the item layout must be a TextView for the cast below.
        View tagView = LayoutInflater.from(getActivityContext()).inflate(R.layout.tag_common_item_layout, layoutCustomTag, false);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right and bottom margins are set, which spaces each chip from the neighbour to
        // its right and the row below it in the flow layout.
        params.setMargins(0, 0, mTagMargin, mTagMargin);
        tagView.setLayoutParams(params);

        tagView.setPadding(mTagPaddingLeft, mTagPaddingTop, mTagPaddingRight, mTagPaddingBottom);
        TextView tagText = (TextView) tagView;
        tagText.setGravity(Gravity.CENTER);
        tagText.setText(tagStr);
        return tagView;
    }

}
