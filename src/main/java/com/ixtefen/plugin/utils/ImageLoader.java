/*
 * Resolves an image URL for a view through the memory cache, then the disk cache, then a
 * background task on a two-thread pool. display calls the listener synchronously exactly once,
 * with the cached bitmap, or with null when the URL is empty or both caches miss. A disk hit is
 * copied into memory so later calls stop at the first level.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{

	public static ImageLoader getInstance(Context context)
	{
		if (instance == null)
			instance = new ImageLoader(context);
		return instance;
	}

	public void display(String s, ImageLoadListener imageloadlistener, ImageView imageview)
	{
		if (WalletUtils.isEmpty(s))
		{
			imageloadlistener.loadImage(imageview, null);
			return;
		}
		Bitmap bitmap = memoryCache.get(s);
		if (bitmap == null)
		{
			bitmap = diskCache.get(s);
       		if(bitmap == null){
       			executor.submit(new LoadTask(this, s, imageloadlistener, imageview));
       		}else{
       			memoryCache.put(s, bitmap);
       		}
		}
		imageloadlistener.loadImage(imageview, bitmap);
	}


	BitmapMemoryCache memoryCache;
    DiskCache diskCache;
	ExecutorService executor;
    Handler handler;
	static ImageLoader instance;

	public ImageLoader(Context context)
	{   
	    handler = new ImageHandler(this);
		memoryCache = new BitmapMemoryCache(context);
		diskCache = new DiskCache();
		executor = Executors.newFixedThreadPool(2);
	}
}
