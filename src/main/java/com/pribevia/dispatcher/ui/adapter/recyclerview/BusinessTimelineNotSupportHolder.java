/*
 * View holder for unsupported timeline items: it inflates a layout holding only a date and an
 * empty space.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineNotSupportHolder extends BaseBusinessTimelineHolder {
  @Bind(R.id.txt_date)
  TextView mTxtDate;
  @Bind(R.id.spc_empty)
  Space mSpcEmpty;

  public BusinessTimelineNotSupportHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_not_support_timeline, parent, false));
    // Binding here fills both fields from itemView as soon as the constructor returns.
    ButterKnife.bind(this, itemView);
  }
}
