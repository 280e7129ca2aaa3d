/*
 * Binds the browser screen's toolbar, web view and progress bar from a layout source into the
 * activity's package-visible fields, and clears them on unbind. Each view is looked up by id as
 * required and then cast, so a layout missing any of the three ids fails during bind with a
 * message naming the field.
 */
package com.pribevia.dispatcher.ui.activity.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class KMBrowserActivity$$ViewBinder<T extends KMBrowserActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field " +
                "'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mWvBrowser = (WebView) finder.castView(
                (View) finder.findRequiredView(source, R.id.wv_browser, "field 'mWvBrowser'"), R.id.wv_browser,
                "field 'mWvBrowser'");
        target.mProgressBar = (ProgressBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar,
                "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all three fields drops the activity's references to the views, so any code that
        // touches them after unbind sees null.
        target.mToolbar = null;
        target.mWvBrowser = null;
        target.mProgressBar = null;
    }
}
