/*
 * Loads images into ImageViews from a memory cache, then a disk cache, then a background load on a
 * two-thread pool, and reports each result through ImageLoadCallback.
 */
package com.ixtefen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {

	static ImageManager instance;
	Handler handler;
	ImageMemoryCache memoryCache;
	ImageDiskCache diskCache;
	ExecutorService executor;

	public ImageManager(Context context) {
		handler = new ImageHandler(this);
		memoryCache = new ImageMemoryCache(context);
		diskCache = new ImageDiskCache();
		executor = Executors.newFixedThreadPool(2);
	}

	public static ImageManager getInstance(Context context) {
		// The first call's context builds the shared instance; contexts passed later are ignored.
		if (instance == null) {
			instance = new ImageManager(context);
		}
		return instance;
	}

	/**
	 * 加载图片到imageView中
	 * 
	 * @param url
	 *            ：图片地址
	 * @param callback
	 *            ：ImageLoadCallback
	 * @param imageView
	 *            ：ImageView
	 */
	public void display(String url, ImageLoadCallback callback, ImageView imageView) {
		// An empty url reports null at once and never touches the caches.
		if (CommonUtil.isEmpty(url)) {
			callback.loadImage(imageView, null);
			return;
		}
		Bitmap bitmap = null;
		bitmap = memoryCache.getBitmap(url);
		if (bitmap == null) {
			// 内存缓存中不存在，再到磁盘缓存中获取
			bitmap = diskCache.getBitmap(url);
			// A disk hit is copied into the memory cache, so the next call for this url is served
			// from memory.
			if (bitmap == null) {
				// 磁盘缓存中也不存在，交给线程池加载
				executor.submit(new ImageLoadTask(this, url, callback, imageView));
			} else {
				// 在磁盘缓存中找到了,存到内存缓存中
				memoryCache.putBitmap(url, bitmap);
			}
		}
		// Runs on every non-empty call, passing null when the image was queued for a background
		// load.
		callback.loadImage(imageView, bitmap);
	}

	/**
	 * 根据url存储图片
	 * 
	 */
	public void saveBitmap(String url, Bitmap bitmap) {
		// Writes to disk only; the memory cache is filled later, when display finds the file.
		if (CommonUtil.isEmpty(url))
			return;
		// 存到硬盘上
		if (bitmap != null)
			diskCache.putBitmap(url, bitmap);
	}

	public String getCacheDir() {
		return diskCache.getCacheDir();
	}

	// 图片加载回调
	public interface ImageLoadCallback {

		public void loadImage(ImageView ImageView, Bitmap bitmap);
	}

}
