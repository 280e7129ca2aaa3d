/*
 * View holder for a video timeline item: it inflates the video layout without attaching it, and
 * the generated video binder fills the four annotated fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.TouchTextView;

public class BusinessTimelineVideoHolder extends BaseBusinessTimelineHolder {
  @Bind(R.id.txt_date)
  TextView mTxtDate;
  @Bind(R.id.txt_msg)
  TouchTextView mTxtMsg;
  /**
   * Declared as ConstraintLayout, so the view with this id in the video layout must be one, or the
   * binder's cast fails.
   */
  @Bind(R.id.view_content)
  ConstraintLayout mViewContent;
  @Bind(R.id.img_video)
  ImageView mImgVideo;

  public BusinessTimelineVideoHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_video_timeline, parent, false));
  }
}
