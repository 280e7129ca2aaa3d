/*
 * Binds the seventeen views of the received-payment order card by id on top of the
 * received-message binder, and nulls those same seventeen fields on unbind. The parent binder runs
 * first in both directions, so the nickname view is bound before the card views and cleared before
 * them. Every lookup here is required, so the item layout must contain all seventeen ids; the
 * first missing one stops the bind with an error naming its field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.zhy.view.flowlayout.FlowLayout;

public class ChatMsgRecvMoneyReceivedViewHolder$$ViewBinder<T extends ChatMsgRecvMoneyReceivedViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair of lines finds the view and then casts it to the field's declared type; the quoted
    // field name appears only in error messages.
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'mTvOrderDate'");
    target.mTvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'mTvOrderDate'");
    view = finder.findRequiredView(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'");
    target.mIvCustomerAvatar = finder.castView(view, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'");
    // The iv_customer_name id is bound to a TextView field, so the layout must declare a text view
    // under that id, or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_customer_name, "field 'mIvCustomerName'");
    target.mIvCustomerName = finder.castView(view, R.id.iv_customer_name, "field 'mIvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_payment_way, "field 'mTvPaymentWay'");
    target.mTvPaymentWay = finder.castView(view, R.id.tv_payment_way, "field 'mTvPaymentWay'");
    view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'mTvPaymentMoney'");
    target.mTvPaymentMoney = finder.castView(view, R.id.tv_payment_money, "field 'mTvPaymentMoney'");
    // view_handle_order, view_open_random_rewards and view_tags_and_goods are the three panels the
    // holder switches between; each must be a LinearLayout to match the holder's field types.
    view = finder.findRequiredView(source, R.id.view_handle_order, "field 'mViewHandleOrder'");
    target.mViewHandleOrder = finder.castView(view, R.id.view_handle_order, "field 'mViewHandleOrder'");
    view = finder.findRequiredView(source, R.id.view_open_random_rewards, "field 'mViewRandomRewards'");
    target.mViewRandomRewards = finder.castView(view, R.id.view_open_random_rewards, "field 'mViewRandomRewards'");
    view = finder.findRequiredView(source, R.id.tv_label_random_rewards, "field 'mTvLabelRandomRewards'");
    target.mTvLabelRandomRewards = finder.castView(view, R.id.tv_label_random_rewards, "field 'mTvLabelRandomRewards'");
    // view_tags must be a FlowLayout, because the holder inflates tag views into it.
    view = finder.findRequiredView(source, R.id.view_tags, "field 'mViewTags'");
    target.mViewTags = finder.castView(view, R.id.view_tags, "field 'mViewTags'");
    view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    target.mIvGoodPhoto = finder.castView(view, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    view = finder.findRequiredView(source, R.id.tv_good_count, "field 'mTvGoodCount'");
    target.mTvGoodCount = finder.castView(view, R.id.tv_good_count, "field 'mTvGoodCount'");
    view = finder.findRequiredView(source, R.id.view_goods, "field 'mViewGoods'");
    target.mViewGoods = finder.castView(view, R.id.view_goods, "field 'mViewGoods'");
    view = finder.findRequiredView(source, R.id.view_tags_and_goods, "field 'mViewTagsAndGoods'");
    target.mViewTagsAndGoods = finder.castView(view, R.id.view_tags_and_goods, "field 'mViewTagsAndGoods'");
    view = finder.findRequiredView(source, R.id.tv_pay_message, "field 'mTvPayMessage'");
    target.mTvPayMessage = finder.castView(view, R.id.tv_pay_message, "field 'mTvPayMessage'");
    // view_pay_message is bound separately from tv_pay_message so the holder can hide it when
    // there is no payment message.
    view = finder.findRequiredView(source, R.id.view_pay_message, "field 'mViewPayMessage'");
    target.mViewPayMessage = finder.castView(view, R.id.view_pay_message, "field 'mViewPayMessage'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'mTvOrderSn'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling every card field lets the holder drop its view references after unbind.
    target.mTvOrderType = null;
    target.mTvOrderDate = null;
    target.mIvCustomerAvatar = null;
    target.mIvCustomerName = null;
    target.mTvPaymentWay = null;
    target.mTvPaymentMoney = null;
    target.mViewHandleOrder = null;
    target.mViewRandomRewards = null;
    target.mTvLabelRandomRewards = null;
    target.mViewTags = null;
    target.mIvGoodPhoto = null;
    target.mTvGoodCount = null;
    target.mViewGoods = null;
    target.mViewTagsAndGoods = null;
    target.mTvPayMessage = null;
    target.mViewPayMessage = null;
    target.mTvOrderSn = null;
  }
}
