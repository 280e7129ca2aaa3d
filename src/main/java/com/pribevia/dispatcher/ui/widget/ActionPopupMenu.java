/*
 * Builds a menu popup from a support MenuBuilder and a MenuPopupHelper bound to one anchor. Items
 * are added with inflate before show. Selections travel from the MenuBuilder callback to the
 * listener set here. The listener can be replaced at any time because the callback reads the field
 * on every selection. Gravity given at construction or later decides how the helper aligns the
 * popup against the anchor.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * A popup menu of a menu resource, anchored to a view like PopupMenu, that can also be shown at
 * an offset from the anchor (for example where the user pressed).
 */
public class ActionPopupMenu {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public ActionPopupMenu(Context context, View anchor) {
        this(context, anchor, Gravity.NO_GRAVITY);
    }

    public ActionPopupMenu(Context context, View anchor, int gravity) {
        this.context = context;
        menu = new MenuBuilder(context);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // With no listener the selection counts as not handled (false); otherwise the
                // listener's answer is returned.
                return listener != null && listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        popup = new MenuPopupHelper(context, menu, anchor);
        popup.setGravity(gravity);
    }

    public void inflate(int menuRes) {
        // Each call adds the resource's items to the same menu, so inflating twice leaves
        // duplicate entries.
        new SupportMenuInflater(context).inflate(menuRes, menu);
    }

    public void setGravity(int gravity) {
        popup.setGravity(gravity);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the menu xOffset and yOffset pixels from the anchor.
     */
    public void show(int xOffset, int yOffset) {
        popup.show(xOffset, yOffset);
    }
}
