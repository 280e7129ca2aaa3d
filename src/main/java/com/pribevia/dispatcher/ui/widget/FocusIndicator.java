/*
 * Animates a focus icon through three states held in focusState: 0 is cleared, 1 is grown to 1.5
 * times its size over 300 ms, and 2 is shrinking back to normal size over 200 ms. When the shrink
 * ends, ScheduleClearRunnable posts ClearDrawableRunnable 200 ms later, which removes the image
 * and returns to state 0. Each method acts only from its expected state, so repeated calls do
 * nothing until the cycle completes, while reset ends the cycle at any point.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pribevia.dispatcher.R;

/**
 * 对焦指示View
 */

public class FocusIndicator extends AppCompatImageView {

    private Runnable clearRunnable = new ClearDrawableRunnable();

    private Runnable scheduleClearRunnable = new ScheduleClearRunnable();

    private int focusState;

    public FocusIndicator(Context context) {
        super(context);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void expandFocus() {
        if (focusState == 0) {
            setImageResource(R.drawable.ic_camera_focus_white_24dp);
            this.animate().withLayer().setDuration(300)
                    .scaleX(1.5f).scaleY(1.5f);
            focusState = 1;
        }
    }

    public void shrinkAndScheduleClear() {
        if (focusState == 1) {
            setImageResource(R.drawable.ic_camera_focus_white_24dp);
            this.animate().withLayer().setDuration(200)
                    .scaleX(1f).scaleY(1f).withEndAction(scheduleClearRunnable);
            focusState = 2;
        }
    }

    public void shrinkFocus() {
        if (focusState == 1) {
            setImageResource(R.drawable.ic_camera_focus_white_24dp);
            this.animate().withLayer().setDuration(200)
                    .scaleX(1f).scaleY(1f).withEndAction(scheduleClearRunnable);
            focusState = 2;
        }
    }

    /**
     * Cancels the running animation and any pending clear, clears the image at once and restores
     * scale 1, which leaves focusState at 0.
     */
    public void reset() {
        this.animate().cancel();
        removeCallbacks(clearRunnable);
        clearRunnable.run();
        setScaleX(1f);
        setScaleY(1f);
    }

    private class ClearDrawableRunnable implements Runnable {
        @Override
        public void run() {
            FocusIndicator.this.setImageDrawable(null);
            FocusIndicator.this.focusState = 0;
        }
    }

    private class ScheduleClearRunnable implements Runnable {
        @Override
        public void run() {
            postDelayed(clearRunnable, 200);
        }
    }
}
