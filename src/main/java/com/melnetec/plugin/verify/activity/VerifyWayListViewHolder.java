/*
 * Caches a row's five views in the row's tag, so VerifyWayListAdapter.getView reuses them for
 * recycled rows.
 */
package com.melnetec.plugin.verify.activity;

import android.widget.ImageView;
import android.widget.TextView;

class VerifyWayListViewHolder
{
  TextView nameView;
  TextView stateView;
  ImageView iconView;
  ImageView stateIconView;
  ImageView extendIconView;
  final VerifyWayListAdapter adapter;

  VerifyWayListViewHolder(VerifyWayListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
