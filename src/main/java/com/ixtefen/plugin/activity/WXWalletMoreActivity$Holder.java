/*
 * Holds the views of one cell in the more-apps grid, plus the activity that created it; the view
 * fields stay null until assigned.
 */
package com.ixtefen.plugin.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one cell of the more-apps grid.
 */
class WXWalletMoreActivity$Holder
{
  final WXWalletMoreActivity activity;
  TextView nameView;
  ImageView iconView;
  ImageView subIconView;
  TextView expandView;

  WXWalletMoreActivity$Holder(WXWalletMoreActivity paramWXWalletMoreActivity)
  {
    this.activity = paramWXWalletMoreActivity;
  }
}
