/*
 * Plain Intent subclass whose two constructors only forward to Intent's matching constructors.
 */
package com.pribevia.dispatcher;

import android.content.Context;
import android.content.Intent;

public class GBLIntent extends Intent {
	public GBLIntent() {
		super();
	}

	public GBLIntent(Context context, Class<?> cls) {
		super(context, cls);
	}
}
