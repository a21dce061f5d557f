/*
 * Keeps an LRU of bitmaps whose capacity counts bytes rather than entries, and hands every value
 * LruCache drops through entryRemoved to the static soft-reference map in BitmapMemoryCache.
 */
package com.ixtefen.plugin.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache
{

	BitmapLruCache(BitmapMemoryCache memCache, int i)
	{
		super(i);
		owner = memCache;
	}

    protected int sizeOfBitmap(String s, Bitmap bitmap)
    {
    	 // Bytes are row stride times height, so a bitmap 50 rows high with 400-byte rows counts
    	 // as 20000, and a null value counts as zero.
    	 if(bitmap != null)
             return bitmap.getRowBytes() * bitmap.getHeight();
         else
             return 0;
    }
	protected void moveToSoft(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
	{
		if(oldValue != null)
			BitmapMemoryCache.softCache.put(key, new SoftReference(oldValue));
	}
	

	

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue,Object newValue) {
		moveToSoft(evicted, (String)key, (Bitmap)oldValue,(Bitmap)newValue);
	}


	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String)key,(Bitmap)value);
	}
	
	final BitmapMemoryCache owner;

}
