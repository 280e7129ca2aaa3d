/*
 * Makes smoothScrollToPosition use a LinearSmoothScroller built on each call, with the snap
 * preference and pixel offset given at construction. The same preference is returned for both
 * axes, and the orientation decides which one is used. The offset is added to every distance the
 * scroller computes for bringing the target into view.
 */
package com.pribevia.dispatcher.ui.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scrolls stop with the target item snapped to the start (-1),
 * the end (1) or wherever it first becomes fully visible (0), shifted by a fixed offset in pixels.
 */
public class SnapControlLinearLayoutManager extends LinearLayoutManager {
    private final int snapPreference;
    private final int snapOffset;

    public SnapControlLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int snapPreference, int snapOffset) {
        super(context, orientation, reverseLayout);
        this.snapPreference = snapPreference;
        this.snapOffset = snapOffset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return snapPreference;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return snapPreference;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The offset is added to the distance computed by LinearSmoothScroller's own rule,
                // e.g. a computed 300 with an offset of 20 gives 320.
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + snapOffset;
            }
        };
        // The state argument is not consulted; only the target position is passed on.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
