/*
 * View holder for a normal timeline item that inflates the normal layout and toggles its photo and
 * message views. updatePhotos sets the visibility of the image, the photo strip, the count text
 * and the message from its flags.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.TouchTextView;

/**
 * normal layout
 */
public class BusinessTimelineNormalHolder extends BaseBusinessTimelineHolder {
  @Bind(R.id.txt_date)
  TextView mTxtDate;
  @Bind(R.id.img_photos)
  ImageView mImgPhotos;
  @Bind(R.id.view_photos)
  LinearLayout mViewPhotos;
  @Bind(R.id.txt_msg)
  TouchTextView mTxtMsg;
  @Bind(R.id.txt_photos_num)
  TextView mTxtPhotosNum;
  @Bind(R.id.view_content)
  RelativeLayout mViewContent;
  @Bind(R.id.view_content_bg)
  FrameLayout mViewContentBg;

  public BusinessTimelineNormalHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_normal_timeline, parent, false));
  }

  /**
   * Example: showPhoto true with showPhotoNum false hides the strip and the count and leaves the
   * count text untouched. showPhoto false hides all three photo views and ignores both
   * showPhotoNum and photoNum. The message is toggled by showMsg alone.
   */
  public void updatePhotos(boolean showPhoto, boolean showMsg, boolean showPhotoNum, String photoNum) {
    if (showPhoto) {
      mImgPhotos.setVisibility(View.VISIBLE);
      mViewPhotos.setVisibility(showPhotoNum ? View.VISIBLE : View.GONE);
      mTxtPhotosNum.setVisibility(showPhotoNum ? View.VISIBLE : View.GONE);
      if (showPhotoNum) mTxtPhotosNum.setText(photoNum);
    } else {
      mImgPhotos.setVisibility(View.GONE);
      mViewPhotos.setVisibility(View.GONE);
      mTxtPhotosNum.setVisibility(View.GONE);
    }
    mTxtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
  }
}
