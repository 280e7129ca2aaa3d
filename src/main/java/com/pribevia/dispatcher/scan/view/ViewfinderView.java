/*
 * Draws a scanning overlay on top of the camera preview, using the frame rectangle that
 * CameraManager returns on each draw. Everything outside the frame is dimmed by a mask. Inside the
 * frame the view draws green corner marks, a moving scan line, a caption below the frame, and dots
 * for each point fed in through addPossibleResultPoint. While no result bitmap is set, every
 * onDraw schedules a redraw of the frame area 10 ms later, which keeps the line and dots
 * animating. clearResultBitmap restarts that loop by invalidating the view.
 */
package com.pribevia.dispatcher.scan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.c.a.o;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.scan.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    /**
     * Static, so each constructor overwrites it for every instance; it scales cornerLength and the
     * caption text.
     */
    private static float density;

    private Paint paint;
    /**
     * Corner bar length: 20 dp converted to pixels, so a density of 3 gives 60 px.
     */
    private int cornerLength;
    private Bitmap resultBitmap;

    private final int maskColor;
    private final int resultMaskColor;
    private final int pointColor;

    private int scanLineY;
    private int frameBottom;
    /**
     * Points added since the last draw; onDraw swaps in a fresh set each time it draws them.
     */
    private Collection<o> possiblePoints;
    /**
     * The set drawn as large dots on the previous frame, redrawn once as small dots.
     */
    private Collection<o> lastPoints;

    /**
     * Latched on the first draw that has a frame, so scanLineY starts at the frame top only once
     * and then keeps its position across frames.
     */
    boolean rectInitialized;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (20 * density);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.scan_mask);
        resultMaskColor = resources.getColor(R.color.scan_result_view);
        pointColor = resources.getColor(R.color.scan_point);

        possiblePoints = new HashSet<o>(5);
    }


    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * A point added here appears on the next onDraw that runs without a result bitmap.
     */
    public void addPossibleResultPoint(o point) {
        possiblePoints.add(point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect scanFrame = CameraManager.getInstance().getScanFrame();
        // With no frame yet, nothing is drawn and no redraw is scheduled, so the animation only
        // starts once something else invalidates the view.
        if (scanFrame == null) {
            return;
        }

        if (!rectInitialized) {
            rectInitialized = true;
            scanLineY = scanFrame.top;
            frameBottom = scanFrame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);

        // mask around the scan frame
        canvas.drawRect(0, 0, width, scanFrame.top, paint);
        // The side strips end at bottom + 1 and the right strip and bottom band start one pixel
        // past the frame, so the frame's right column and bottom row stay unmasked. For a frame
        // (100, 200, 400, 500), the left strip covers x 0..100, the right strip starts at 401, and
        // the bottom band starts at 501.
        canvas.drawRect(0, scanFrame.top, scanFrame.left, scanFrame.bottom + 1,
                paint);
        canvas.drawRect(scanFrame.right + 1, scanFrame.top, width,
                scanFrame.bottom + 1, paint);
        canvas.drawRect(0, scanFrame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, scanFrame.left, scanFrame.top, paint);
        } else {

            // corner marks
            paint.setColor(Color.GREEN);
            // Each corner gets two bars that form an L: one bar is cornerLength long and 10 raw
            // pixels thick, the other the reverse; the thickness is not scaled by density.
            canvas.drawRect(scanFrame.left, scanFrame.top, scanFrame.left + cornerLength, scanFrame.top + 10, paint);
            canvas.drawRect(scanFrame.left, scanFrame.top, scanFrame.left + 10, scanFrame.top + cornerLength, paint);
            canvas.drawRect(scanFrame.right - cornerLength, scanFrame.top, scanFrame.right, scanFrame.top + 10, paint);
            canvas.drawRect(scanFrame.right - 10, scanFrame.top, scanFrame.right, scanFrame.top + cornerLength, paint);
            canvas.drawRect(scanFrame.left, scanFrame.bottom - 10, scanFrame.left + cornerLength, scanFrame.bottom, paint);
            canvas.drawRect(scanFrame.left, scanFrame.bottom - cornerLength, scanFrame.left + 10, scanFrame.bottom, paint);
            canvas.drawRect(scanFrame.right - cornerLength, scanFrame.bottom - 10, scanFrame.right, scanFrame.bottom, paint);
            canvas.drawRect(scanFrame.right - 10, scanFrame.bottom - cornerLength, scanFrame.right, scanFrame.bottom, paint);


            // moving scan line, wraps to the top at the bottom edge
            scanLineY += 5;
            if (scanLineY >= scanFrame.bottom) {
                scanLineY = scanFrame.top;
            }
            // A band 6 px tall centred on scanLineY, inset 5 px from each side of the frame.
            canvas.drawRect(scanFrame.left + 5, scanLineY - 3, scanFrame.right - 5, scanLineY + 3, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(16 * density);
            paint.setAlpha(64);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            // The baseline sits 30 dp below the frame's bottom edge.
            canvas.drawText(getResources().getString(R.string.scan_text),
                    scanFrame.left, scanFrame.bottom + 30 * density, paint);

            // New points are drawn large and kept as lastPoints; the points from the previous draw
            // are drawn small. If nothing new arrived, lastPoints is cleared, so small dots last
            // only one extra frame.
            Collection<o> currentPossible = possiblePoints;
            Collection<o> currentLast = lastPoints;
            if (currentPossible.isEmpty()) {
                lastPoints = null;
            } else {
                possiblePoints = new HashSet<o>(5);
                lastPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(pointColor);
                for (o point : currentPossible) {
                    // Positions are offsets from the frame's top-left corner, using the point's
                    // a() and b() values.
                    canvas.drawCircle(scanFrame.left + point.a(),
                            scanFrame.top + point.b(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(pointColor);
                for (o point : currentLast) {
                    canvas.drawCircle(scanFrame.left + point.a(),
                            scanFrame.top + point.b(), 3.0f, paint);
                }
            }

            // Only the frame area is invalidated, so the mask outside it is not repainted on each
            // tick.
            postInvalidateDelayed(10, scanFrame.left, scanFrame.top,
                    scanFrame.right, scanFrame.bottom);
        }
    }
}
