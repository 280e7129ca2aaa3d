/*
 * Base for screens that inflate the layout a subclass names in getContentLayoutResId during
 * onCreate. It adds helpers for the title, the action bar's Up button and short toasts, and makes
 * the Up button finish the screen.
 */
package com.pribevia.dispatcher.common.base;

import android.os.Bundle;
import android.widget.Toast;

import com.pribevia.dispatcher.viewhelper.FinalActivity;

/**
 * A screen of the other version with a title bar: its content is the layout of
 * getContentLayoutResId, and the bar's back button closes it.
 */
public abstract class BaseActivity2 extends FinalActivity {

    protected abstract int getContentLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResId());
    }

    public void setNavigationTitle(String title) {
        setTitle(title);
    }

    public void setBackButtonVisibility(boolean visible) {
        // Needs the theme to supply a support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whatever screen lies below in the back stack rather than to a
        // declared parent; returning true marks Up as handled.
        finish();
        return true;
    }
}
