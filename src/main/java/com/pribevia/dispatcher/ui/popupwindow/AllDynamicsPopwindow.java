/*
 * Builds and shows a full-width popup list of message kinds and reports the picked row to a
 * DynamicsTabListener. The titles are read once from a string array in the constructor. Every call
 * to showBelow builds a new LinearLayout of TextView rows and a new PopupWindow, replacing the
 * stored popup that isPopupShowing and dismissPopup act on. The optional arrow view is touched
 * only when the popup is dismissed, when it is reset to the down arrow.
 */
package com.pribevia.dispatcher.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.DisplayUtils;

/**
 * The drop-down of the feed messages screen: one row per kind of message (the titles of
 * R.array.business_feed_messages_notify_title, in the order of the notify types). Picking a row
 * reports its position and title; the arrow next to the screen title flips back when it closes.
 */
public class AllDynamicsPopwindow {

    public interface DynamicsTabListener {
        void onDynamicSelected(int position, String title);
    }

    private final Activity activity;
    private final View parent;
    private final DynamicsTabListener listener;
    private final String[] titles;
    /**
     * Null until the first showBelow, which is why both methods below check it.
     */
    private PopupWindow popup;
    /**
     * Optional; while it is null, a dismissal changes nothing else.
     */
    private ImageView arrowView;

    public AllDynamicsPopwindow(Activity activity, View parent, DynamicsTabListener listener) {
        this.activity = activity;
        this.parent = parent;
        this.listener = listener;
        this.titles = activity.getResources().getStringArray(R.array.business_feed_messages_notify_title);
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Opens the list offsetY pixels below the top of the window, the row of selectedIndex marked.
     */
    public void showBelow(View anchor, float offsetY, int selectedIndex) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        // 12dp converted to pixels for the current density, applied on all four sides of each row.
        int padding = DisplayUtils.dpToPxRounded(12.0F, activity);
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so that each row's click handler keeps its own index.
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(titles[i]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            // Only the row at selectedIndex gets the accent color; an index outside the array,
            // such as -1, marks no row.
            row.setTextColor(ContextCompat.getColor(activity, i == selectedIndex ? R.color.colorAccent : R.color.textColorPrimary));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The handler does not dismiss the popup itself; it only passes the
                        // position and its title on.
                        listener.onDynamicSelected(position, titles[position]);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The popup is focusable, so it takes touches and the back key, and the back key closes
        // it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A half-transparent black background behind the rows; together with outside touch it lets
        // a tap outside the list dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popup.setOutsideTouchable(true);
        // Every dismissal, whether by dismissPopup, the back key or an outside tap, resets the
        // arrow to the down icon.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrowView != null) {
                    arrowView.setBackgroundResource(R.drawable.ic_arrow_down);
                }
            }
        });
        // Placed with Gravity.TOP in the window of parent, offsetY pixels down with no horizontal
        // shift. The cast truncates, e.g. 120.7 becomes 120.
        popup.showAtLocation(parent, Gravity.TOP, 0, (int) offsetY);
    }
}
