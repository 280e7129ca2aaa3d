/*
 * Base timeline holder holding an empty spacer view and the load-more ViewStub. statefulLayout is
 * never set here, so it stays null unless subclass code assigns it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

//only view, no extra logic
public class BaseBusinessTimelineHolder extends BaseViewHolder {
    @Bind(R.id.spc_empty)
    View mSpcEmpty;
    @Bind(R.id.stub_load_more)
    ViewStub mStubLoadMore;

    StatefulLayout statefulLayout;

    BaseBusinessTimelineHolder(View view) {
        super(view);
    }
}
