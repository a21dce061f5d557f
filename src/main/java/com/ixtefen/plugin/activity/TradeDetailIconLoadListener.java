package com.ixtefen.plugin.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.plugin.utils.ImageLoadListener;

/**
 * Puts the trade's app icon into the header; a null bitmap keeps the current image.
 */
class TradeDetailIconLoadListener implements ImageLoadListener
{
  final WXWalletTradeDetailActivity activity;

  TradeDetailIconLoadListener(WXWalletTradeDetailActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void loadImage(ImageView view, Bitmap bitmap)
  {
    if (bitmap != null && view != null)
    {
      view.setImageBitmap(bitmap);
    }
  }
}
