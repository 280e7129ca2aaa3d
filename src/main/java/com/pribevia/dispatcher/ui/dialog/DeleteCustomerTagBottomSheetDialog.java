/*
 * Bottom sheet asking to delete a customer tag, with a delete view and a cancel view. The
 * constructor stores the listener before it builds the content, and both views reach onClick
 * through the ButterKnife binding.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class DeleteCustomerTagBottomSheetDialog extends ExpandedBottomSheetDialog {

  private OnTagDeleteListener listener;

  public DeleteCustomerTagBottomSheetDialog(Context context, OnTagDeleteListener listener) {
    super(context);
    this.listener = listener;
    initView();
  }

  @SuppressLint("InflateParams") private void initView() {
    // Inflated without a parent, so the layout's own root params are dropped; setContentView is
    // given MATCH_PARENT width and WRAP_CONTENT height instead.
    View contentView = getLayoutInflater().inflate(R.layout.view_delete_shopping_tag, null);
    ButterKnife.bind(this, contentView);
    // add content
    setContentView(contentView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @OnClick({ R.id.view_delete_tag, R.id.view_cancel })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.view_delete_tag:
        // The sheet is dismissed before the listener runs, and the listener receives the tapped
        // delete view.
        dismiss();
        if (listener != null) {
          listener.onTagDeleted(v);
        }
        break;
      case R.id.view_cancel:
        dismiss();
        break;
    }
  }

  public interface OnTagDeleteListener {
    void onTagDeleted(View v);
  }
}
