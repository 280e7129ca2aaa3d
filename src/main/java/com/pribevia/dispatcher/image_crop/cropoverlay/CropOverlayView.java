/*
 * Draws the crop frame over an image: a rounded rectangle whose outside is shaded, a border around
 * it and, optionally, a rule-of-thirds grid inside it. The constructors read the settings, from
 * layout attributes where given, then initialize sizes a square from the screen width and margins.
 * It stores the square's edges in the CropEdge constants, so onDraw, drawGrid and getImageBounds
 * all read the same coordinates. Whatever changes those coordinates elsewhere moves the frame on
 * the next draw.
 */
package com.pribevia.dispatcher.image_crop.cropoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.image_crop.cropoverlay.edge.CropEdge;
import com.pribevia.dispatcher.image_crop.cropoverlay.util.PaintFactory;
import com.pribevia.dispatcher.image_crop.photoview.ImageBoundsProvider;

/**
 * View responsible for drawing the crop overlay on top of the image.
 */
public class CropOverlayView extends View implements ImageBoundsProvider {

  /**
   * Alpha 204 of 255 gives a shade about 80% opaque.
   */
  private static final int defaultOverlayColor = Color.argb(204, 41, 48, 63);
  private boolean defaultShowGrid = true;
  private int defaultMarginTop = 100, defaultMarginLeft = 50, defaultMinWidth = 500, defaultMinHeight = 700;
  private int defaultSize = 600;

  private boolean showGrid;
  private int marginTop, marginLeft, minWidth, minHeight, height = defaultSize, width = defaultSize;
  private int cornerRadius;
  private int overlayColor;

  private Path clipPath;
  private RectF overlayRect;

  private Paint shadePaint, borderPaint, gridPaint;
  private Context context;

  public CropOverlayView(Context context) {
    super(context);
    showGrid = defaultShowGrid;
    overlayColor = defaultOverlayColor;
    initialize(context);
    this.context = context;
  }

  public CropOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    // initializing dimensions
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropOverlayView, 0, 0);
    try {
      showGrid = a.getBoolean(0, defaultShowGrid);
      marginTop = a.getDimensionPixelSize(1, defaultMarginTop);
      marginLeft = a.getDimensionPixelSize(2, defaultMarginLeft);
      minWidth = a.getDimensionPixelSize(3, defaultMinWidth);
      minHeight = a.getDimensionPixelSize(4, defaultMinHeight);
      // When the attribute is absent, the default radius is 6dp converted to pixels for this
      // display.
      cornerRadius = a.getDimensionPixelSize(5,
              (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.getResources().getDisplayMetrics()));
      overlayColor = a.getColor(6, defaultOverlayColor);
    } finally {
      // Recycling in finally releases the typed array even if reading an attribute throws.
      a.recycle();
    }

    //initializing logic
    initialize(context);
  }

  /**
   * Width is the screen width minus both side margins, and height equals it, so the frame starts
   * square. For example, a 1080 px screen with margins of 50 and 100 gives width 980 and edges
   * left 50, top 100, right 1030, bottom 1080.
   */
  private void initialize(Context context) {
    width = context.getResources().getDisplayMetrics().widthPixels - marginLeft * 2;
    height = width;
    int top = marginTop;
    int bottom = marginTop + height;
    int left = marginLeft;
    int right = marginLeft + width;

    shadePaint = PaintFactory.newShadePaint(context);
    borderPaint = PaintFactory.newBorderPaint(context);
    gridPaint = PaintFactory.newGridPaint();
    CropEdge.TOP.setCoordinate(top);
    CropEdge.BOTTOM.setCoordinate(bottom);
    CropEdge.LEFT.setCoordinate(left);
    CropEdge.RIGHT.setCoordinate(right);
    overlayRect = new RectF(left, top, right, bottom);
    clipPath = new Path();
  }

  /**
   * Splits the frame into thirds. With a width of 980, the interval is about 326.67, so the
   * vertical lines fall at left + 326.67 and right − 326.67; the horizontal lines follow the same
   * rule using the height.
   */
  private void drawGrid(Canvas canvas) {
    // vertical dividers
    float left = CropEdge.LEFT.getCoordinate();
    float top = CropEdge.TOP.getCoordinate();
    float right = CropEdge.RIGHT.getCoordinate();
    float bottom = CropEdge.BOTTOM.getCoordinate();
    float widthInterval = CropEdge.getWidth() / 3f;
    canvas.drawLine(left + widthInterval, top, left + widthInterval, bottom, gridPaint);
    canvas.drawLine(right - widthInterval, top, right - widthInterval, bottom, gridPaint);
    // horizontal dividers
    float heightInterval = CropEdge.getHeight() / 3f;
    canvas.drawLine(left, top + heightInterval, right, top + heightInterval, gridPaint);
    canvas.drawLine(left, bottom - heightInterval, right, bottom - heightInterval, gridPaint);
  }

  /**
   * Float edge coordinates are truncated to whole pixels for the returned rectangle.
   */
  @Override
  public Rect getImageBounds() {
    return new Rect((int) CropEdge.LEFT.getCoordinate(), (int) CropEdge.TOP.getCoordinate(), (int) CropEdge.RIGHT.getCoordinate(), (int) CropEdge.BOTTOM.getCoordinate());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A software layer is used so that the path clip below is applied when drawing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    canvas.save();

    // draw the cover and grid
    overlayRect.left = CropEdge.LEFT.getCoordinate();
    overlayRect.top = CropEdge.TOP.getCoordinate();
    overlayRect.right = CropEdge.RIGHT.getCoordinate();
    overlayRect.bottom = CropEdge.BOTTOM.getCoordinate();
    clipPath.addRoundRect(overlayRect, cornerRadius, cornerRadius, Path.Direction.CW);
    // The DIFFERENCE clip limits drawColor to the area outside the rounded frame, leaving the
    // frame itself unshaded.
    canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
    canvas.drawColor(overlayColor);
    // Resetting the path keeps rectangles from piling up across draws, and restoring removes the
    // clip so the border and grid below are not cut off.
    clipPath.reset();
    canvas.restore();
    canvas.drawRoundRect(overlayRect, cornerRadius, cornerRadius, borderPaint);
    if (showGrid) drawGrid(canvas);
  }
}
