/*
 * Draws a progress ring in a square: a white track, a red arc that sweeps clockwise from twelve
 * o'clock in proportion to progress over maxProgress, two grey outlines around the ring, the
 * progress value with a suffix in the middle, and two optional hint lines above and below it.
 * onMeasure works out the bounds and radii from the smaller side and onDraw reads them.
 * setProgress and setProgressNotInUiThread trigger a redraw; the other setters only store values,
 * which show on the next draw.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pribevia.dispatcher.R;

public class CircleProgressView extends View {
    /**
     * Ring thickness in px, used as the stroke of both track and arc; innerRadius is outerRadius
     * minus this.
     */
    private final int ringWidth = 30;
    private final int ringSpacing = 2;
    private final Context context;

    private String hint1;
    private String hint2;
    private final RectF bounds;
    // 填充的画笔
    private final Paint fillPaint;
    // 边框画笔
    private final Paint strokePaint;
    // 内边框半径
    private int innerRadius;
    // 外边框半径
    private int outerRadius;
    // view的宽度
    private int viewWidth;
    // view的高度
    private int viewHeight;
    // 最大进度
    private int maxProgress = 100;
    // 当前进度
    private int progress = 0;
    /**
     * onDraw copies progress into this field, so a value from setCurrentProgress lasts only until
     * the next draw.
     */
    private int currentProgress = 0;
    //昨日涨粉
    private int yesterdayFans = 0;


    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bounds = new RectF();
        fillPaint = new Paint();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        // 边框宽度

        strokePaint.setColor(getResources().getColor(R.color.setting_slide_btn_off_color));
        strokePaint.setPathEffect(new CornerPathEffect(5));

        // Shadow layers on non-text paints render only in software, so the view is moved to a
        // software layer from API 14 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * 当前的进度值
     *
     * @return
     */
    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * 最大进度
     * return maxProgress
     */
    public int getMaxProgress() {
        return maxProgress;
    }

    public int getYesterdayFans() {
        return yesterdayFans;
    }

    public String getmTxtHint1() {
        return hint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(Color.rgb(255, 255, 255));
        canvas.drawColor(Color.TRANSPARENT);
        this.fillPaint.setStrokeWidth(ringWidth);
        this.fillPaint.setStyle(Paint.Style.STROKE);


        // The full 360-degree white track is drawn first, and the red arc is painted over it.
        canvas.drawArc(bounds, -90, 360, false, fillPaint);
        this.fillPaint.setColor(Color.rgb(241, 91, 92));
        // The sweep starts at -90 degrees, the top: a progress of 25 out of 100 sweeps 90 degrees,
        // from twelve to three o'clock.
        canvas.drawArc(bounds, -90, ((float) progress / maxProgress) * 360, false, fillPaint);

        // Both outlines are centered at outerRadius + 10, which is half the side. For a side of
        // 400 the center is 200 and the radii are 190 and 160, and the arc stroke of 30 around its
        // 175 radius fills exactly the space between them.
        canvas.drawCircle(outerRadius + 10, outerRadius + 10, outerRadius, this.strokePaint);
        canvas.drawCircle(outerRadius + 10, outerRadius + 10, innerRadius, this.strokePaint);

        this.fillPaint.setStrokeWidth(2);
        String text = this.progress + "个";
        this.currentProgress = this.progress;
        // Text size grows with the side: a side of 400 gives 66px, with the baseline at 233, so
        // the number sits centered.
        int textHeight = this.viewHeight / 6;

        this.fillPaint.setTextSize(textHeight);
        int textWidth = (int) this.fillPaint.measureText(text, 0, text.length());
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The paint is still red from the arc, so the number is drawn in red.
        canvas.drawText(text, this.viewWidth / 2 - textWidth / 2, this.viewHeight / 2 + textHeight / 2, this.fillPaint);

        // 绘制第一个提示文字
        if (!TextUtils.isEmpty(this.hint1)) {
            this.fillPaint.setStrokeWidth(2);
            text = this.hint1;
            textHeight = this.viewHeight / 8;
            this.fillPaint.setTextSize(textHeight);

            this.fillPaint.setColor(Color.rgb(153, 153, 153));
            textWidth = (int) this.fillPaint.measureText(text, 0, text.length());
            this.fillPaint.setStyle(Paint.Style.FILL);
            // The baseline is a quarter of the height plus half the text size plus 10: for a side
            // of 400 that is 100 + 25 + 10 = 135.
            canvas.drawText(text, this.viewWidth / 2 - textWidth / 2, this.viewHeight / 4 + textHeight / 2 + 10, this.fillPaint);
        }

        // 绘制第二个提示文字
        if (!TextUtils.isEmpty(this.hint2)) {
            this.fillPaint.setStrokeWidth(2);
            text = this.hint2;
            textHeight = this.viewHeight / 8;
            this.fillPaint.setTextSize(textHeight);
            textWidth = (int) this.fillPaint.measureText(text, 0, text.length());
            this.fillPaint.setStyle(Paint.Style.FILL);
            // No color is set here, so this line is grey after hint 1 or red when hint 1 is empty;
            // for a side of 400 its baseline is 325.
            canvas.drawText(text, this.viewWidth / 2 - textWidth / 2, this.viewHeight * 3 / 4 + textHeight / 2, this.fillPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Only the drawing uses the smaller side; the view's measured size stays as measured. A
        // 400 by 500 view draws a 400 square.
        if (viewWidth != viewHeight) {
            viewHeight = viewWidth = Math.min(viewWidth, viewHeight);
        }

        // The inset is 25 on the left and top, and ringWidth / 2 + 10 = 25 on the right and
        // bottom, so the middle of the arc stroke runs 25px inside the square.
        this.bounds.left = 25;
        // 左上角x
        this.bounds.top = 25;
        // 左上角y
        this.bounds.right = viewWidth - ringWidth / 2 - 10;
        // 右下角x
        this.bounds.bottom = viewHeight - ringWidth / 2 - 10;
        // 右下角y

        this.outerRadius = viewWidth / 2 - 10;

        strokePaint.setShadowLayer(5, 0, 0, getResources().getColor(R.color.setting_slide_btn_off_color));

        this.innerRadius = outerRadius - ringWidth;
    }

    public void setCurrentProgress(int sProgress) {
        this.currentProgress = sProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate can be called from any thread, whereas the invalidate in setProgress must
        // run on the UI thread.
        postInvalidate();
    }

    public void setYesterdayFans(int yesterdayFans) {
        this.yesterdayFans = yesterdayFans;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.hint1 = mTxtHint1;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.hint2 = mTxtHint2;
    }

}
