/*
 * An ImageView that turns an image name or address into a URL and hands it, together with itself
 * as the target, to the shared ImageLoaders instance. Every load method returns without loading
 * when its input is null or empty. They differ in how the source is built and in the display
 * options and callbacks they pass.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.pribevia.dispatcher.g.b.ImageLoader;
import com.pribevia.dispatcher.g.b.ImageLoaders;
import com.pribevia.dispatcher.g.b.d.ImageSource;
import com.pribevia.dispatcher.g.b.f.ImageCallback;
import com.pribevia.dispatcher.g.b.f.ImageErrorCallback;
import com.pribevia.dispatcher.j.StringUtils;

public class LifeqImageView extends ImageView {

    /**
     * A loader created per view instance; only loadLocalFile passes it to displayImage.
     */
    ImageLoader imageLoader = ImageLoaders.createLoader();

    public LifeqImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LifeqImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeqImageView(Context context) {
        super(context);
    }
  
	/* 将图片名转换成图片url */

	public static String buildImageUrl(String imageName, ImageSize imageSize) {
		String imageUrl;
		// Three cases. An address already on the image host gets the size suffix appended. Any
		// other http or https address passes through unchanged. Anything else is treated as a bare
		// name, so "a.jpg" becomes the host prefix plus "a.jpg" plus the suffix. A null imageName
		// throws at startsWith; the load methods check for null first.
		if (imageName.startsWith("http://images.example/")) {
			Log.v("imageName==", imageName + imageSize.getSuffix());
			imageUrl = imageName + imageSize.getSuffix();
		} else if (imageName.startsWith("http://")
				|| imageName.startsWith("https://")) {
			imageUrl = imageName;
			Log.v("imageName==", imageName);
		} else {
			imageUrl = "http://images.example/" + imageName
					+ imageSize.getSuffix();
			Log.v("imageName==", "http://images.example/" + imageName
					+ imageSize.getSuffix());
		}
		return imageUrl;
	}
  
    public void loadImage(String url, ImageSize defaultSize) {
        if(url== null || "".equals(url)) {
            return;
        }
        // Uses the default options with no callback.
        ImageLoaders.getInstance().displayImage(buildImageUrl(url,defaultSize),this, ImageLoaders.defaultOptions());
    }
    
    public void loadLocalFile(String url, ImageSize defaultSize,ImageCallback callback) {
        if(StringUtils.isEmpty(url)) {
	        return;
        }
        // The local path is wrapped by ImageSource.FILE instead of going through buildImageUrl, so
        // no size suffix is added. A null callback is replaced by DefaultImageCallback.
        ImageLoaders.getInstance().displayImage(ImageSource.FILE.wrap(url),this, imageLoader,callback ==null?new DefaultImageCallback():callback);
    }

    public void loadImageWithCallback(String url, ImageSize defaultSize, ImageCallback downloadCallback,
    		ImageErrorCallback errorCallback) {
        if(url== null || "".equals(url)) {
            return;
        }
        // A null download callback becomes DefaultImageCallback, while errorCallback is passed
        // through as given, null included.
        ImageLoaders.getInstance().displayImage(buildImageUrl(url,defaultSize),this, ImageLoaders.options(true),downloadCallback==null?new DefaultImageCallback():downloadCallback,errorCallback);
    }
    
    public void loadImageDefault(String url, ImageSize defaultSize) {
        if(url== null || "".equals(url)) {
            return;
        }
        // Same URL building as the other loaders, but display options come from
        // ImageLoaders.options(0).
        ImageLoaders.getInstance().displayImage(buildImageUrl(url,defaultSize),this, ImageLoaders.options(0));
    }
}
