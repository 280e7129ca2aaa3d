/*
 * Is a focusable PopupWindow whose three buttons all report to one shared click listener, which
 * tells them apart by view id. Both slide animations move the content by its own height over 200
 * ms: showAnimation goes from fully below to in place, and hideAnimation does the reverse. close
 * only starts the hide animation; the window is dismissed and the animation cleared when it ends.
 * Calling dismiss directly therefore skips the slide.
 */
package com.pribevia.dispatcher.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.pribevia.dispatcher.R;

/**
 * The menu the add button of the messages tab slides up from the bottom: cashier, order, cancel.
 * The caller shows it and starts showAnimation on contentView; close slides it out before it is
 * dismissed.
 */
public class ConversationPopupMenu extends PopupWindow {

    public final View contentView;
    public final Animation showAnimation;
    private final Animation hideAnimation;

    public ConversationPopupMenu(Activity activity, View.OnClickListener clickListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_conversation_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView = getContentView();
        contentView.findViewById(R.id.btn_account).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_order).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        // A transparent background (color 0) lets the outside touches enabled next reach the
        // popup's dismiss handling.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        showAnimation = slide(1f, 0f);
        hideAnimation = slide(0f, 1f);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
                // Removes the finished hide animation from the view, so it is not still attached
                // when the popup is shown again.
                reset();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes 1f mean one full height of the content, so going from 1f to 0f
        // slides it up from just below its resting place; x stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200);
        return animation;
    }

    /**
     * Made ready before each show: no animation of an earlier show or close is left on the view.
     */
    public void prepare() {
        contentView.clearAnimation();
        // Visibility is restored in case the caller hid the view; the code here never hides it.
        contentView.setVisibility(View.VISIBLE);
    }

    public void reset() {
        contentView.clearAnimation();
    }

    public void close() {
        // Returns at once; dismissal waits for onAnimationEnd about 200 ms later, so the popup is
        // still showing during the slide.
        contentView.startAnimation(hideAnimation);
    }
}
