/*
 * Makes a ListView report the full height of all its rows instead of a scrolling viewport. Only
 * measurement changes; the rest of the ListView behaviour is untouched.
 */
package com.pribevia.dispatcher.busi.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类描述：ListView全部显示
 */
public class ShowAllListview extends ListView {
    public ShowAllListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShowAllListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ShowAllListview(Context context) {
        super(context);
    }

    // 原理：重写onMeasure函数，并强制拉伸高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the measure spec can hold, because its top
        // two bits store the mode. With AT_MOST, ListView measures every row and reports their
        // total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
