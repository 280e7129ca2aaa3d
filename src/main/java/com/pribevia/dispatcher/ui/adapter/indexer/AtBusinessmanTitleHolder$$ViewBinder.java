/*
 * Binds the section name text and the two hot-area layouts of an AtBusinessmanTitleHolder by id,
 * casting each view to its field's type, and clears all three fields in unbind. A missing id makes
 * findRequiredView fail with the quoted field name.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AtBusinessmanTitleHolder$$ViewBinder<T extends AtBusinessmanTitleHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_section_name, "field 'mTvSectionName'");
		// castView checks the view against the field type and reports the same field text if it
		// does not match.
		target.mTvSectionName = finder.castView(view, R.id.tv_section_name, "field 'mTvSectionName'");
		view = finder.findRequiredView(source, R.id.view_hot_clickable, "field 'mViewHotClickable'");
		target.mViewHotClickable = finder.castView(view, R.id.view_hot_clickable, "field 'mViewHotClickable'");
		view = finder.findRequiredView(source, R.id.view_hot, "field 'mViewHot'");
		target.mViewHot = finder.castView(view, R.id.view_hot, "field 'mViewHot'");
	}

	@Override
	public void unbind(T target) {
		target.mTvSectionName = null;
		target.mViewHotClickable = null;
		target.mViewHot = null;
	}
}
