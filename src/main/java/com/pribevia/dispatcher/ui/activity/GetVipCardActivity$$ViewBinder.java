/*
 * Connects GetVipCardActivity's view fields and click handling to the inflated layout, then
 * releases the fields on unbind. bind looks up each view by id in the source, casts it to the
 * field's widget type and stores it on the target. The goto-account text, the say-hello button and
 * the cancel button also get a debounced click listener that forwards to the target's
 * onViewClicked. bind must run after the layout holding these ids is set.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GetVipCardActivity$$ViewBinder<T extends GetVipCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when the id is absent from the source,
     * and castView fails the same way when the view has another type. A layout change that drops
     * or retypes a view therefore breaks binding at once instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener below is attached to the view found
        // just before it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.iv_vip_logo, "field 'mIvVipLogo'");
        target.mIvVipLogo = (ImageView) finder.castView(view, R.id.iv_vip_logo, "field 'mIvVipLogo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
        target.mTvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
        view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
        target.mTvTel = (TextView) finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
        target.mTvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
        view = finder.findRequiredView(source, R.id.rl_vip_card, "field 'mRlVipCard'");
        target.mRlVipCard = (RelativeLayout) finder.castView(view, R.id.rl_vip_card, "field 'mRlVipCard'");
        view = finder.findRequiredView(source, R.id.tv_remark2, "field 'mTvRemark2'");
        target.mTvRemark2 = (TextView) finder.castView(view, R.id.tv_remark2, "field 'mTvRemark2'");
        view = finder.findRequiredView(source, R.id.gv_good_image, "field 'mGvGoodImage'");
        target.mGvGoodImage = (GridView) finder.castView(view, R.id.gv_good_image, "field 'mGvGoodImage'");
        view = finder.findRequiredView(source, R.id.rl_extra_info, "field 'mRlExtraInfo'");
        target.mRlExtraInfo = (RelativeLayout) finder.castView(view, R.id.rl_extra_info, "field 'mRlExtraInfo'");
        view = finder.findRequiredView(source, R.id.tv_goto_account, "field 'mTvGotoAccount' and method 'onViewClicked'");
        target.mTvGotoAccount = (TextView) finder.castView(view, R.id.tv_goto_account, "field 'mTvGotoAccount'");
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks, so a double tap calls onViewClicked once. The clicked view is passed
        // on so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_say_hello, "field 'mBtnSayHello' and method 'onViewClicked'");
        target.mBtnSayHello = (Button) finder.castView(view, R.id.btn_say_hello, "field 'mBtnSayHello'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel button is looked up only to attach the listener and has no field, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views, and reading a field
     * after unbind gives null.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mIvVipLogo = null;
        target.mTvName = null;
        target.mIvAvatar = null;
        target.mTvTime = null;
        target.mTvMoney = null;
        target.mTvTel = null;
        target.mTvRemark = null;
        target.mRlVipCard = null;
        target.mTvRemark2 = null;
        target.mGvGoodImage = null;
        target.mRlExtraInfo = null;
        target.mTvGotoAccount = null;
        target.mBtnSayHello = null;
    }
}
