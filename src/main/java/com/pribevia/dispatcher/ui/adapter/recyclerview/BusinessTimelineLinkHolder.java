/*
 * View holder for a link timeline item: the constructor inflates the link layout, and the matching
 * generated binder fills the annotated fields, so each field type must match the view class in the
 * layout.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.TouchTextView;

public class BusinessTimelineLinkHolder extends BaseBusinessTimelineHolder {
  @Bind(R.id.txt_date)
  TextView mTxtDate;
  @Bind(R.id.txt_msg)
  TouchTextView mTxtMsg;
  @Bind(R.id.img_photo)
  ImageView mImgPhoto;
  @Bind(R.id.txt_link_title)
  TextView mTxtLinkTitle;
  @Bind(R.id.txt_link_text)
  TextView mTxtLinkText;
  @Bind(R.id.view_content_bg)
  LinearLayout mViewContentBg;
  @Bind(R.id.view_link)
  LinearLayout mViewLink;

  public BusinessTimelineLinkHolder(ViewGroup parent) {
    // Passing parent with attachToRoot false gives the view the parent's layout params and leaves
    // attaching it to the RecyclerView.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_link_timeline, parent, false));
  }
}
