/*
 * Binds the single LinearLayout that holds the template content rows into a
 * ChatMsgRecvTplContentViewHolder, on top of the base receive binder, and nulls it on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvTplContentViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRecvTplContentViewHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings come first; the container id must exist in the layout or findRequiredView
    // throws.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.view_tpl_content, "field 'mViewTplContent'");
    target.mViewTplContent = finder.castView(view, R.id.view_tpl_content, "field 'mViewTplContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mViewTplContent = null;
  }
}
