/*
 * A RecyclerView that logs every size change and, shortly after it is first sized or becomes
 * shorter at the same width, jumps to its last item.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import timber.log.Timber;

public class ConversationRecyclerView extends RecyclerView {
    public ConversationRecyclerView(Context context) {
        super(context);
    }

    public ConversationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Timber.d("onSizeChanged w = %1$d h = %2$d oldw = %3$d oldh = %4$d", w, h, oldw, oldh);
        // On first layout or when the height shrinks (keyboard shown), jump to the last item
        if((oldw == 0 && oldh == 0) || w == oldw && h < oldh) {
            // The adapter and its item count are read when the run fires 100 ms later; a missing
            // adapter or an empty list is skipped.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Adapter adapter = getAdapter();
                    if(adapter != null) {
                        int count = adapter.getItemCount();
                        if(count > 0) {
                            scrollToPosition(count - 1);
                        }
                    }
                }
            }, 100);
        }
    }
}
