/*
 * Base feed holder carrying the top spacer view and the load-more ViewStub. statefulLayout is not
 * set here and stays null until subclass code assigns it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

//only view, no extra logic
public class BaseBusinessFeedHolder extends BaseViewHolder {
    @Bind(R.id.view_space_top)
    View mViewDivider;
    @Bind(R.id.stub_load_more)
    ViewStub mStubLoadMore;

    StatefulLayout statefulLayout;

    BaseBusinessFeedHolder(View view) {
        super(view);
    }
}
