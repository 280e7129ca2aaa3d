/*
 * Span that marks a user name in feed text with the keyword color and no underline, and on tap
 * passes the stored userId to an optional listener.
 */
package com.pribevia.dispatcher.ui.span;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pribevia.dispatcher.R;

public class UserClickSpan extends ClickableSpan {

    private Context context;
    /**
     * Public, so code holding the span can read which user it points to.
     */
    public long userId;
    private OnUserClickListener listener;

    public UserClickSpan(Context context, long userId, OnUserClickListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With a null listener a tap does nothing.
        if (listener != null) {
            listener.onUserClick(userId);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.feed_item_content_keyword));// 设置文本颜色
        ds.setUnderlineText(false);// 设置下划线
    }


    public interface OnUserClickListener {

        void onUserClick(long userId);


    }


}
