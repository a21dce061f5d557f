/*
 * Two-level in-memory bitmap cache: a byte-bounded strong LRU backed by a map of soft references
 * that collects whatever the LRU drops. Lookups try the LRU first, then the soft map, and a live
 * soft hit moves back into the LRU. Both caches are static, so each new instance replaces them for
 * all callers.
 */
package com.ixtefen.plugin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapMemoryCache
{
	public Bitmap get(String s)
	{
	
		synchronized(lruCache){
			Bitmap bitmap = (Bitmap)lruCache.get(s);
			if(bitmap != null){
				// move the entry to the most recently used position
				lruCache.remove(s);
				// The remove above fires entryRemoved, so a hit also leaves a soft copy in
				// softCache.
				lruCache.put(s, bitmap);
				return bitmap;
			}

		}
		
		synchronized(softCache){
			SoftReference softreference = (SoftReference)softCache.get(s);
			if(softreference != null){
				Bitmap softBitmap = (Bitmap)softreference.get();
				if(softBitmap != null)
				{
					lruCache.put(s, softBitmap);
					softCache.remove(s);
					return softBitmap;
				}else{
					softCache.remove(s);
				}
			}
		}
		return null;
	}

	public void put(String s, Bitmap bitmap)
	{
		if (bitmap == null)
			return;
		synchronized(lruCache){
			lruCache.put(s, bitmap);
		}
		return;
	}

	public BitmapMemoryCache(Context context)
	{
		// A memory class of 64 MB gives 67108864 / 8 = 8388608 bytes of LRU capacity.
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// an eighth of the app's memory class, in bytes
		lruCache = new BitmapLruCache(this, (am.getMemoryClass() << 20) / 8);
		softCache = new SoftLinkedHashMap(this, 15, 0.75F, true);
	}

	static LinkedHashMap softCache;
	private static LruCache lruCache;
}
