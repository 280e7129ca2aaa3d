/*
 * Wraps a ProgressBar inflated from a layout resource and animates it from zero up to a target
 * value. setProgress resets the bar and starts a Handler loop, bound to the thread that created
 * the view. Each tick raises the value by a step that grows with the current progress and
 * schedules the next tick 1 ms later, until the target is reached.
 */
package com.pribevia.dispatcher.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pribevia.dispatcher.R;

public class ProgressBarLayout extends LinearLayout {
	LinearLayout progressLayout;
	ProgressBar progressBar;
	/**
	 * Goal of the running animation; the Handler loop stops once progress reaches it.
	 */
	private float targetProgress;
	private static float defaultMaxProgress = 100f;
	@SuppressLint("HandlerLeak")
	Handler progressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int progress = progressBar.getProgress();
			if(progress>50 && progress<300) {
				progress += 20;
				setProgressValue(progress);
			} else if(progress>300 && progress<1000) {
				progress += 50;
				setProgressValue(progress);
			} else if(progress > 1000 && progress < 3000) {
				progress += 100;
				setProgressValue(progress);
			} else if(progress > 3000 && progress < 10000){
				progress += 1000;
				setProgressValue(progress);
			}else if(progress > 10000){
				progress += 2000;
				setProgressValue(progress);
			}else{
				progress++;
				setProgressValue(progress);
			}
			// Progress can overshoot the target by one step; a target of 60 goes 50, 51, 71 and
			// stops at 71.
			if(progress >= targetProgress){
				progressHandler.removeMessages(0x110);
			}else{
				progressHandler.sendEmptyMessageDelayed(0x110,1);
			}
		}
	};

	public ProgressBarLayout(Context context) {
		super(context);
		initViews(context);
	}

	public ProgressBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context){
		// Inflating with this view as root attaches the layout and returns the root, so
		// progressLayout is this view itself.
		progressLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.progress_layout,this);
		progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
	}

	/**
	 * Set the progress bar value, then will draw progress bar
	 * */
	public void setProgressValue(int progess){
		progressBar.setProgress(progess);
	}

	/**
	 * Set the progress bar max value
	 * */
	public void setMaxProgress(int maxValue){
		progressBar.setMax(maxValue);
	}

	/**
	 * Set the progress animation
	 * @param targetProgress
	 * 				The target progress, must less than max progress
	 * */
	public void setProgress(int targetProgress){
		// Always restarts from zero, so each call animates the whole way to the new target.
		progressBar.setProgress(0);
		this.targetProgress = targetProgress;
		progressHandler.sendEmptyMessage(0x110);
	}

}
