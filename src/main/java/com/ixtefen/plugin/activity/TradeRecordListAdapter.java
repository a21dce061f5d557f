/*
 * Binds each trade record in the activity's shared dataList to a list row, inflating the row
 * layout by resource name and caching its views in a holder kept as the row's tag. Rows are
 * grouped by month: a row shows a month header when its finishTime month differs from the previous
 * record's, and a divider when the next record falls in the same month. Icons load asynchronously,
 * and the loader reports back through a listener that holds the row's holder. The row count is
 * read straight from dataList, so the activity must call notifyDataSetChanged after it changes the
 * list.
 */
package com.ixtefen.plugin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

class TradeRecordListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    //调用本ListAdapter的activity
    final WXWalletTradeRecordActivity activity;

    public TradeRecordListAdapter(final WXWalletTradeRecordActivity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity.context);
    }

    @Override
    public int getCount() {
        // The size is read on each call, so TradeRecordLoadHandler calls notifyDataSetChanged
        // after a page changes dataList.
        return activity.dataList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Items are not exposed through the adapter; onItemClick in the activity reads dataList by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TradeRecordListViewHolder holder;
        View v = convertView;
        // A new row is inflated with a null parent and its views are looked up once; the holder is
        // stored as the tag so recycled rows skip these lookups.
        if (v == null) {
            holder = new TradeRecordListViewHolder(this);
            v = mInflater.inflate(ResourceLookup.getLayoutId(activity.context, "qb_wx_wallet_trade_record_list_item"), null);
            holder.titleLayout = (LinearLayout) v.findViewById(ResourceLookup.getIdByName(activity.context, "title_layout"));
            holder.monthView = (TextView) v.findViewById(ResourceLookup.getIdByName(activity.context, "month"));
            holder.operateView = (TextView) v.findViewById(ResourceLookup.getIdByName(activity.context, "operate"));
            holder.countView = (TextView) v.findViewById(ResourceLookup.getIdByName(activity.context, "count"));
            holder.timeView = (TextView) v.findViewById(ResourceLookup.getIdByName(activity.context, "time"));
            holder.stateView = (TextView) v.findViewById(ResourceLookup.getIdByName(activity.context, "state"));
            holder.tradeTypeIcon = (ImageView) v.findViewById(ResourceLookup.getIdByName(activity.context, "iv_trade_type"));
            holder.lineView = v.findViewById(ResourceLookup.getIdByName(activity.context, "line"));


            v.setTag(holder);
        } else {
            // Recycled rows have the old icon cleared when the new record has no icon URL.
            holder = (TradeRecordListViewHolder) v.getTag();
        }

        WalletTradeRecordResultDetails details = activity.dataList.get(position);

        String typeStr = details.appName;//订单类型
        String transTimeStr = details.finishTime;//时间
        String amountStr = details.totalMoney;//金额
        String statusStr = details.orderStatus;//订单状态
        if (WalletUtils.isEmpty(typeStr)) {
            typeStr = "";
        }
        holder.operateView.setText(typeStr);
        if (!WalletUtils.isEmpty(details.appIconUrl)) {
            // The loader hands its bitmap to TradeRecordIconLoadListener, which writes it into
            // this holder's icon view.
            ImageLoader.getInstance(activity.context).display(details.appIconUrl,
                    new TradeRecordIconLoadListener(this, holder), holder.tradeTypeIcon);
        } else {
            holder.tradeTypeIcon.setImageDrawable(null);
        }

        if (WalletUtils.isEmpty(transTimeStr)) {
            transTimeStr = "";
        }
        // The first seven characters are the year-month key, e.g. "YYYY-MM-DD hh:mm:ss" gives
        // "YYYY-MM"; a shorter string is used whole.
        String monthStr = transTimeStr.length() >= 7 ? transTimeStr.substring(0, 7) : transTimeStr;
        boolean isNew = false;
        // A header is shown for the first row and whenever the previous record's month differs.
        // Both times must be longer than eight characters to count as the same month, so a null or
        // short time also starts a new header.
        if (position > 0) {
            WalletTradeRecordResultDetails lastItem = activity.dataList
                    .get(position - 1);
            String lastDateStr = lastItem.finishTime;
            if (lastDateStr != null
                    && lastDateStr.length() > 8
                    && transTimeStr.length() > 8
                    && lastDateStr.substring(0, 7).equals(
                    monthStr)) {
                isNew = false;
            } else {
                isNew = true;
            }
        } else {
            isNew = true;
        }
        if (isNew == true) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // Turns "YYYY-MM" into "YYYY年MM月"; a key without a dash just gets 月 appended.
            holder.monthView.setText(monthStr.replace("-", "年") + "月");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }


        boolean valid = false;

        // The divider shows only when the next record is in the same month under the same length
        // checks. The last row, and the last row of each month, get an INVISIBLE divider that
        // still takes its space.
        if (position < activity.dataList.size() - 1) {
            WalletTradeRecordResultDetails lastItem = activity.dataList
                    .get(position + 1);
            String lastDateStr = lastItem.finishTime;
            if (lastDateStr != null
                    && lastDateStr.length() > 8
                    && transTimeStr.length() > 8
                    && lastDateStr.substring(0, 7).equals(
                    monthStr)) {
                valid = true;
            } else {
                valid = false;
            }
        } else {
            valid = false;
        }
        if (valid == true) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        holder.timeView.setText(WalletUtils.formatDateTime(transTimeStr));
        if (WalletUtils.isEmpty(amountStr)) {
            amountStr = "";
        }
        // The amount is shown as received with 元 appended, so an empty amount shows only 元.
        holder.countView.setText(amountStr + "元");
        if (WalletUtils.isEmpty(statusStr)) {
            statusStr = "";
        }

        // Codes 00 to 04 map to localized labels; any other value is shown unchanged, and an empty
        // one as empty text.
        if ("00".equals(statusStr)) {
            statusStr = ResourceLookup.getString2(activity.context, "qb_wallet_state_succeed");
        } else if ("01".equals(statusStr)) {
            statusStr = ResourceLookup.getString2(activity.context, "qb_wallet_state_failed");
        } else if ("02".equals(statusStr)) {
            statusStr = ResourceLookup.getString2(activity.context, "qb_wallet_state_processing");
        } else if ("03".equals(statusStr)) {
            statusStr = ResourceLookup.getString2(activity.context, "qb_wallet_state_not_pay");
        } else if ("04".equals(statusStr)) {
            statusStr = ResourceLookup.getString2(activity.context, "qb_wallet_state_closed");
        }

        holder.stateView.setText(statusStr);
        return v;
    }
}
