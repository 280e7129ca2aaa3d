/*
 * A WebView that overlays a thin ProgressBar on its top edge to show page-load progress, hiding
 * the bar at 100. The constructor enables DOM storage, file access, app cache and JavaScript,
 * prefers cached content on API 19 and above, and appends app identifiers to the user agent.
 * PageClient keeps currentUrl up to date, sends "tel" links to the dialer and loads every other
 * link in this view. It also posts the page title on the default EventBus when a page finishes
 * loading.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.WebViewTitleEvent;
import com.pribevia.dispatcher.util.LogUtil;
import com.pribevia.dispatcher.util.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class ProgressWebView extends WebView
{
    private ProgressBar progressBar;
    public String currentUrl;

    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The bar is a child of the WebView, placed with AbsoluteLayout params at (0, 0), full
        // width and 5 pixels high.
        progressBar = new ProgressBar(context, null, R.attr.BtnStyle);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0);
        progressBar.setLayoutParams(params);
        addView(progressBar);
        setWebViewClient(new PageClient());
        setWebChromeClient(new ProgressChromeClient());
        requestFocus();
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings localWebSettings = getSettings();
        //支持本地存储
        localWebSettings.setDomStorageEnabled(true);
        //支持本地文件操作
        localWebSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 19)
        {
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before going to
            // the network.
            localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setJavaScriptEnabled(true);
        String ua = getSettings().getUserAgentString();
        // Appends the app name, version 5.6, a client id and version code 56 to the default user
        // agent string.
        String newUA = ua + String.format(Locale.CHINA, " AppName/SampleApp AppVer/%1$s ClientID/YOUR_CLIENT_ID AppVerCode/%2$d", "5.6", 56);
        getSettings().setUserAgentString(newUA);
    }

    /**
     * Moves the bar to the current scroll offset, so it stays at the visible top instead of
     * scrolling away with the content.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class PageClient extends WebViewClient
    {
        public PageClient()
        {
        }

        /**
         * Returning true tells the WebView not to handle the URL itself, because this method
         * handles it. URLs starting with "tel" go to PhoneUtils.dial, and all others, including
         * other schemes, are loaded in this view.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url != null)
            {
                String temp = url.substring(0, 3);
                if ("tel".equals(temp))
                {
                    Uri uri = Uri.parse(url);
                    PhoneUtils.dial(getContext(), uri);
                } else
                {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            LogUtil.log("onPageStarted");
            // currentUrl is public and set at each page start, so it names the page being loaded,
            // which may not have finished yet.
            currentUrl = url;
        }

        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            LogUtil.log("onPageFinished");

            // Subscribers receive the finished page's title.
            WebViewTitleEvent webViewTitleEvent = new WebViewTitleEvent();
            webViewTitleEvent.setTitle(view.getTitle());
            EventBus.getDefault().post(webViewTitleEvent);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Any SSL certificate error cancels the load.
            handler.cancel();
        }
    }

    public class ProgressChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // At 100 the bar hides; any lower value shows it again, so a new page load brings it
            // back.
            if (newProgress == 100)
                progressBar.setVisibility(GONE);
            else
            {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
