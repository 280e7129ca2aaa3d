/*
 * Connects a ChatInputMenuView to its inflated layout. bind looks up the message field, the add
 * button and the send button by id in source, and casts each one into the matching field on
 * target. It then gives each of the three a debouncing click listener that passes the clicked view
 * to target.onViewClicked. unbind sets the three fields back to null.
 */
package com.pribevia.dispatcher.ui.widget;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class ChatInputMenuView$$ViewBinder<T extends ChatInputMenuView> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_message, "field 'mEdtMessage' and method 'onViewClicked'");
    target.mEdtMessage = finder.castView(view, R.id.edt_message, "field 'mEdtMessage'");
    // All three views share one handler, onViewClicked, which branches on the view id; the
    // debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mEdtMessage = null;
    target.mBtnAdd = null;
    target.mBtnSend = null;
  }
}
