package com.ixtefen.plugin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one trade record row: the month header, the trade's name, amount, time and status, its
 * icon and the divider under it.
 */
class TradeRecordListViewHolder
{
  final TradeRecordListAdapter adapter;
  LinearLayout titleLayout;
  TextView monthView;
  TextView operateView;
  TextView countView;
  TextView timeView;
  TextView stateView;
  ImageView tradeTypeIcon;
  View lineView;

  TradeRecordListViewHolder(TradeRecordListAdapter paramAdapter)
  {
    this.adapter = paramAdapter;
  }
}
