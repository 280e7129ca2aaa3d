/*
 * Decodes a scaled bitmap from a file path off the main thread and shows it in an EasePhotoView,
 * switching a progress bar around the work. onPreExecute shows the spinner only for images with a
 * nonzero rotation degree. doInBackground decodes to the requested width and height. onPostExecute
 * caches a successful result in BitmapCache under the path, passes it to the callback and displays
 * it.
 */
package com.pribevia.dispatcher.easeui.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.easeui.widget.photoview.EasePhotoView;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap>
{
	private Context context;
	private String imagePath;
	private EasePhotoView photoView;
	private ProgressBar progressBar;
	private int width,height;
	private DecodeCallback callback;

	public ImageLoadTask(Context context ,String imagePath, EasePhotoView photoView, ProgressBar progressBar, int width, int height, DecodeCallback callback)
	{
		this.context = context;
		this.imagePath = imagePath;
		this.photoView = photoView;
		this.progressBar = progressBar;
		this.width = width;
		this.height = height;
		this.callback = callback;
	}

	protected Bitmap decodeImage(Void... params)
	{

		return ImageUtils.decodeScaleImage(imagePath, width, height);
	}

	protected void showResult(Bitmap bitmap)
	{
		super.onPostExecute(bitmap);
		progressBar.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);

		// When decoding returns null, nothing is cached and the callback is not called. Only the
		// default chat image is shown.
		if(bitmap != null){
			BitmapCache.getInstance().put(imagePath, bitmap);
			callback.onDecoded(bitmap);
		}else{
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_msg_default_image);
		}
		photoView.setImageBitmap(bitmap);
	}

	@Override
	protected Bitmap doInBackground(Void[] params)
	{
		return decodeImage(params);
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		showResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		int degree = ImageUtils.readPictureDegree(imagePath);

		if(degree != 0){
			progressBar.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		}else{
			progressBar.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Receives each successfully decoded bitmap on the main thread, after it has been cached.
	 */
	public interface DecodeCallback
	{
		void onDecoded(Bitmap bitmap);
	}

}
