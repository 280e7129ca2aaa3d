/*
 * An EditText that shows its right compound drawable as a clear button only while it has focus and
 * text, and empties the text when a touch is released over that drawable. The right drawable given
 * to setCompoundDrawables is remembered as the clear icon, so it can be removed and put back as
 * focus and text change. Unless its size is set exactly, it sizes itself from the screen rather
 * than from its content.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.util.DisplayUtils;

public class ClearTextEditView extends EditText {
	private Drawable clearDrawable;
	/**
	 * Written only in onTouchEvent, from the icon's current bounds.
	 */
	private Rect drawableBounds;

	public ClearTextEditView(Context context) {
		super(context);
	}

	public ClearTextEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearTextEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * An EXACTLY spec keeps its size. Otherwise the width is 462/640 of the screen, so 1080 gives
	 * 779; an AT_MOST limit of 600 caps that at 600, and an UNSPECIFIED spec takes 779 as it is.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result;
		int widthMode = View.MeasureSpec.getMode(pWidthMeasureSpec); // 得到模式
		int widthSize = View.MeasureSpec.getSize(pWidthMeasureSpec); // 得到尺寸

		if (widthMode == View.MeasureSpec.EXACTLY) {
			result = widthSize;
		} else {
			result = DisplayUtils.getScreenWidth(getContext()) * 462 / 640;
			if (widthMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, widthSize);
			}
		}
		Log.i("CalendarView", widthSize + "%%%" + widthMode + "%%%%" + result);
		return result;
	}

	/**
	 * 測量高度
	 */
	private int measureHeight(int pHeightMeasureSpec) {
		int result;
		int heightMode = View.MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(pHeightMeasureSpec);

		if (heightMode == View.MeasureSpec.EXACTLY) {
			result = heightSize;
		} else {
			// Same rule for height at 80/1138 of the screen: 1920 gives 134, then capped by any
			// AT_MOST limit.
			result = DisplayUtils.getScreenHeight(getContext()) * 80 / 1138;
			if (heightMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, heightSize);
			}
		}
		Log.i("CalendarView1", heightSize + "$$$$" + heightMode + "####" + result);
		return result;
	}

	protected void updateClearIcon(String txt, boolean hasFocus) {
		// Nothing happens until a right drawable has been set at least once.
		if (clearDrawable != null) {
			Drawable[] drawables = getCompoundDrawables();
			// Has text, focus & drawable
			if (txt.length() > 0 && hasFocus) {
				// The left, top and bottom drawables are kept; the call goes through the override
				// below, which keeps clearDrawable when right is null.
				setCompoundDrawables(drawables[0], drawables[1], clearDrawable, drawables[3]); // right
			}
			// Otherwise
			else {
				setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]); // right
			}
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// The icon is updated from the text present at the moment focus changes.
		updateClearIcon(getText().toString(), focused);
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		// super runs first so the EditText lays out its text, and then its measured size is
		// replaced by the screen-based one.
		setMeasuredDimension(measureWidth(pWidthMeasureSpec),
				measureHeight(pHeightMeasureSpec));
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore,
			int lengthAfter) {
		// text holds the new content, and focus is checked live, so typing into an empty focused
		// field brings the icon in.
		updateClearIcon(text.toString(), isFocused());
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent eventX) {
		Log.i("ClearTextEditView", "点击了editView");
		if (clearDrawable != null && eventX.getAction() == MotionEvent.ACTION_UP) {
			drawableBounds = clearDrawable.getBounds();

			final int x = (int) eventX.getX();
			final int y = (int) eventX.getY();

			// The hit box is the icon's width counted back from the right padding, between the top
			// and bottom padding: with a width of 500, right padding of 20 and a 40px icon, x runs
			// from 440 to 480.
			final int clearDrawableStartX = getWidth() - getPaddingRight()
					- drawableBounds.width();
			final int clearDrawableEndX = getWidth() - getPaddingRight();

			if (x >= clearDrawableStartX && x <= clearDrawableEndX
					&& y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
				setText("");
				// Turning the release into a cancel before super makes the EditText treat the
				// gesture as cancelled rather than as a tap.
				eventX.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(eventX);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if (right != null) {
			// A null right drawable leaves the remembered icon in place, which lets
			// updateClearIcon hide it and later show it again.
			this.clearDrawable = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
	
	public void setMaxLength(Integer maxLength){
		// Replaces every existing input filter with this single length limit; a null argument
		// throws when it is unboxed.
		setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    	
	}
}
