package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.vo.InvestListItem;

import java.util.List;

/**
 * 标的列表：名称、年化利率、期限、可投金额和进度；showType 为 true 时名称前显示类型。
 */
public class InvestListAdapter extends TextRowAdapter<InvestListItem> {

    private final BaseActivity activity;
    private final boolean showType;

    public InvestListAdapter(Context context, List<InvestListItem> items, BaseActivity activity, boolean showType) {
        super(context, items);
        this.activity = activity;
        this.showType = showType;
    }

    @Override
    protected void bindRow(TextView tv, InvestListItem item) {
        styleRow(tv);
        String title = (showType && item.getType() != null ? "[" + item.getType() + "] " : "") + item.getTitle();
        tv.setText(title + "\n年化 " + item.getRate() + "%    期限 " + item.getTimelimit() + "    可投 "
                + item.getStrAvaliable() + "    已投 " + item.getProgress() + "%");
    }
}
