/*
 * Looks up the ten views of the official-news layout by id, stores them in the matching fields of
 * a ChatMsgRecvOfficialNewsViewHolder, and clears those fields again on unbind. Both methods call
 * the base binder first. The base holder's own views are therefore bound before these and released
 * before these are nulled.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvOfficialNewsViewHolder$$ViewBinder<T extends ChatMsgRecvOfficialNewsViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source. castView fails when the found view is not of the field's type. So a layout that
    // lacks any of these ids, or declares one with another widget type, breaks binding on this
    // line.
    target.mTvTimestamp = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_timestamp, "field \'mTvTimestamp\'"), R.id.tv_timestamp, "field \'mTvTimestamp\'");
    target.mTvOfficialTitleBig = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_official_title_big, "field \'mTvOfficialTitleBig\'"), R.id.tv_official_title_big, "field \'mTvOfficialTitleBig\'");
    target.mTvOfficialTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_official_time, "field \'mTvOfficialTime\'"), R.id.tv_official_time, "field \'mTvOfficialTime\'");
    target.mIvOfficialPicBig = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_official_pic_big, "field \'mIvOfficialPicBig\'"), R.id.iv_official_pic_big, "field \'mIvOfficialPicBig\'");
    target.mTvOfficialTitleBig2 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_official_title_big2, "field \'mTvOfficialTitleBig2\'"), R.id.tv_official_title_big2, "field \'mTvOfficialTitleBig2\'");
    target.mTvOfficialDescriptionBig = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_official_description_big, "field \'mTvOfficialDescriptionBig\'"), R.id.tv_official_description_big, "field \'mTvOfficialDescriptionBig\'");
    target.mTvReadAll = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_read_all, "field \'mTvReadAll\'"), R.id.tv_read_all, "field \'mTvReadAll\'");
    target.mViewBigMessage = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_big_message, "field \'mViewBigMessage\'"), R.id.view_big_message, "field \'mViewBigMessage\'");
    target.mViewSmallMessage = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_small_message, "field \'mViewSmallMessage\'"), R.id.view_small_message, "field \'mViewSmallMessage\'");
    // The id bubble_container feeds the field mViewBubble even though their names differ. Renaming
    // either one means editing this line and the @Bind on the field together.
    target.mViewBubble = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.bubble_container, "field \'mViewBubble\'"), R.id.bubble_container, "field \'mViewBubble\'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Each reference is set to null after super.unbind, so the holder keeps none of these views
    // once unbinding ends.
    target.mTvTimestamp = null;
    target.mTvOfficialTitleBig = null;
    target.mTvOfficialTime = null;
    target.mIvOfficialPicBig = null;
    target.mTvOfficialTitleBig2 = null;
    target.mTvOfficialDescriptionBig = null;
    target.mTvReadAll = null;
    target.mViewBigMessage = null;
    target.mViewSmallMessage = null;
    target.mViewBubble = null;
  }
}
