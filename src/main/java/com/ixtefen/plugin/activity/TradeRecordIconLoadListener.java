/*
 * Receives a bitmap from the image loader and sets it on the trade-type icon of the row holder it
 * was created with, not on the ImageView argument.
 */
package com.ixtefen.plugin.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.plugin.utils.ImageLoadListener;

class TradeRecordIconLoadListener implements ImageLoadListener {
    final TradeRecordListAdapter adapter;
    final TradeRecordListViewHolder holder;

    TradeRecordIconLoadListener(TradeRecordListAdapter adapter, TradeRecordListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void loadImage(ImageView imageView, Bitmap bitmap) {
        // A null bitmap leaves the icon as it was.
        if (bitmap != null) {
            holder.tradeTypeIcon.setImageBitmap(bitmap);
        }
    }
}
