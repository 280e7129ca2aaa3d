// Stand-in for WheelPicker 1.1 by aigestudio (cn.aigestudio.wheelpicker:WheelPicker, not served): a
// wheel of text items with the selected one in the middle row. Dragging it moves the selection
// by whole rows and, on release, tells the listener; selecting from code tells no one.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selectedPosition;
    private OnItemSelectedListener listener;
    private float downY;
    private float dragOffset;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is fixed at 16sp and the wheel always shows five rows in this stub; attrs go
        // only to the View superclass. The library instead reads its wheel_ XML attributes, such
        // as the data and the item text size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Kept as given until setData, which brings it within the new data. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, position);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selectedPosition) * row + dragOffset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            paint.setColor(i == selectedPosition && dragOffset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this stub snaps to the nearest whole row, with no fling and no settle
                // animation, unlike the library, which flings the wheel with a Scroller before it
                // stops.
                int position = selectedPosition - Math.round(dragOffset / rowHeight());
                position = Math.max(0, Math.min(position, data.size() - 1));
                dragOffset = 0;
                boolean changed = position != selectedPosition && !data.isEmpty();
                selectedPosition = position;
                invalidate();
                if (changed && event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onItemSelected(this, data.get(position), position);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
