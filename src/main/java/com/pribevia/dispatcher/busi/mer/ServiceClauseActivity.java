/*
 * Shows the service terms as a remote web page inside a WebView, under a titled navigation bar
 * with a back button supplied by the base activity.
 */
package com.pribevia.dispatcher.busi.mer;

import android.os.Bundle;
import android.webkit.WebView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * 服务条款
 *
 */
public class ServiceClauseActivity extends BaseActivity2 {

    @ViewInject(id = R.id.webview)
    WebView mServiceClauseView;

    @Override
    protected int getContentLayoutResId() {
        // The base class inflates this layout, which must contain the webview id bound above.
        return R.layout.activity_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("服务条款");
        setBackButtonVisibility(true);
        mServiceClauseView.loadUrl("https://shop.example/releasenote/protocol.html");
    }
}
