package com.galrono.firstp2p.adapter;

import android.content.Context;

import com.galrono.firstp2p.vo.MoneyLogItem;

import java.util.List;

/**
 * 资金记录列表：月份标题行和记录行（说明、时间、金额、余额）。
 */
public class MoneyLogAdapter extends MonthLogAdapter<MoneyLogItem> {

    public MoneyLogAdapter(Context context, List<MoneyLogItem> items) {
        super(context, items);
    }

    @Override
    protected boolean isHeader(MoneyLogItem item) {
        return item.getAdapterType() == 1;
    }

    /** 记录行可点开详情 */
    @Override
    public boolean isEnabled(int position) {
        return !isHeader(items.get(position));
    }

    @Override
    protected String headerText(MoneyLogItem item) {
        return item.getTime();
    }

    @Override
    protected String rowText(MoneyLogItem item) {
        return item.getLabel() + " " + item.getLog_info() + "    " + item.getMoney() + "\n" + item.getTime() + "    余额 "
                + item.getRemaining_money();
    }
}
