/*
 * Binds every view field of the customer profile screen from its layout and sends clicks on nine
 * of those views to the activity's single onClick handler. bind visits the fields one by one. Each
 * view is found by id, cast to the field's type and assigned. Views that also take clicks get a
 * listener at the same moment they are stored. unbind then nulls the same fields. The two methods
 * have to stay in step, so a field added to or removed from one must change in the other too. All
 * 46 fields assigned in bind are cleared in unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.BlockRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * The type parameter lets bind and unbind write the activity's package-private fields directly,
 * which is why the binder must live in the activity's package; unchecked casts are silenced for
 * the whole class.
 */
@SuppressWarnings("unchecked")
public class CustomerProfileActivity$$ViewBinder<T extends CustomerProfileActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Looks up each view in source through finder, which for an activity searches the activity's own
   * view hierarchy, so setContentView must already have run. The quoted field descriptions are
   * used only in the error raised for a missing id or a wrong view type.
   */
  public void bind(final ButterKnife.Finder finder, final T activity, Object source)
  {
    // Every plain field follows this pattern: findRequiredView fails at once if the id is absent
    // from the layout, and castView converts to the field's type, naming the field in the error if
    // the view is of another class.
    activity.mToolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'"));
    activity.mContentCustomerProfile = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.content_customer_profile, "field 'mContentCustomerProfile'"), R.id.content_customer_profile, "field 'mContentCustomerProfile'"));
    activity.mIvHeadPhoto = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_head_photo, "field 'mIvHeadPhoto'"), R.id.iv_head_photo, "field 'mIvHeadPhoto'"));
    activity.mTvLabelNickName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_nick_name, "field 'mTvLabelNickName'"), R.id.tv_label_nick_name, "field 'mTvLabelNickName'"));
    activity.mTvNickName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName'"), R.id.tv_nick_name, "field 'mTvNickName'"));
    activity.mIvVipLogo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_vip_logo, "field 'mIvVipLogo'"), R.id.iv_vip_logo, "field 'mIvVipLogo'"));
    activity.mTvLabelWeixinName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_weixin_name, "field 'mTvLabelWeixinName'"), R.id.tv_label_weixin_name, "field 'mTvLabelWeixinName'"));
    activity.mTvWeixinName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_weixin_name, "field 'mTvWeixinName'"), R.id.tv_weixin_name, "field 'mTvWeixinName'"));
    activity.mIvVipLogo2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_vip_logo2, "field 'mIvVipLogo2'"), R.id.iv_vip_logo2, "field 'mIvVipLogo2'"));
    activity.mTvLabelLevel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_level, "field 'mTvLabelLevel'"), R.id.tv_label_level, "field 'mTvLabelLevel'"));
    activity.mTvLevel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'"), R.id.tv_level, "field 'mTvLevel'"));
    // Clickable views are looked up once into a local so that the same instance is both stored in
    // the field and given the listener; the description names both uses, so a missing id reports
    // each of them.
    View attentionView = (View)finder.findRequiredView(source, R.id.iv_attention, "field 'mIvAttention' and method 'onClick'");
    activity.mIvAttention = ((ImageView)finder.castView(attentionView, R.id.iv_attention, "field 'mIvAttention'"));
    // The debouncing listener drops clicks that arrive in quick succession. All nine listeners in
    // this method forward to the same onClick, which tells the views apart by their id.
    attentionView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        // activity is the final parameter captured by the listener, so each click reaches the
        // instance that was bound.
        activity.onClick(clicked);
      }
    });
    activity.mViewInfo = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_info, "field 'mViewInfo'"), R.id.view_info, "field 'mViewInfo'"));
    activity.mTvDiscountLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_discount_label, "field 'mTvDiscountLabel'"), R.id.tv_discount_label, "field 'mTvDiscountLabel'"));
    activity.mIvFullReduction = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_full_reduction, "field 'mIvFullReduction'"), R.id.iv_full_reduction, "field 'mIvFullReduction'"));
    activity.mTvFullReduction = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_full_reduction, "field 'mTvFullReduction'"), R.id.tv_full_reduction, "field 'mTvFullReduction'"));
    // BlockRelativeLayout is the app's own layout class; the cast requires the layout element for
    // this id to be that class or a subclass.
    activity.mViewFullReduction = ((BlockRelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_full_reduction, "field 'mViewFullReduction'"), R.id.view_full_reduction, "field 'mViewFullReduction'"));
    activity.mIvDiscount = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_discount, "field 'mIvDiscount'"), R.id.iv_discount, "field 'mIvDiscount'"));
    activity.mTvDiscount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'"), R.id.tv_discount, "field 'mTvDiscount'"));
    activity.mViewDiscount = ((BlockRelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_discount, "field 'mViewDiscount'"), R.id.view_discount, "field 'mViewDiscount'"));
    // tv_set_remark is both stored and clickable; the activity toggles its visibility and opens
    // the remark screen when it is tapped.
    View setRemarkView = (View)finder.findRequiredView(source, R.id.tv_set_remark, "field 'mTvSetRemark' and method 'onClick'");
    activity.mTvSetRemark = ((TextView)finder.castView(setRemarkView, R.id.tv_set_remark, "field 'mTvSetRemark'"));
    setRemarkView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    // The tag FlowLayout holds the chips that the activity removes and re-adds each time it
    // redraws tags.
    activity.mViewTagShow = ((FlowLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_tag_show, "field 'mViewTagShow'"), R.id.view_tag_show, "field 'mViewTagShow'"));
    activity.mViewCustomerTag = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_customer_tag, "field 'mViewCustomerTag'"), R.id.view_customer_tag, "field 'mViewCustomerTag'"));
    // mBlock is declared as a plain View, so it skips castView and any view class with this id is
    // accepted.
    activity.mBlock = ((View)finder.findRequiredView(source, R.id.block, "field 'mBlock'"));
    activity.mTvLabelBirthday = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_birthday, "field 'mTvLabelBirthday'"), R.id.tv_label_birthday, "field 'mTvLabelBirthday'"));
    activity.mTvBirthday = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'"), R.id.tv_birthday, "field 'mTvBirthday'"));
    activity.mViewBirthday = ((BlockRelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_birthday, "field 'mViewBirthday'"), R.id.view_birthday, "field 'mViewBirthday'"));
    activity.mTvLabelPhone = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_phone, "field 'mTvLabelPhone'"), R.id.tv_label_phone, "field 'mTvLabelPhone'"));
    activity.mTvPhone = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'"));
    View phoneView = (View)finder.findRequiredView(source, R.id.view_phone, "field 'mViewPhone' and method 'onClick'");
    activity.mViewPhone = ((BlockRelativeLayout)finder.castView(phoneView, R.id.view_phone, "field 'mViewPhone'"));
    phoneView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    activity.mTvLabelDescription = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_description, "field 'mTvLabelDescription'"), R.id.tv_label_description, "field 'mTvLabelDescription'"));
    activity.mTvDescription = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'"), R.id.tv_description, "field 'mTvDescription'"));
    View descriptionView = (View)finder.findRequiredView(source, R.id.view_description, "field 'mViewDescription' and method 'onClick'");
    activity.mViewDescription = ((BlockRelativeLayout)finder.castView(descriptionView, R.id.view_description, "field 'mViewDescription'"));
    descriptionView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    activity.mTvLabelAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_address, "field 'mTvLabelAddress'"), R.id.tv_label_address, "field 'mTvLabelAddress'"));
    activity.mTvAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'"));
    View addressView = (View)finder.findRequiredView(source, R.id.view_address, "field 'mViewAddress' and method 'onClick'");
    activity.mViewAddress = ((BlockRelativeLayout)finder.castView(addressView, R.id.view_address, "field 'mViewAddress'"));
    addressView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    View analyzeView = (View)finder.findRequiredView(source, R.id.tv_customer_analyze_H5, "field 'mTvCustomerAnalyzeH5' and method 'onClick'");
    activity.mTvCustomerAnalyzeH5 = ((TextView)finder.castView(analyzeView, R.id.tv_customer_analyze_H5, "field 'mTvCustomerAnalyzeH5'"));
    analyzeView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    activity.mTvLabelOnlineOrder = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_online_order, "field 'mTvLabelOnlineOrder'"), R.id.tv_label_online_order, "field 'mTvLabelOnlineOrder'"));
    // The order-image RecyclerViews are bound without adapters or layout managers; the activity
    // attaches both only when it has images to show.
    activity.mViewOnlineOrderImage = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.view_online_order_image, "field 'mViewOnlineOrderImage'"), R.id.view_online_order_image, "field 'mViewOnlineOrderImage'"));
    View onlineOrderView = (View)finder.findRequiredView(source, R.id.view_online_order, "field 'mViewOnlineOrder' and method 'onClick'");
    activity.mViewOnlineOrder = ((BlockRelativeLayout)finder.castView(onlineOrderView, R.id.view_online_order, "field 'mViewOnlineOrder'"));
    onlineOrderView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    activity.mTvLabelCashOrder = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label_cash_order, "field 'mTvLabelCashOrder'"), R.id.tv_label_cash_order, "field 'mTvLabelCashOrder'"));
    activity.mViewCashOrderImage = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.view_cash_order_image, "field 'mViewCashOrderImage'"), R.id.view_cash_order_image, "field 'mViewCashOrderImage'"));
    View cashOrderView = (View)finder.findRequiredView(source, R.id.view_cash_order, "field 'mViewCashOrder' and method 'onClick'");
    activity.mViewCashOrder = ((BlockRelativeLayout)finder.castView(cashOrderView, R.id.view_cash_order, "field 'mViewCashOrder'"));
    cashOrderView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    // The send-message listener is attached even though the activity may set the button to GONE; a
    // GONE view receives no taps, so no check is needed here.
    View sendMessageView = (View)finder.findRequiredView(source, R.id.btn_send_message, "field 'mBtnSendMessage' and method 'onClick'");
    activity.mBtnSendMessage = ((Button)finder.castView(sendMessageView, R.id.btn_send_message, "field 'mBtnSendMessage'"));
    sendMessageView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        activity.onClick(clicked);
      }
    });
    // mViewRemark is bound after mViewParent although the activity declares it earlier; the order
    // does not matter because no step in bind reads another field.
    activity.mViewParent = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_parent, "field 'mViewParent'"), R.id.view_parent, "field 'mViewParent'"));
    activity.mViewRemark = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_remark, "field 'mViewRemark'"), R.id.view_remark, "field 'mViewRemark'"));
  }
  
  /**
   * Clears every field that bind assigned, in the same order, so the activity keeps no references
   * to a view hierarchy that is gone. The click listeners stay on the views themselves and are not
   * removed here.
   */
  public void unbind(T target)
  {
    target.mToolbar = null;
    target.mContentCustomerProfile = null;
    target.mIvHeadPhoto = null;
    target.mTvLabelNickName = null;
    target.mTvNickName = null;
    target.mIvVipLogo = null;
    target.mTvLabelWeixinName = null;
    target.mTvWeixinName = null;
    target.mIvVipLogo2 = null;
    target.mTvLabelLevel = null;
    target.mTvLevel = null;
    target.mIvAttention = null;
    target.mViewInfo = null;
    target.mTvDiscountLabel = null;
    target.mIvFullReduction = null;
    target.mTvFullReduction = null;
    target.mViewFullReduction = null;
    target.mIvDiscount = null;
    target.mTvDiscount = null;
    target.mViewDiscount = null;
    target.mTvSetRemark = null;
    target.mViewTagShow = null;
    target.mViewCustomerTag = null;
    target.mBlock = null;
    target.mTvLabelBirthday = null;
    target.mTvBirthday = null;
    target.mViewBirthday = null;
    target.mTvLabelPhone = null;
    target.mTvPhone = null;
    target.mViewPhone = null;
    target.mTvLabelDescription = null;
    target.mTvDescription = null;
    target.mViewDescription = null;
    target.mTvLabelAddress = null;
    target.mTvAddress = null;
    target.mViewAddress = null;
    target.mTvCustomerAnalyzeH5 = null;
    target.mTvLabelOnlineOrder = null;
    target.mViewOnlineOrderImage = null;
    target.mViewOnlineOrder = null;
    target.mTvLabelCashOrder = null;
    target.mViewCashOrderImage = null;
    target.mViewCashOrder = null;
    target.mBtnSendMessage = null;
    target.mViewParent = null;
    target.mViewRemark = null;
  }
}
