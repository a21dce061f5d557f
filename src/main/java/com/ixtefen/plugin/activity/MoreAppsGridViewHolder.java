/*
 * Keeps one grid cell's looked-up views so a recycled cell, found through its tag, needs no new
 * findViewById lookups.
 */
package com.ixtefen.plugin.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one cell of the more-apps grid.
 */
class MoreAppsGridViewHolder
{
  final WXWalletMoreActivity activity;
  TextView nameView;
  ImageView iconView;
  ImageView subIconView;
  TextView expandView;

  MoreAppsGridViewHolder(WXWalletMoreActivity paramWXWalletMoreActivity)
  {
    this.activity = paramWXWalletMoreActivity;
  }
}
