/*
 * Wires the business circle fragment's views to its fields and click handlers. bind looks up each
 * required view id in the source and casts it to the field's type. It also hooks the publish
 * button and the back-to-top icon to the target's onViewClicked. unbind nulls the same nine
 * fields, so bind has to run once the layout is inflated, and unbind once the view is torn down.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BusinessCircleFragment$$ViewBinder<T extends BusinessCircleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error message when the id is missing from the
        // layout, so it names both the field and the click method bound to this view.
        view = finder.findRequiredView(source, R.id.vp_business_circle, "field 'mVpBusinessCircle'");
        target.mVpBusinessCircle = finder.castView(view, R.id.vp_business_circle, "field 'mVpBusinessCircle'");
        view = finder.findRequiredView(source, R.id.btn_publish_business_feed, "field 'mBtnPublishBusinessFeed' and method 'onViewClicked'");
        target.mBtnPublishBusinessFeed = finder.castView(view, R.id.btn_publish_business_feed, "field 'mBtnPublishBusinessFeed'");
        // DebouncingOnClickListener collapses rapid repeat taps into one call, so a double tap on
        // the publish button asks onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
        target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
        view = finder.findRequiredView(source, R.id.iv_notification_avatar, "field 'mIvNotificationAvatar'");
        target.mIvNotificationAvatar = finder.castView(view, R.id.iv_notification_avatar, "field 'mIvNotificationAvatar'");
        view = finder.findRequiredView(source, R.id.tv_notification_msg, "field 'mTvNotificationMsg'");
        target.mTvNotificationMsg = finder.castView(view, R.id.tv_notification_msg, "field 'mTvNotificationMsg'");
        view = finder.findRequiredView(source, R.id.view_notification, "field 'mViewNotification'");
        target.mViewNotification = finder.castView(view, R.id.view_notification, "field 'mViewNotification'");
        view = finder.findRequiredView(source, R.id.view_notification_click_area, "field 'mViewNotificationClickArea'");
        target.mViewNotificationClickArea = finder.castView(view, R.id.view_notification_click_area, "field 'mViewNotificationClickArea'");
        // The back-to-top icon shares the same onViewClicked as the publish button, which tells
        // the two apart by view id.
        view = finder.findRequiredView(source, R.id.iv_back2top, "field 'mIvBack2top' and method 'onViewClicked'");
        target.mIvBack2top = finder.castView(view, R.id.iv_back2top, "field 'mIvBack2top'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here. The listeners set in bind stay on the views,
        // but the fragment no longer holds stale views after its view is destroyed.
        target.mVpBusinessCircle = null;
        target.mBtnPublishBusinessFeed = null;
        target.mToolbar = null;
        target.mMagicIndicator = null;
        target.mIvNotificationAvatar = null;
        target.mTvNotificationMsg = null;
        target.mViewNotification = null;
        target.mViewNotificationClickArea = null;
        target.mIvBack2top = null;
    }
}
