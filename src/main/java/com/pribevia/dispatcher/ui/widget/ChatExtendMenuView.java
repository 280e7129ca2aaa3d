/*
 * Rebuilds a row of icon-and-label buttons from a list of item descriptors and reports each tap as
 * the descriptor's id together with the tapped view. setItems can be called repeatedly; each call
 * replaces all earlier buttons and their listeners.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The panel under the chat input with one entry per extend-menu item (camera, photos, goods, red
 * packet). A tap reports the item's id.
 */
public class ChatExtendMenuView extends LinearLayout {

    public ChatExtendMenuView(Context context) {
        super(context);
    }

    public ChatExtendMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<MenuItem2> items, final MenuItemClickListener listener) {
        // Earlier buttons are dropped, so a second call does not append to the first set.
        removeAllViews();
        for (final MenuItem2 item : items) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item.name);
            itemView.setGravity(Gravity.CENTER);
            // The icon resource goes in the top slot, above the label; 0 in the other slots means
            // no drawable there.
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is captured per setItems call; a null listener leaves the
                        // buttons inert.
                        listener.onItemClick(item.id, v);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally, e.g. four items each get a quarter of
            // the width.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public static class MenuItem2 {
        public final int id;
        public final String name;
        public final int iconRes;

        public MenuItem2(int id, String name, int iconRes) {
            this.id = id;
            this.name = name;
            this.iconRes = iconRes;
        }
    }

    public interface MenuItemClickListener {
        void onItemClick(int id, View itemView);
    }
}
