/*
 * Draws a ring split into a completed arc and a remaining arc, with a number and an optional
 * suffix centered inside it. Attributes set the text sizes, stroke widths and colors at
 * construction, and setProgress turns a progress and max pair into sweep angles and makes the
 * progress the number text. onMeasure fits the ring into the smaller of the padded width and
 * height. It then shrinks the number text until number plus suffix fit the inner width, which also
 * fixes the text positions that onDraw reads. Progress and text-size changes rerun that fitting
 * and post a redraw, but only once a size has been measured.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.RandomColor;

public class CustomerStatisticsTodayView extends View {

    /**
     * 完成部分的旋转角度
     */
    private float completeSweepAngle;
    private Paint drawPaint;
    /**
     * 剩余旋转角的起始角度
     */
    private float remainStartAngle;
    /**
     * 剩余旋转角的旋转角度
     */
    private float remainSweepAngle;
    private Paint shadowPaint;
    private float arcWidth;
    private float arcHeight;
    private PointF circleCenter = new PointF();
    private RectF completeOval = new RectF();
    private RectF remainOval = new RectF();
    /**
     * Angles follow Canvas.drawArc, which measures clockwise from three o'clock, so -90 starts the
     * completed arc at twelve o'clock.
     */
    private float startAngle = -90f;
    private float centerRadius;
    private float completeStrokeWidth;
    private float remainStrokeWidth;
    private int completeStrokeColor;
    private int remainStrokeColor;
    private TextPaint textPaint;
    private float numberTextSize;
    private float suffixTextSize;
    private String numberText = "";
    private String suffixText = "";
    private PointF numberPos = new PointF();
    private PointF suffixPos = new PointF();

    private int contentWidth;
    private int contentHeight;
    private float numberTextWidth;
    private float numberTextBottom;
    private float suffixTextWidth;
    private float suffixTextBottom;
    /**
     * Starts at 1 so updateAngles can divide before setProgress is ever called; setProgress later
     * replaces values of zero or less with 100.
     */
    private int max = 1;
    private int progress;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set in parseAttributes to 12 dp in pixels; the two text-size setters clamp to it.
     */
    private float minTextSize;

    public CustomerStatisticsTodayView(Context context) {
        this(context, null);
    }

    public CustomerStatisticsTodayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerStatisticsTodayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs, defStyleAttr);
    }

    private void updateAngles() {
        // Integer math, truncated before conversion to float: progress 3 of max 8 gives 1080 / 8 =
        // 135 degrees, and progress 1 of max 7 gives 51 rather than 51.43. A progress above max
        // gives a sweep over 360 and a remaining sweep below zero.
        completeSweepAngle = progress * 360 / max;
        // The remaining arc starts where the completed arc ends, so the two sweeps together always
        // add up to 360 degrees.
        remainStartAngle = startAngle + completeSweepAngle;
        remainSweepAngle = 360 - completeSweepAngle;
    }

    private void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes missing from XML fall back to the defaults given below; the TypedArray is
        // recycled once the last value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerStatisticsTodayView, defStyleAttr, 0);

        numberText = typedArray.getString(R.styleable.CustomerStatisticsTodayView_cst_numberText);
        if (numberText == null) {
            numberText = "0";
        }
        suffixText = typedArray.getString(R.styleable.CustomerStatisticsTodayView_cst_suffixText);
        if (suffixText == null) {
            suffixText = "";
        }

        numberTextSize = typedArray.getDimension(R.styleable.CustomerStatisticsTodayView_cst_numberTextSize,
                DisplayUtils.spToPx(12, context));
        suffixTextSize = typedArray.getDimension(R.styleable.CustomerStatisticsTodayView_cst_suffixTextSize,
                DisplayUtils.spToPx(12, context));

        completeStrokeWidth = typedArray.getDimension(R.styleable.CustomerStatisticsTodayView_cst_completeStrokeWidth,
                DisplayUtils.dpToPx(10, context));
        remainStrokeWidth = typedArray.getDimension(R.styleable.CustomerStatisticsTodayView_cst_remainStrokeWidth,
                DisplayUtils.dpToPx(8, context));

        // Without a color attribute, each arc's color is picked by RandomColor.nextColor() instead
        // of being fixed.
        completeStrokeColor = typedArray.getColor(R.styleable.CustomerStatisticsTodayView_cst_completeStrokeColor,
                RandomColor.nextColor());
        remainStrokeColor = typedArray.getColor(R.styleable.CustomerStatisticsTodayView_cst_remainStrokeColor,
                RandomColor.nextColor());

        typedArray.recycle();

        // Uses the initial progress 0 and max 1, which gives no completed sweep and a full
        // 360-degree remaining arc from the top.
        updateAngles();

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xFFFFFFFF);
        shadowPaint.setStyle(Paint.Style.STROKE);
        // Editor previews (isInEditMode) draw the white underlay without the gray shadow and the
        // corner effect.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(7.5f,0,0,ContextCompat.getColor(getContext(),R.color.colorGrayTertiary));
            shadowPaint.setPathEffect(new CornerPathEffect(5));
        }
        // Uses a software layer because setShadowLayer on shapes, not only on text, is drawn only
        // without hardware acceleration on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.density = getResources().getDisplayMetrics().density;
        // This is 12 times the display density, that is 12 dp in pixels; a density of 2 gives 24
        // px.
        minTextSize = 12 * textPaint.density;
    }

    private void scheduleRedraw() {
        // fitNumberText returns false before the first measure pass, and then nothing is posted,
        // since onMeasure fits the text itself.
        if (fitNumberText()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 10);
        }
    }

    /**
     * Shrinks numberTextSize in steps of one scaled-density unit (about 1 sp) until number plus
     * suffix fit in arcWidth, then recomputes the text positions. Example: with arcWidth 160 and
     * widths 150 and 30, the sum of 180 is too wide, so the size drops until the sum is at most
     * 160. The loop also stops after the step that takes the number below the suffix size, and in
     * that case the text can stay wider than arcWidth.
     */
    private boolean fitNumberText() {
        if (arcWidth <= 0) {
            return false;
        }
        // Both texts are measured once at their current sizes; inside the loop only the number is
        // remeasured, because only its size changes.
        measureTexts();
        float decrement = 1 * getResources().getDisplayMetrics().scaledDensity;
        float totalTextWidth = numberTextWidth + suffixTextWidth;
        while (totalTextWidth > arcWidth) {
            numberTextSize -= decrement;
            measureNumberText();
            totalTextWidth = numberTextWidth + suffixTextWidth;
            if (numberTextSize < suffixTextSize) {
                break;
            }
        }
        layoutTexts();
        return true;
    }

    private void measureTexts() {
        measureNumberText();
        measureSuffixText();
    }

    private void measureNumberText() {
        textPaint.setTextSize(numberTextSize);
        numberTextWidth = textPaint.measureText(numberText);
        // The font's bottom metric lies below the baseline and is positive; layoutTexts adds it to
        // the center y to place the baseline.
        numberTextBottom = textPaint.getFontMetrics().bottom;
    }

    /**
     * Centers number and suffix as one run on the ring's center; the suffix starts where the
     * number ends and shares its baseline. Example: center x 100 with widths 60 and 20 puts the
     * number at x 60 and the suffix at x 120.
     */
    private void layoutTexts() {
        numberPos.x = completeOval.centerX() - (numberTextWidth + suffixTextWidth) / 2;
        numberPos.y = completeOval.centerY() + numberTextBottom;
        suffixPos.x = numberPos.x + numberTextWidth;
        suffixPos.y = numberPos.y;
    }

    private void measureSuffixText() {
        textPaint.setTextSize(suffixTextSize);
        suffixTextWidth = textPaint.measureText(suffixText);
        suffixTextBottom = textPaint.getFontMetrics().bottom;
    }

    /**
     * A max of zero or below becomes 100 so updateAngles never divides by zero; the number text
     * shows the raw progress, not a percentage.
     */
    public void setProgress(int max, int progress) {
        this.max = max;
        if (max <= 0) {
            this.max = 100;
        }
        this.progress = progress;
        numberText = String.valueOf(progress);
        updateAngles();
        scheduleRedraw();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public int getCompleteStrokeColor() {
        return completeStrokeColor;
    }

    public float getCompleteStrokeWidth() {
        return completeStrokeWidth;
    }

    public float getNumberTextSize() {
        return numberTextSize;
    }

    public int getRemainStrokeColor() {
        return remainStrokeColor;
    }

    public float getRemainStrokeWidth() {
        return remainStrokeWidth;
    }

    public float getSuffixTextSize() {
        return suffixTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first pass draws both arcs in white with the gray shadow. The colored arcs drawn
        // next on the same ovals cover the white, so only the shadow around them stays visible.
        shadowPaint.setStrokeWidth(completeStrokeWidth);
        canvas.drawArc(completeOval, startAngle, completeSweepAngle, false, shadowPaint);
        shadowPaint.setStrokeWidth(remainStrokeWidth);
        canvas.drawArc(remainOval, remainStartAngle, remainSweepAngle, false, shadowPaint);

        drawPaint.reset();

        drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawPaint.setAntiAlias(true);
        drawPaint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(circleCenter.x, circleCenter.y, centerRadius, drawPaint);

        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(completeStrokeWidth);
        drawPaint.setColor(completeStrokeColor);
        canvas.drawArc(completeOval, startAngle, completeSweepAngle, false, drawPaint);
        drawPaint.setStrokeWidth(remainStrokeWidth);
        drawPaint.setColor(remainStrokeColor);
        canvas.drawArc(remainOval, remainStartAngle, remainSweepAngle, false, drawPaint);

        // Number and suffix are drawn in the completed arc's color; the sizes are set again
        // because measuring left the paint at whichever size was used last.
        textPaint.setColor(completeStrokeColor);
        textPaint.setTextSize(numberTextSize);
        canvas.drawText(numberText, numberPos.x, numberPos.y, textPaint);
        if (!TextUtils.isEmpty(suffixText)) {
            textPaint.setTextSize(suffixTextSize);
            canvas.drawText(suffixText, suffixPos.x, suffixPos.y, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        contentWidth = viewWidth - paddingLeft - paddingRight;
        contentHeight = viewHeight - paddingTop - paddingBottom;

        // The ring fits a square of the smaller content side. Example: content of 200 by 240 gives
        // min 200 and centerRadius 100.
        int min = Math.min(contentWidth, contentHeight);
        centerRadius = min / 2;
        circleCenter.set(centerRadius, centerRadius);

        // Both ovals are inset by the wider stroke on every side, so the strokes stay inside the
        // view. With strokes 10 and 8 and no padding, the example above spans 10 to 190.
        float max = Math.max(completeStrokeWidth, remainStrokeWidth);
        completeOval.set(
                paddingLeft + max,
                paddingTop + max,
                paddingLeft + min - max,
                paddingTop + min - max
        );
        // Both arcs share one oval; only their stroke widths differ.
        remainOval.set(completeOval);

        // This is the inner width left for the text: in the example, 180 minus 2 × 10 gives 160.
        arcWidth = completeOval.right - completeOval.left - max * 2;
        arcHeight = completeOval.bottom - completeOval.top - max * 2;

        // The text is refitted on every measure pass, because the available width may have
        // changed.
        fitNumberText();
    }

    public void setCompleteStrokeColor(int completeStrokeColor) {
        this.completeStrokeColor = completeStrokeColor;
        invalidate();
    }

    /**
     * Only redraws; the ovals and arcWidth keep using the old stroke width until the next measure
     * pass.
     */
    public void setCompleteStrokeWidth(float completeStrokeWidth) {
        this.completeStrokeWidth = completeStrokeWidth;
        invalidate();
    }

    /**
     * The size is clamped to at least minTextSize and then refitted, and the fitting may shrink it
     * again.
     */
    public void setNumberTextSize(float numberTextSize) {
        this.numberTextSize = numberTextSize;
        if (this.numberTextSize < minTextSize) {
            this.numberTextSize = minTextSize;
        }
        scheduleRedraw();
    }

    public void setRemainStrokeColor(int remainStrokeColor) {
        this.remainStrokeColor = remainStrokeColor;
        invalidate();
    }

    public void setRemainStrokeWidth(float remainStrokeWidth) {
        this.remainStrokeWidth = remainStrokeWidth;
        invalidate();
    }

    public void setSuffixTextSize(float suffixTextSize) {
        this.suffixTextSize = suffixTextSize;
        if (this.suffixTextSize < minTextSize) {
            this.suffixTextSize = minTextSize;
        }
        scheduleRedraw();
    }
}
