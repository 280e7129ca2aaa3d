/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, whose capacity is one
 * eighth of the maximum heap, counted in bytes.
 */
package com.pribevia.dispatcher.easeui.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache
{
	private static BitmapCache instance = null;

	private LruCache<String, Bitmap> cache = null;

	private BitmapCache()
	{
		int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxMemory)
		{
			@Override
			protected int sizeOf(String key, Bitmap bitmap)
			{
				// Cost in bytes, the same unit as the capacity: 400 bytes per row times 100 rows
				// counts as 40000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized BitmapCache getInstance()
	{
		if (instance == null)
		{
			instance= new BitmapCache();
		}

		return instance;
	}

	public Bitmap get(String key)
	{
		return cache.get(key);
	}

	public Bitmap put(String key, Bitmap value)
	{
		return cache.put(key,  value);
	}
}
