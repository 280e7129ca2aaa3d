/*
 * Connects MakeBusinessFeedCardActivity's view fields to the views of its layout and wires the
 * activity's two tap targets. bind looks up each id in source through the ButterKnife Finder,
 * casts the view to the field's type and stores it on the target. The quoted field names only
 * label error messages. The save and share containers also get a debouncing click listener that
 * passes the tapped view to target.onViewClicked, which tells them apart by id. unbind clears the
 * same twenty-nine fields, so the activity holds no view references after teardown.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

/**
 * Generic over T, so the same binder serves MakeBusinessFeedCardActivity or any subclass, since
 * subclasses inherit the bound fields.
 */
public class MakeBusinessFeedCardActivity$$ViewBinder<T extends MakeBusinessFeedCardActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required. findRequiredView fails with the description string when the id is
     * absent from source, and castView fails when the found view is not of the field's class. A
     * change to the layout ids or view classes therefore needs a matching change to the field
     * types.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        target.mIvAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mViewAvatar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_avatar, "field 'mViewAvatar'"), R.id.view_avatar, "field 'mViewAvatar'");
        target.mTvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
        target.mViewText = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_text, "field 'mViewText'"), R.id.view_text, "field 'mViewText'");
        target.mIvImageTextAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_text_avatar, "field 'mIvImageTextAvatar'"), R.id.iv_image_text_avatar, "field 'mIvImageTextAvatar'");
        target.mTvImageTextName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image_text_name, "field 'mTvImageTextName'"), R.id.tv_image_text_name, "field 'mTvImageTextName'");
        target.mTvImageTextDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image_text_date, "field 'mTvImageTextDate'"), R.id.tv_image_text_date, "field 'mTvImageTextDate'");
        target.mTvImageTextContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image_text_content, "field 'mTvImageTextContent'"), R.id.tv_image_text_content, "field 'mTvImageTextContent'");
        target.mViewImageText = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_image_text, "field 'mViewImageText'"), R.id.view_image_text, "field 'mViewImageText'");
        // The two divider fields are declared as plain View, so the result of findRequiredView is
        // stored without a castView check.
        target.mViewBottomLine = (View) finder.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
        target.mTvOriginFeedContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_feed_content, "field 'mTvOriginFeedContent'"), R.id.tv_origin_feed_content, "field 'mTvOriginFeedContent'");
        target.mViewOriginFeed = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_origin_feed, "field 'mViewOriginFeed'"), R.id.view_origin_feed, "field 'mViewOriginFeed'");
        target.mViewBottomLine2 = (View) finder.findRequiredView(source, R.id.view_bottom_line2, "field 'mViewBottomLine2'");
        target.mIvQrcodeImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_qrcode_image, "field 'mIvQrcodeImage'"), R.id.iv_qrcode_image, "field 'mIvQrcodeImage'");
        target.mTvLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'"), R.id.tv_label, "field 'mTvLabel'");
        target.mTvLabel2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label2, "field 'mTvLabel2'"), R.id.tv_label2, "field 'mTvLabel2'");
        target.mViewQrcode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_qrcode, "field 'mViewQrcode'"), R.id.view_qrcode, "field 'mViewQrcode'");
        target.mBtnSave = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'"), R.id.btn_save, "field 'mBtnSave'");
        target.mBtnShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'"), R.id.btn_share, "field 'mBtnShare'");
        // One lookup serves both the mViewSave field and the click listener. The description names
        // both uses, so a missing id reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.view_save, "field 'mViewSave' and method 'onViewClicked'");
        target.mViewSave = (LinearLayout) finder.castView(view, R.id.view_save, "field 'mViewSave'");
        // DebouncingOnClickListener ignores further taps until the main thread runs a re-enable
        // posted after the first one. A fast double tap therefore starts one save, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        // The local view variable is reused for the share container. Its listener forwards to the
        // same onViewClicked, which separates the two containers by view id.
        view = (View) finder.findRequiredView(source, R.id.view_share, "field 'mViewShare' and method 'onViewClicked'");
        target.mViewShare = (LinearLayout) finder.castView(view, R.id.view_share, "field 'mViewShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        // Binding order carries no meaning here, because each field is set from its own lookup.
        // These last five could sit anywhere in bind.
        target.mIvImageTextImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_text_img, "field 'mIvImageTextImg'"), R.id.iv_image_text_img, "field 'mIvImageTextImg'");
        target.mIvOriginFeedImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_origin_feed_image, "field 'mIvOriginFeedImage'"), R.id.iv_origin_feed_image, "field 'mIvOriginFeedImage'");
        target.mTvOriginFeedAtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_feed_at_name, "field 'mTvOriginFeedAtName'"), R.id.tv_origin_feed_at_name, "field 'mTvOriginFeedAtName'");
        target.mViewBusinessCard = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_business_card, "field 'mViewBusinessCard'"), R.id.view_business_card, "field 'mViewBusinessCard'");
        target.mViewStateful = (StatefulLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'"), R.id.view_stateful, "field 'mViewStateful'");
    }

    /**
     * Only the activity's references are set to null. The click listeners attached in bind stay on
     * the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvContent = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mViewAvatar = null;
        target.mTvDate = null;
        target.mViewText = null;
        target.mIvImageTextAvatar = null;
        target.mTvImageTextName = null;
        target.mTvImageTextDate = null;
        target.mTvImageTextContent = null;
        target.mViewImageText = null;
        target.mViewBottomLine = null;
        target.mTvOriginFeedContent = null;
        target.mViewOriginFeed = null;
        target.mViewBottomLine2 = null;
        target.mIvQrcodeImage = null;
        target.mTvLabel = null;
        target.mTvLabel2 = null;
        target.mViewQrcode = null;
        target.mBtnSave = null;
        target.mBtnShare = null;
        target.mViewSave = null;
        target.mViewShare = null;
        target.mIvImageTextImg = null;
        target.mIvOriginFeedImage = null;
        target.mTvOriginFeedAtName = null;
        target.mViewBusinessCard = null;
        target.mViewStateful = null;
    }

}
