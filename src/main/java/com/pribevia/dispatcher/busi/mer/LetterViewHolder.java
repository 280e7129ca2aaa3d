/*
 * Binds a String list to rows showing one group letter each. initViewHoler looks up the TextView,
 * and setViewHolerValues writes the entry at the given position into it.
 */
package com.pribevia.dispatcher.busi.mer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;

import java.util.List;

public class LetterViewHolder extends BaseAdapterViewHolder<String> {
    TextView letterView;

    public LetterViewHolder(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View view) {
        letterView = (TextView) view.findViewById(R.id.city_list_group_letter);
    }

    @Override
    public void setViewHolerValues(int position, View view) {
        // Uses the field set by initViewHoler, so it must run after that method for the same view.
        letterView.setText(list.get(position));
    }
}
