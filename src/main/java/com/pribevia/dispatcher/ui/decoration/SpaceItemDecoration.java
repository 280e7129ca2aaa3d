/*
 * Adds horizontal spacing between items. The first adapter position gets the offset on both sides
 * and all others only on their right, so with offset 16 each gap and both ends of the list are 16
 * px wide.
 */
package com.pribevia.dispatcher.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public SpaceItemDecoration(int getOffset) {
        this.offset = getOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.set(offset, 0, offset, 0);
        else
            outRect.set(0, 0, offset, 0);
    }
}
