package com.pribevia.dispatcher.ui.widget;

import android.content.Context;

/**
 * 滚动时更改文字颜色
 */
public class ScrollColorTitleView extends net.lucode.hackware.magicindicator.b.a.d.a_2 {
    //转折点（即字体变色的分界线）
    private float changePercent = 0.5f;

    public ScrollColorTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // While leaving, the color switches to b once leavePercent reaches changePercent; 0.5
        // switches at the midpoint.
        if (leavePercent >= changePercent) {
            setTextColor(b);

        } else {
            setTextColor(a);
        }
    }

    @Override
    public void b(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // This mirrors the leave case: an entering title switches to a at the same threshold.
        if (enterPercent >= changePercent) {
            setTextColor(a);
        } else {
            setTextColor(b);
        }
    }

    public float getChangePercent() {
        return changePercent;
    }

    /**
     * No range check. A value above 1 means the color never switches.
     */
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
