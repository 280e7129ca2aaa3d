package com.pribevia.dispatcher.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;

/**
 * Banner that slides down into place and fades out. The text is set via setupView.
 */
public class ChatNoticeView extends FrameLayout {

    private TextView titleView;

    private ObjectAnimator showAnimator;

    private ObjectAnimator hideAnimator;

    public ChatNoticeView(Context context) {
        this(context, null);
    }

    public ChatNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_chat_notice, this);
        titleView = (TextView) root.findViewById(R.id.tv_title);

        // Slides from 500 px above its position down to 0 over 800 ms. The view becomes visible,
        // at full alpha, only when the animation starts.
        showAnimator = ObjectAnimator.ofFloat(this, "translationY", -500, 0).setDuration(800);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setAlpha(1);
                setVisibility(View.VISIBLE);
            }
        });

        // Fades alpha from 1 to 0 over 500 ms, then sets the view to GONE. Alpha is left at 0
        // until the next show sets it back to 1.
        hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(500);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
    }

    public void show() {
        showAnimator.start();
    }

    public void hide() {
        hideAnimator.start();
    }

    public void setupView(String text) {
        titleView.setText(text);
    }

}
