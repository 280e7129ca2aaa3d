package com.pribevia.dispatcher.ui.widget;

import android.content.Context;

/**
 * 滚动时更改文字颜色
 */
public class ScrollColorTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView {
    //转折点（即字体变色的分界线）
    private float changePercent = 0.5f;

    public ScrollColorTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // While leaving, the color switches to the normal one once leavePercent reaches
        // changePercent; 0.5 switches at the midpoint.
        if (leavePercent >= changePercent) {
            setTextColor(mNormalColor);

        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // This mirrors the leave case: an entering title switches to the selected color at the
        // same threshold.
        if (enterPercent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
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
