/*
 * Connects a ChatMenuView to its inflated layout: bind looks up the input menu, the extend menu
 * and the extend menu container by id, casts each one and assigns it to the target's field; unbind
 * sets those three fields back to null.
 */
package com.pribevia.dispatcher.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMenuView$$ViewBinder<T extends ChatMenuView> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error instead of returning null, so the layout must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.input_menu, "field 'mInputMenu'");
    target.mInputMenu = finder.castView(view, R.id.input_menu, "field 'mInputMenu'");
    view = finder.findRequiredView(source, R.id.extend_menu, "field 'mExtendMenu'");
    target.mExtendMenu = finder.castView(view, R.id.extend_menu, "field 'mExtendMenu'");
    view = finder.findRequiredView(source, R.id.extend_menu_container, "field 'mExtendMenuContainer'");
    target.mExtendMenuContainer = finder.castView(view, R.id.extend_menu_container, "field 'mExtendMenuContainer'");
  }

  @Override 
  public void unbind(T target) {
    target.mInputMenu = null;
    target.mExtendMenu = null;
    target.mExtendMenuContainer = null;
  }
}
