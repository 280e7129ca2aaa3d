/*
 * Section header row of the businessman list. It inflates the title layout against the parent
 * without attaching it, and exposes the section name text and two hot-area layouts, which the
 * matching view binder fills.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BaseViewHolder;

public class AtBusinessmanTitleHolder extends BaseViewHolder {

    @Bind(R.id.tv_section_name)
    TextView mTvSectionName;
    @Bind(R.id.view_hot_clickable)
    LinearLayout mViewHotClickable;
    @Bind(R.id.view_hot)
    LinearLayout mViewHot;

    public AtBusinessmanTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_title_at_businessman, parent, false));
    }
}
