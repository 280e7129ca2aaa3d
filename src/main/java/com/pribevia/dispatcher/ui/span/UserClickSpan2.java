/*
 * Span that draws its text in the business card name color without an underline and does nothing
 * when tapped; the color is resolved through the stored context at each draw.
 */
package com.pribevia.dispatcher.ui.span;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pribevia.dispatcher.R;

public class UserClickSpan2 extends ClickableSpan {

    private Context context;


    public UserClickSpan2(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.color_business_card_at_name));// 设置文本颜色
        ds.setUnderlineText(false);// 设置下划线
    }


}
