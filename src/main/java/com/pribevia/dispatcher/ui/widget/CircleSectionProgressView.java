/*
 * A circular progress ring that splits elapsed time into sections. Callers add cumulative section
 * end times in ms. onDraw turns each gap into an arc at 360/totalTime degrees per ms, starting
 * from the top. While the state is START, it also sweeps a live arc from the end of the last
 * section, sized by the time since START was entered. The ring is a translucent disc covered by an
 * opaque inner disc. onDraw invalidates itself, so it redraws every frame. The section list is
 * guarded by the object's monitor, which addSection, removeLastSection and onDraw all use.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pribevia.dispatcher.R;

import java.util.LinkedList;

public class CircleSectionProgressView extends View {
    private Paint bgPaint;
    private Paint progressPaint;
    private Paint sectionPaint;
    private Paint pendingPaint;
    private Paint highlightPaint;

    /**
     * Cumulative end times in ms; each section's arc spans the difference from the previous entry,
     * and the first spans from 0.
     */
    private final LinkedList<Long> sectionTimes = new LinkedList<>();

    private RectF arcBounds = new RectF();

    private long stateStartTime;

    /**
     * Time in ms of a marker drawn as a 2 degree tick in the pending colour until a section passes
     * it; the default is 2000.
     */
    private float firstPointTime = 2000;

    private float totalTime = 10000;

    /**
     * volatile, so a state written by setCurrentState on another thread is seen by the next
     * onDraw.
     */
    private volatile State state = State.PAUSE;

    private boolean lastSectionHighlight = false;

    public enum State {
        START,
        PAUSE,
    }

    public CircleSectionProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public CircleSectionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CircleSectionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        bgPaint = new Paint();
        progressPaint = new Paint();
        pendingPaint = new Paint();
        sectionPaint = new Paint();
        highlightPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.colorWhite));

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        pendingPaint.setStyle(Paint.Style.FILL);
        pendingPaint.setAntiAlias(true);
        pendingPaint.setColor(ContextCompat.getColor(context, R.color.colorOrangeLight));

        sectionPaint.setStyle(Paint.Style.FILL);
        sectionPaint.setAntiAlias(true);
        sectionPaint.setColor(ContextCompat.getColor(context, R.color.colorWhite));

        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#FFA132"));

        setTotalTime(10000);
    }

    /**
     * Degrees per ms; with the default 10000 ms total this is 0.036, so 2000 ms spans 72 degrees.
     */
    private float getArcPerMillisecond() {
        return 360.0f / totalTime;
    }
    public void start() {
        // The highlight is cleared, and the clock restarts only when the state was not already
        // START.
        lastSectionHighlight = false;
        setCurrentState(State.START);
    }

    public synchronized void addSection(long sectionTime) {
        sectionTimes.add(sectionTime);
    }

    public void pause() {
        setCurrentState(State.PAUSE);
    }

    /**
     * LinkedList.removeLast throws NoSuchElementException on an empty list, so at least one
     * section must have been added.
     */
    public synchronized void removeLastSection() {
        lastSectionHighlight = false;
        sectionTimes.removeLast();
    }

    public boolean isLastSectionHighlighted() {
        return lastSectionHighlight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        int width = getWidth();
        int height = getHeight();
        // The ring fits the shorter side; the outer disc is drawn at alpha 153 of 255, about 60%
        // opaque.
        float outerRadius = width > height ? height / 2.0f : width / 2.0f;
        bgPaint.setAlpha(153);
        canvas.drawCircle(width / 2.0f, height / 2.0f, outerRadius, bgPaint);
        float div = getArcPerMillisecond();
        // -90 degrees is 12 o'clock, since Canvas angles run clockwise from 3 o'clock.
        float startAngle =  -90;
        arcBounds.left = width / 2.0f - outerRadius;
        arcBounds.right = width / 2.0f + outerRadius;
        arcBounds.top = height / 2.0f - outerRadius;
        arcBounds.bottom = height / 2.0f + outerRadius;

        synchronized (this) {
            float previousTime = 0;
            if (!sectionTimes.isEmpty()) {
                int i = 0;
                for (long time : sectionTimes) {
                    // Example at a 10000 ms total: sections at 3000 and 5000 give 108 and 72
                    // degrees. They are drawn as 106 and 70 degrees in the progress or highlight
                    // colour, each followed by a 2 degree separator, and drawing ends at -90 + 180
                    // = 90.
                    float degree = (time - previousTime) * div;
                    boolean needHighlight = lastSectionHighlight && i == sectionTimes.size() - 1;
                    // Each section ends with a 2 degree separator
                    if (degree <= 2.0f) {
                        // A section of 2 degrees or less is drawn entirely in the separator
                        // colour.
                        canvas.drawArc(arcBounds, startAngle, degree, true, sectionPaint);
                        startAngle += degree;
                    } else {
                        canvas.drawArc(arcBounds, startAngle, degree - 2, true, needHighlight ? highlightPaint : progressPaint);
                        startAngle += degree - 2;
                        canvas.drawArc(arcBounds, startAngle, 2, true, sectionPaint);
                        startAngle += 2;
                    }
                    previousTime = time;
                    i++;
                }
            }
            // With the default times the marker sits at -90 + 2000 * 0.036 = -18 degrees. It stays
            // until the last section ends after 2000 ms, and an empty list also gets a tick at the
            // starting point.
            if(sectionTimes.isEmpty() || sectionTimes.getLast() <= firstPointTime) {
                canvas.drawArc(arcBounds, -90 + firstPointTime * div, 2, true, pendingPaint);
            }
            if(sectionTimes.isEmpty()) {
                canvas.drawArc(arcBounds, -90, 2, true, pendingPaint);
            }
        }

        // The live sweep is measured from stateStartTime, not from the last section's end time,
        // and is drawn from where the sections stopped; in PAUSE nothing is drawn past the
        // sections.
        float degree = div * (now - stateStartTime);
        if (state == State.START) {
            if (startAngle + degree <= 360f) {
                canvas.drawArc(arcBounds, startAngle, degree, true, progressPaint);
            } else {
                canvas.drawArc(arcBounds, 360 - startAngle, degree, true, progressPaint);
            }
        }
        // The opaque inner disc at 80% of the radius covers the centre and leaves a ring 20% of
        // the radius wide.
        float innerRadius = 0.8f * outerRadius;
        bgPaint.setAlpha(255);
        canvas.drawCircle(width / 2.0f, height / 2.0f, innerRadius, bgPaint);
        // Requests another frame at once, so the live arc keeps advancing without any timer.
        invalidate();
    }

    public void setCurrentState(State state) {
        State oldState = this.state;
        this.state = state;
        // Only a change into START from another state restarts the clock; setting START twice
        // keeps the first start time.
        if(oldState != State.START && this.state == State.START) {
            stateStartTime = System.currentTimeMillis();
        }
    }

    public void setFirstPointTime(long pointTime) {
        firstPointTime = pointTime;
    }

    /**
     * The last section is drawn with highlightPaint from the next frame on; start and
     * removeLastSection clear this flag again.
     */
    public void setLastSectionHighlight(boolean highlight) {
        lastSectionHighlight = highlight;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
