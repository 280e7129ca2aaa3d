/*
 * Connects the profile settings screen to its activity. bind stores seven views on the target: the
 * toolbar, the avatar image and five text views. It also gives each of the five tappable rows
 * (avatar, nickname, gender, region, signature) a listener that calls onViewClicked with the
 * tapped view. The rows are not kept in fields, so unbind nulls only the seven stored views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class PersonalSettingActivity$$ViewBinder<T extends PersonalSettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in ButterKnife's error if the id is missing from
        // the layout or the view has a different type. So each of these views must exist in the
        // layout with a matching class.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mIvAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
        target.mTvNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'"), R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvId = finder.castView((View) finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'"), R.id.tv_id, "field 'mTvId'");
        target.mTvGender = finder.castView((View) finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'"), R.id.tv_gender, "field 'mTvGender'");
        target.mTvRegion = finder.castView((View) finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'"), R.id.tv_region, "field 'mTvRegion'");
        target.mTvSignature = finder.castView((View) finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'"), R.id.tv_signature, "field 'mTvSignature'");
        ((View) finder.findRequiredView(source, R.id.view_avatar, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // Passes the tapped row on so onViewClicked can switch on its id. The nickname,
                // gender, region and signature rows below do the same through their own listeners.
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.view_nickname, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.view_gender, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.view_region, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.view_signature, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven stored fields are cleared; the row listeners stay on their views.
        target.mToolbar = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvId = null;
        target.mTvGender = null;
        target.mTvRegion = null;
        target.mTvSignature = null;
    }
}
