/*
 * A good-settings screen that only supplies its layout: saving is never enabled, and loading the
 * good and building save parameters do nothing.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;

import com.pribevia.dispatcher.R;

import java.util.Map;

/**
 * 商品佣金设置
 */
public class GoodBrokerageSettingActivity extends BaseGoodSettingActivity {

    @Override
    protected boolean isSaveEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_brokerage_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {

    }

    @Override
    protected void putExtraParams(Map<String, Object> params) {

    }
}
