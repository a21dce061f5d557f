package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galrono.firstp2p.vo.ChargeRecordsLogItem;

import java.util.List;

/**
 * 充值记录列表：金额、状态、时间、银行。
 */
public class ChargeRecordsAdapter extends TextRowAdapter<ChargeRecordsLogItem> {

    public ChargeRecordsAdapter(Context context, List<ChargeRecordsLogItem> records) {
        super(context, records);
    }

    @Override
    protected void bindRow(TextView tv, ChargeRecordsLogItem r) {
        styleRow(tv);
        tv.setText(r.getMoney() + "元    " + (r.getStatus() == null ? "" : r.getStatus()) + "\n" + r.getTime()
                + (r.getBank() == null ? "" : "    " + r.getBank()));
    }
}
