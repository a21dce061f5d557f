/*
 * Receives a downloaded sub-icon and puts it into its view, aligned to the start edge. A null
 * bitmap leaves the view untouched.
 */
package com.ixtefen.plugin.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.plugin.utils.ImageLoadListener;

class MoreAppsSubIconLoadListener
  implements ImageLoadListener
{
  final MoreAppsGridAdapter adapter;

  MoreAppsSubIconLoadListener(MoreAppsGridAdapter paramImageAdapter)
  {
    this.adapter = paramImageAdapter;
  }

  @Override
  public void loadImage(ImageView view, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      view.setImageBitmap(paramBitmap);
      view.setScaleType(ImageView.ScaleType.FIT_START);
    }
  }
}
