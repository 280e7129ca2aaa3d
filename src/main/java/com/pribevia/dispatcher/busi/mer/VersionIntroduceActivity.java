/*
 * Shows release notes from a remote page in a WebView whose settings fit the page to the screen,
 * under a titled navigation bar with a back button.
 */
package com.pribevia.dispatcher.busi.mer;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * 版本介绍
 *
 */
public class VersionIntroduceActivity extends BaseActivity2 {

    @ViewInject(id = R.id.version_info)
    WebView mVersionInfo;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_version_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("版本介绍");
        setBackButtonVisibility(true);
        WebSettings webSettings = mVersionInfo.getSettings();
        // The narrow-columns algorithm re-wraps text columns to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The wide viewport honours the page's viewport meta tag, and overview mode zooms out so
        // the full page width fits the screen on load.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mVersionInfo.loadUrl("http://shop.example/releasenote/index.html");
    }
}
