/*
 * Shows the signed-in user's shop page in a web view, titled with the shop name. The page is
 * opened with a POST of the shop id to the shop URL taken from AccountManager's user info.
 * Downloads started in the page are passed to another app with ACTION_VIEW. The back control steps
 * through web history before leaving the screen, and the close control finishes it at once.
 */
package com.pribevia.dispatcher.activity;

import a.a.a.a.p.f;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ProgressWebView;

@Deprecated
public class ShowMyShopActivity extends BaseActivity2 implements View.OnClickListener {


    @ViewInject(click = "onClick", id = R.id.webview_back)
    TextView mWebviewBackView;
    @ViewInject(click = "onClick", id = R.id.webview_close)
    ImageView mWebviewCloseView;
    @ViewInject(id = R.id.shop_detail_webview)
    ProgressWebView mShopWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes a signed-in user with a shop: getShop() is dereferenced here without a check.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        String shopName = userInfo.getShop().getShopName();
        String shopUrl = userInfo.getShop().getShopUrl();

        setNavigationTitle(shopName);
        mWebviewBackView.setVisibility(View.VISIBLE);
        mWebviewCloseView.setVisibility(View.VISIBLE);

        mShopWebView.getSettings().setJavaScriptEnabled(true);
        mShopWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https download URLs are passed on. Other schemes, or a null URL,
                // are ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });


        // 以店铺id作为参数，POST到店铺页面
        String param1 = "store_id=" + AccountManager.getInstance().getUserInfo(this).getShop().getShopId();
        // postUrl sends the bytes returned by f.a as the body of a POST to shopUrl.
        mShopWebView.postUrl(shopUrl, f.a(param1, "base64"));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.webview_back:
                // Goes back through the page history first, and leaves the screen only when there
                // is no earlier page.
                if (mShopWebView.canGoBack()) {
                    mShopWebView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.webview_close:
                // Close skips the history and finishes the screen directly.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_show_my_shop;
    }


    @Override
    protected void onStop() {
        // Adds nothing to the base onStop behaviour.
        super.onStop();
    }

}
