/*
 * Builds on BaseActivity2 by keeping the root view of the inflated content layout in
 * rootContentView, for subclasses to add views to.
 */
package com.pribevia.dispatcher.common.base;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A BaseActivity2 that adds views to its content: rootContentView is the root of the content
 * layout.
 */
public abstract class BaseActivity extends BaseActivity2 {

    protected ViewGroup rootContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the content view; before that the content frame
        // has no child and getChildAt(0) gives null.
        rootContentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }
}
