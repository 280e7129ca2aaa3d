/*
 * Span that draws its text in the feed keyword color without an underline; its onClick does
 * nothing. The color is looked up through the stored context each time the span is drawn.
 */
package com.pribevia.dispatcher.ui.span;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pribevia.dispatcher.R;

public class ContextClickSpan extends ClickableSpan {

    private Context context;


    public ContextClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.feed_item_content_keyword));// 设置文本颜色
        ds.setUnderlineText(false);// 设置下划线
    }
}
