/*
 * Caches one list row's two text views and three image views, so getView can rebind a recycled row
 * without calling findViewById again.
 */
package com.melnetec.plugin.verify.activity;

import android.widget.ImageView;
import android.widget.TextView;

class VerifyActivity$ListAdapter$ViewHolder
{
  TextView nameView;
  TextView stateView;
  ImageView iconView;
  ImageView stateIconView;
  ImageView extendIconView;
  final VerifyActivity$ListAdapter adapter;

  VerifyActivity$ListAdapter$ViewHolder(VerifyActivity$ListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
