/*
 * Holder base that can show a load-more footer under its item. bindLoadState uses the adapter's
 * item count and load state to decide whether this position gets the footer. It inflates the stub
 * into a StatefulLayout the first time it is needed and reuses it after that.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class BaseLoadingRecyclerViewHolder extends BaseViewHolder {

    @Bind(R.id.stub_load_more)
    ViewStub mStubLoadMore;

    private StatefulLayout statefulLayout;

    BaseLoadingRecyclerViewHolder(View view) {
        super(view);
    }

    // Shows the load-more footer on the last item: state 1 loading, 2 error with retry, otherwise content
    void bindLoadState(int position, LoadStateAdapter adapter, View.OnClickListener clickListener) {
        int itemCount = adapter.getItemCount();
        // Example: with 15 items only position 14 shows the footer; with 9 items, or with load
        // state 0, no position does.
        if (position == itemCount - 1
                && itemCount >= 10
                && adapter.getLoadState() != 0) {
            if (statefulLayout == null) {
                statefulLayout = (StatefulLayout) mStubLoadMore.inflate();
            }
            statefulLayout.setVisibility(View.VISIBLE);
            if (adapter.getLoadState() == 1) {
                statefulLayout.showProgress();
            } else if (adapter.getLoadState() == 2) {
                statefulLayout.showEmpty();
                statefulLayout.getEmptyView().setOnClickListener(clickListener);
            } else {
                statefulLayout.showContent();
            }
        } else {
            // Holders are recycled, so a holder that showed the footer at the last position must
            // hide it when it is rebound elsewhere.
            if (statefulLayout != null) {
                statefulLayout.setVisibility(View.GONE);
            }
        }
    }
}
