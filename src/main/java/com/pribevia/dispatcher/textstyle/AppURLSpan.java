package com.pribevia.dispatcher.textstyle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.pribevia.dispatcher.activity.WebViewActivity;

public class AppURLSpan extends URLSpan {

	private static final String TAG=AppURLSpan.class.getSimpleName();

	public AppURLSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View widget) {
		String url = getURL();
		// matches() accepts only a string that is a web URL as a whole; those open in WebViewActivity,
		// everything else uses the default handling.
		if(Patterns.WEB_URL.matcher(url).matches()){
			Context context=widget.getContext();
			context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));			
		}else {
			try {
				super.onClick(widget);
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, e);
			}
		}
	}

}
