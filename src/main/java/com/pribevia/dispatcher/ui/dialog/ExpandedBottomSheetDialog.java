/*
 * Shows a BottomSheetDialog and then forces its sheet into the expanded state. After super.show()
 * has put the content on screen, show looks up the design_bottom_sheet view once, caches it, and
 * posts the state change to that view.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.pribevia.dispatcher.R;

public class ExpandedBottomSheetDialog extends BottomSheetDialog {
    /**
     * Cached after the first successful lookup, so later show calls skip findViewById.
     */
    private View bottomSheet;

    public ExpandedBottomSheetDialog(@NonNull Context context) {
        // Passes 0 as the theme, leaving the choice of theme to BottomSheetDialog.
        this(context, 0);
    }

    public ExpandedBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        if (bottomSheet == null) {
            bottomSheet = findViewById(R.id.design_bottom_sheet);
        }

        if (bottomSheet != null) {
            // Posting delays the change until after the view's pending layout, when the behavior
            // attached to it can be fetched and expanded; the state check skips a sheet that is
            // already expanded.
            bottomSheet.post(new Runnable() {
                @Override
                public void run() {
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                    if (BottomSheetBehavior.STATE_EXPANDED != bottomSheetBehavior.getState()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        }
    }
}
