/*
 * Draws a bitmap under a crop frame, lets the user drag the frame or its corners while keeping
 * them on the bitmap, and cuts the framed area into a 500-pixel-wide bitmap. Setup waits for the
 * first global layout. Then it builds ClipHelper from the view size and srcBitmap, chooses a
 * ClipStrategy from clipStrategyCode (defaulting to "1:1"), and takes clipBitmap from the helper.
 * For that reason setSrcBitmap and setClipStrategyCode must be called before layout. clipRect is
 * passed to the strategy, whose resize and resetClipRect calls are each followed by a redraw.
 * Touch handling moves the frame directly and clamps it against the helper's bitmap bounds.
 */
package com.pribevia.dispatcher.photo.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pribevia.dispatcher.util.StringUtils;

/**
 * 裁剪视图：在位图上绘制可拖动的裁剪框，并按裁剪框截取位图
 * */
public class ClipView extends View{
	//拖动状态
	private static final int DRAG_NONE=1;
	/**
	 * Drag modes are separate bit values, but the code here only compares them for equality.
	 */
	private static final int DRAG_LT_CORNER=2;
	private static final int DRAG_RT_CORNER=4;
	private static final int DRAG_LB_CORNER=8;
	private static final int DRAG_RB_CORNER=16;
	private static final int DRAG_MOVE=32;

	Bitmap srcBitmap;//源图
	/**
	 * The bitmap that is drawn and cropped; it is taken from clipHelper after the first layout and
	 * again after each rotation.
	 */
	Bitmap clipBitmap;
	/**
	 * The global-layout listener fires on every layout pass, so this flag keeps setup to the first
	 * one.
	 */
	boolean initialized=false;
	//paints
	Paint handlePaint,strokePaint,maskPaint,borderPaint,bitmapPaint,gridPaint;
	/**
	 * Radius in pixels of the drawn handle circles; hit testing uses a larger 30-pixel zone.
	 */
	final int handleRadius=10;
	//
	int viewWidth,viewHeight;//自身的宽高
	/**
	 * Held in view coordinates; it stays a zero-size rectangle at the origin until the strategy
	 * sets it.
	 */
	RectF clipRect;// current clip rect
	//
	float lastTouchX=0f,lastTouchY=0f;  // last touch point for clip rect moving
	int dragMode=0;
	//
	ClipStrategy clipStrategy;
	ClipHelper clipHelper;
	//
	final float outputWidth=500f;
	//
	final float minCropWidth=3;
	final float minCropHeight=3;
	//

	//裁剪比率代码
	private String clipStrategyCode;

