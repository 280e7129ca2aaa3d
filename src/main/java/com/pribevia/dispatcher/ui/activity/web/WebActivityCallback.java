package com.pribevia.dispatcher.ui.activity.web;

/**
 * 内置浏览器回调接口
 */
public interface WebActivityCallback {
    /**
     * web page url change callback
     * @param newURL    new url
     */
    void onUrlChanged(String newURL);
}
