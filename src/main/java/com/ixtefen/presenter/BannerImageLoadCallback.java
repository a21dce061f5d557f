/*
 * Applies a loaded banner bitmap to its ImageView, stretching it to fill the view; a load where
 * either the bitmap or the view is null is ignored.
 */
package com.ixtefen.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.util.ImageManager;

class BannerImageLoadCallback implements ImageManager.ImageLoadCallback
{
	final HomeBannerPresenter presenter;

	BannerImageLoadCallback(final HomeBannerPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void loadImage(ImageView view, Bitmap bitmap)
	{
		if (!(bitmap == null || view == null))
		{
			view.setImageBitmap(bitmap);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
