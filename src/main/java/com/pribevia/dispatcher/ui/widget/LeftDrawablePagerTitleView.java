/*
 * Pager tab title for the MagicIndicator common navigator, with an icon left of the text. During a
 * swipe, onEnter and onLeave switch the text color and icon between the selected and normal pair
 * when the transition crosses threshold. onSelected and onDeselected set only the text color. The
 * colors and icon resources come from the setters and stay 0 until set.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 带左图片标准Pager标题
 */
public class LeftDrawablePagerTitleView extends FrameLayout implements IPagerTitleView {

    @Bind(R.id.iv)
    ImageView mIv;
    @Bind(R.id.tv)
    TextView mTv;

    protected int selectedColor;
    protected int normalColor;
    /**
     * 切换颜色与图标的临界值
     */
    private float threshold = 0.5f;
    private int normalDrawableLeft;
    private int selectedDrawableLeft;
    /**
     * 当前显示的图标资源
     */
    private int currentDrawableRes;

    /**
     * This is the only constructor; it inflates the title layout into this view and binds mIv and
     * mTv before any setter can use them.
     */
    public LeftDrawablePagerTitleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Skips setImageResource when the same resource is already shown; while nothing has been set
     * yet (currentDrawableRes is 0), the call always goes through.
     */
    private void updateDrawable(int res) {
        if (currentDrawableRes == 0 || currentDrawableRes != res) {
            mIv.setImageResource(res);
            currentDrawableRes = res;
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_left_drawable_pager_title_view, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTv.setTextColor(selectedColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Example: a leavePercent of 0.7 is past 0.5, so the leaving tab already shows the normal
        // color and icon, while at 0.3 it still looks selected.
        if (leavePercent >= threshold) {
            mTv.setTextColor(normalColor);
            updateDrawable(normalDrawableLeft);
        } else {
            mTv.setTextColor(selectedColor);
            updateDrawable(selectedDrawableLeft);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTv.setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirrors onLeave: at an enterPercent of 0.5 or more, the entering tab takes the selected
        // color and icon.
        if (enterPercent >= threshold) {
            mTv.setTextColor(selectedColor);
            updateDrawable(selectedDrawableLeft);
        } else {
            mTv.setTextColor(normalColor);
            updateDrawable(normalDrawableLeft);
        }
    }

    public void setTextSize(int unit, int size) {
        mTv.setTextSize(unit, size);
    }

    /**
     * Sets the normal-state icon; the selected icon comes from setSelectedDrawableLeft.
     */
    public void setDrawableLeft(int drawableLeft) {
        this.normalDrawableLeft = drawableLeft;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedDrawableLeft(int selectedDrawableLeft) {
        this.selectedDrawableLeft = selectedDrawableLeft;
    }

    public void setText(CharSequence text0) {
        mTv.setText(text0);
    }
}
