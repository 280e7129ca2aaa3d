/*
 * Assigns the section name text view and the top divider view of a section title by id. unbind
 * sets both back to null. A missing id makes findRequiredView fail with a message naming the
 * field.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class IndexerSectionViewHolder$$ViewBinder<T extends IndexerSectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTvSectionName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_section_name, "field 'mTvSectionName'"), R.id.tv_section_name, "field 'mTvSectionName'");
    target.mDividerTop = (View) finder.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
  }

  @Override
  public void unbind(T target) {
    target.mTvSectionName = null;
    target.mDividerTop = null;
  }
}
