package com.galrono.firstp2p.adapter;

import android.content.Context;

import com.galrono.firstp2p.vo.IncomeLogItem;

import java.util.List;

/**
 * 回款计划列表：月份标题行和回款行（标的、日期、金额、状态）。
 */
public class IncomeLogAdapter extends MonthLogAdapter<IncomeLogItem> {

    public IncomeLogAdapter(Context context, List<IncomeLogItem> items) {
        super(context, items);
    }

    @Override
    protected boolean isHeader(IncomeLogItem item) {
        return item.getAdapterType() == 1;
    }

    @Override
    protected String headerText(IncomeLogItem item) {
        return item.getTimeForShow();
    }

    @Override
    protected String rowText(IncomeLogItem item) {
        return item.getDeal_name() + "    " + item.getMoney() + "\n" + item.getTimeForShow() + "    "
                + (item.getStatus() == null ? "" : item.getStatus());
    }
}
