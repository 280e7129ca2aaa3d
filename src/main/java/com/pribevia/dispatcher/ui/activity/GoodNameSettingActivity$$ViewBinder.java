/*
 * Wires the name-editing screen's views to the activity. After the parent binder runs, it looks up
 * each required view by id, casts it into the matching field, and sends clicks on both tip buttons
 * to the activity's onClick. unbind calls the parent, then nulls the same five fields so none
 * keeps a view once the screen is torn down.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GoodNameSettingActivity$$ViewBinder<T extends GoodNameSettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.edt_good_name, "field 'mEdtGoodName'");
        target.mEdtGoodName = finder.castView(view, R.id.edt_good_name, "field 'mEdtGoodName'");
        // The description names both a field and a method because this view also gets a click
        // listener just below.
        view = finder.findRequiredView(source, R.id.btn_show_tip, "field 'mBtnShowTip' and method 'onClick'");
        target.mBtnShowTip = finder.castView(view, R.id.btn_show_tip, "field 'mBtnShowTip'");
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_good_name_limit, "field 'mTvGoodNameLimit'");
        target.mTvGoodNameLimit = finder.castView(view, R.id.tv_good_name_limit, "field 'mTvGoodNameLimit'");
        view = finder.findRequiredView(source, R.id.btn_close_tip, "field 'mBtnCloseTip' and method 'onClick'");
        target.mBtnCloseTip = finder.castView(view, R.id.btn_close_tip, "field 'mBtnCloseTip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.view_good_name_tip, "field 'mViewGoodNameTip'");
        target.mViewGoodNameTip = finder.castView(view, R.id.view_good_name_tip, "field 'mViewGoodNameTip'");
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are cleared first, then this class's own, mirroring the order used
        // in bind.
        super.unbind(target);
        target.mEdtGoodName = null;
        target.mBtnShowTip = null;
        target.mTvGoodNameLimit = null;
        target.mBtnCloseTip = null;
        target.mViewGoodNameTip = null;
    }
}