	public ClipView(Context context) {
		super(context);
		initPaints();
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Besides creating the paints, this sets up the empty clipRect and registers the one-time
	 * layout setup, so every constructor calls it.
	 */
	void initPaints(){
		strokePaint=new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(3f);

		handlePaint=new Paint();
		handlePaint.setStyle(Paint.Style.FILL);
		handlePaint.setColor(Color.WHITE);
		handlePaint.setAntiAlias(true);//抗锯齿

		gridPaint=new Paint();
		gridPaint.setColor(Color.WHITE);
		gridPaint.setAntiAlias(true);//抗锯齿
		gridPaint.setStrokeWidth(3f);

		maskPaint=new Paint();
		// An alpha of 125 out of 255 gives a roughly half-transparent gray for the area outside
		// the frame.
		maskPaint.setARGB(125, 50, 50, 50);

		borderPaint=new Paint();
		borderPaint.setARGB(255, 255, 255, 255);

		bitmapPaint=new Paint();

		clipRect=new RectF(0,0,0,0);

		/***在view布局完成、宽高确定之后再进行初始化***/
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if(!initialized){//只初始化一次
					viewWidth=getWidth();
					viewHeight=getHeight();

					/***由ClipHelper计算图片的初始区域***/
					clipHelper=new ClipHelper(viewWidth,viewHeight,getContext(),srcBitmap);
					if(StringUtils.isEmpty(clipStrategyCode)){
						setClipStrategy("1:1");
					}else{
						setClipStrategy(clipStrategyCode);
					}
					// Taken after the strategy is set, keeping the same order that rotate uses.
					clipBitmap=clipHelper.getBitmap();
					initialized=true;
				}
			}
		});

		dragMode=DRAG_NONE;
	}

	public void setSrcBitmap(Bitmap srcBitmap){
		this.srcBitmap=srcBitmap;
	}

	/**
	 * 按给定角度旋转位图并重置裁剪框
	 * @param rotation
	 */
	public void rotate(float rotation){
		// Passes the current size, since it may differ from the size recorded at first layout.
		clipHelper.setViewSize(getWidth(), getHeight());
		// ClipPhotoActivity passes the total angle (90, 180, ...) rather than a step.
		clipHelper.rotate(rotation);
		clipBitmap=clipHelper.getBitmap();
		clipStrategy.resetClipRect();
		Log.i("setClipRect", viewWidth+" "+viewHeight);
		Log.i("setClipRect", clipRect.left+" "+clipRect.right+" "+clipRect.top+" "+clipRect.bottom);
		invalidate();
	}

	/**
	 * Crop current bitmap,使用画布截取裁剪框内的区域
	 * @return
	 */
	public Bitmap getCroppedBitmap(){
		// The height keeps the frame's ratio at the fixed width: a 300x225 frame gives 500/300*225
		// = 375, truncated to an int.
		int height=(int) (outputWidth/clipRect.width()*clipRect.height());
		// ARGB_4444 uses 2 bytes per pixel.
		Bitmap dstBitmap=Bitmap.createBitmap((int)outputWidth, height, Bitmap.Config.ARGB_4444);
		BitmapCanvasUtil.fillBackground(dstBitmap);
		//
		RectF bmpRect=clipHelper.getBitmapRect();//获取当前位图在view中的坐标
		// Moves the frame from view coordinates into the bitmap's own coordinates: a frame left of
		// 150 over a bitmap drawn at left 100 gives l = 50.
		int l=(int) (clipRect.left-bmpRect.left);//将裁剪框转换到位图的坐标系
		int t=(int) (clipRect.top-bmpRect.top);
		Rect src=new Rect(l,t,(int)clipRect.width()+l,(int)clipRect.height()+t);
		Canvas canvas=new Canvas(dstBitmap);
		Rect dst=new Rect(0,0,(int)outputWidth,(int)height);
		// drawBitmap scales src into dst, so the output is always 500 wide whatever the frame's
		// width on screen.
		canvas.drawBitmap(clipBitmap, src, dst, null);
		return dstBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// clipHelper is null until the first layout, so only the empty frame is drawn before then.
		if(clipHelper!=null){
			canvas.drawBitmap(clipBitmap, clipHelper.getBitmapLeft(),clipHelper.getBitmapTop(), bitmapPaint);
		}
		canvas.drawRect(clipRect, strokePaint);
		// The mask, handles and grid are drawn after the frame so they sit on top of it.
		drawMask(canvas);
		drawHandles(canvas);
		drawGrid(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {//裁剪框拖动事件处理
		int action=event.getAction();
		float x=event.getX();
		float y=event.getY();

		switch(action){
		case MotionEvent.ACTION_DOWN:
			// A touch outside the frame gives DRAG_NONE, and later moves then change nothing.
			dragMode=hitTestHandle(x,y);
			if(dragMode!=DRAG_NONE){
				lastTouchX=x;
				lastTouchY=y;
			}
			break;
		case MotionEvent.ACTION_UP:
			dragMode=DRAG_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta since the previous event; lastTouch updates even when a move is blocked,
			// so the frame does not jump when movement resumes.
			float dx=x-lastTouchX;
			float dy=y-lastTouchY;
			lastTouchX=x;
			lastTouchY=y;

			if(dragMode==DRAG_MOVE){//移动整个裁剪框，超出位图范围的方向不移动
				// Each axis is clamped separately: with right at 400, bitmap right at 405 and dx
				// at 10, 410 > 405 sets dx to 0 while dy can still apply.
				dx=clipRect.right+dx > clipHelper.getBitmapRight() ||
				   clipRect.left+dx < clipHelper.getBitmapLeft() ? 0 : dx;
				dy=clipRect.bottom+dy > clipHelper.getBitmapBottom() ||
				   clipRect.top+dy < clipHelper.getBitmapTop() ? 0 : dy;
				clipRect.offset(dx, dy);
				invalidate();
			}else{//拖动角点调整裁剪框
				moveClipRect(dx,dy);
			}
			break;
		}

		return true;
	}

	private void moveClipRect(float dx,float dy){
		if(dragMode==DRAG_NONE){
			return;
		}
		// canMoveClipRect returns true when the step would cross a bitmap edge, so resize runs
		// only when it returns false; a crossing step is dropped whole.
		if(!canMoveClipRect(dx,dy)){
			clipStrategy.resize(dragMode, dx, dy);
			invalidate();
		}
	}

	/**
	 * 拖动的角点是否会超出位图范围
	 */
	private boolean canMoveClipRect(float dx,float dy){
		// Only the two edges that the dragged corner touches are tested; DRAG_MOVE and DRAG_NONE
		// fall through to false.
		switch (dragMode) {
			case DRAG_RT_CORNER:
				return clipRect.right+dx > clipHelper.getBitmapRight() ||
				       clipRect.top+dy < clipHelper.getBitmapTop();
			case DRAG_LT_CORNER:
				return clipRect.left+dx < clipHelper.getBitmapLeft() ||
					   clipRect.top+dy < clipHelper.getBitmapTop();
			case DRAG_LB_CORNER:
				return clipRect.left+dx < clipHelper.getBitmapLeft() ||
					   clipRect.bottom+dy > clipHelper.getBitmapBottom();
			case DRAG_RB_CORNER:
				return clipRect.right+dx > clipHelper.getBitmapRight() ||
					   clipRect.bottom+dy > clipHelper.getBitmapBottom();
		}
		return false;
	}

	private void drawHandles(Canvas canvas){
		canvas.drawCircle(clipRect.left, clipRect.top, handleRadius, handlePaint);
		canvas.drawCircle(clipRect.right, clipRect.top, handleRadius, handlePaint);
		canvas.drawCircle(clipRect.left, clipRect.bottom, handleRadius, handlePaint);
		canvas.drawCircle(clipRect.right, clipRect.bottom, handleRadius, handlePaint);
	}

	private void drawMask(Canvas canvas){
		// Full-width bands above and below, plus side pieces spanning only from top to bottom,
		// cover the outside of the frame without overlap, so no area is darkened twice.
		canvas.drawRect(0,0,canvas.getWidth(),clipRect.top,maskPaint);
		canvas.drawRect(0, clipRect.bottom, canvas.getWidth(),canvas.getHeight(),maskPaint);
		canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom,maskPaint);
		canvas.drawRect(clipRect.right, clipRect.top, canvas.getWidth(), clipRect.bottom,maskPaint);
	}

	private void drawGrid(Canvas canvas){//九宫格
		// Draws two vertical and two horizontal lines at thirds: a 300-wide frame at left 100 puts
		// the vertical lines at x = 200 and 300.
		float cellWidth=clipRect.width()/3;
		float cellHeight=clipRect.height()/3;
		for(int i=1;i<3;i++){
			canvas.drawLine(cellWidth*i+clipRect.left, clipRect.top, cellWidth*i+clipRect.left, clipRect.bottom, gridPaint);
			canvas.drawLine(clipRect.left, cellHeight*i+clipRect.top, clipRect.right, cellHeight*i+clipRect.top, gridPaint);
		}
	}

	private int hitTestHandle(float x, float y) {//判断触摸点落在哪个角点或裁剪框内部
		// Corners are tested in the order LT, RT, LB, RB, so on a frame narrower than 60 pixels a
		// touch near two corners picks the earlier one.
		final int threshold=30;

		if(Math.abs(clipRect.left-x)<threshold&&
		   Math.abs(clipRect.top-y)<threshold){
			return DRAG_LT_CORNER;
		}else if(Math.abs(clipRect.right-x)<threshold&&
		   Math.abs(clipRect.top-y)<threshold){
			return DRAG_RT_CORNER;
		}else if(Math.abs(clipRect.left-x)<threshold&&
				 Math.abs(clipRect.bottom-y)<threshold){
			return DRAG_LB_CORNER;
		}else if(Math.abs(clipRect.right-x)<threshold&&
				 Math.abs(clipRect.bottom-y)<threshold){
			return DRAG_RB_CORNER;
		}else if(clipRect.contains((int)x, (int)y)){
			return DRAG_MOVE;
		}
		return DRAG_NONE;
	}

	/**
	 * 按比率代码设置裁剪策略
	 * @param clipStrategyCode
	 */
	public void setClipStrategy(String clipStrategyCode){

		// Codes must match exactly. "4:3" gives a ratio of about 1.333, and any other unlisted
		// code leaves clipStrategy as it was.
		if(clipStrategyCode.equals("1:1"))
			this.clipStrategy=new FixedRatioClipStrategy(getContext(),clipRect,clipHelper,(float)1/(float)1);
		else if(clipStrategyCode.equals("4:3"))
			this.clipStrategy=new FixedRatioClipStrategy(getContext(),clipRect,clipHelper,(float)4/(float)3);
		else if(clipStrategyCode.equals("16:9"))
			this.clipStrategy=new FixedRatioClipStrategy(getContext(),clipRect,clipHelper,(float)16/(float)9);
		else if(clipStrategyCode.equals("任意"))
			this.clipStrategy=new FreeClipStrategy(getContext(),clipRect,clipHelper);

		invalidate();
	}
	public String getClipStrategyCode(){
		return clipStrategyCode;
	}
	public void setClipStrategyCode(String clipStrategyCode){
		// Only the first-layout setup reads this value, so setting it after layout does not change
		// the strategy.
		this.clipStrategyCode=clipStrategyCode;
	}

}
