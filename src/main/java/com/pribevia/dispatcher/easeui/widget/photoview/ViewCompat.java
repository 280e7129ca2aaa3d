/*
 * Runs a runnable on the next animation frame, or before Jelly Bean waits 16 ms as a rough frame.
 */
package com.pribevia.dispatcher.easeui.widget.photoview;

import android.os.Build;
import android.view.View;

class ViewCompat {
	
    public static void postOnAnimation(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	view.postOnAnimation(r);
        } else {
            view.postDelayed(r, 16);
        }
    }

}
