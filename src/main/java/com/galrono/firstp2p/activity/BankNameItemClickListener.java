/*
 * Click listener for one bank row in SearchBankNameActivity: it records its position as the
 * selected row, redraws the list and finishes with result code 1002.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrono.firstp2p.vo.AreaVo;

/**
 * 选中银行：打勾后以结果码 1002 返回银行名称（key_searchareaname）和 id（key_searchareaid）。
 */
public class BankNameItemClickListener implements View.OnClickListener {

    private final SearchBankNameActivity.NameAdapter adapter;
    private final int position;
    private final AreaVo bank;

    public BankNameItemClickListener(SearchBankNameActivity.NameAdapter adapter, int position, AreaVo bank) {
        this.adapter = adapter;
        this.position = position;
        this.bank = bank;
    }

    @Override
    public void onClick(View v) {
        // selectedPosition is static and shared by every row, so it is set before
        // notifyDataSetChanged for the redraw to see it.
        SearchBankNameActivity.selectedPosition = position;
        adapter.notifyDataSetChanged();
        Activity activity = (Activity) v.getContext();
        Intent data = new Intent();
        data.putExtra("key_searchareaname", bank.getName());
        data.putExtra("key_searchareaid", bank.getID());
        // Returns code 1002 instead of RESULT_OK, so the caller has to check for 1002.
        activity.setResult(1002, data);
        activity.finish();
    }
}
