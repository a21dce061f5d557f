/*
 * Shows one trade's details as a two-column table built from the string extras of the launching
 * intent. The title bar's left button and the back key both just finish the screen. Below it comes
 * one row per non-empty extra, in a fixed order, with the amount and the balance suffixed by 元 and
 * the status code turned into a text.
 */
package com.ixtefen.plugin.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 交易详情 of a trade a wallet web page paid (payresult://), from the fields of the single-record
 * query passed as extras: merchantNo, amount, status, source, createDate, commodityName,
 * paySource, recordNo, enabledBalance. One row per field that has a value.
 */
public class WalletTradeDetailActivity extends BaseActivity {

    UcfTitleView titleView;
    TableLayout detailTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.getLayoutId(this, "qb_wx_wallet_trade_record_detail_old"));
        // Registering lets ActivityRegistry finish this screen from closeTradeDetail or
        // backToHome; the screen leaves that list when it is destroyed.
        ActivityRegistry.getInstance().register(this);
        titleView = (UcfTitleView) findViewById(ResourceLookup.getIdByName(this, "title"));
        // The title's arrow view is hidden, and only the left button is shown.
        titleView.findViewById(ResourceLookup.getIdByName(this, "arrow")).setVisibility(View.GONE);
        titleView.setLeftButtonVisible(true);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(ResourceLookup.getString2(this, "qb_wallet_trade_detail"));
        detailTable = (TableLayout) findViewById(ResourceLookup.getIdByName(this, "tablayout1"));

        Bundle extras = getIntent().getExtras();
        // Without extras the screen shows just the title and an empty table.
        if (extras == null) {
            return;
        }
        addRow("商品名称", extras.getString("commodityName"));
        String amount = extras.getString("amount");
        // A non-empty amount such as "12.50" becomes "12.50元"; an empty one passes through
        // unchanged, so addRow skips it.
        addRow("交易金额", WalletUtils.isEmpty(amount) ? amount : amount + "元");
        addRow("交易状态", statusText(extras.getString("status")));
        addRow("交易时间", extras.getString("createDate"));
        addRow("订单编号", extras.getString("merchantNo"));
        addRow("交易流水", extras.getString("recordNo"));
        addRow("交易来源", extras.getString("source"));
        addRow("支付方式", extras.getString("paySource"));
        String balance = extras.getString("enabledBalance");
        addRow("可用余额", WalletUtils.isEmpty(balance) ? balance : balance + "元");
    }

    /**
     * The status codes of the trade record ("00" succeeded ... "04" closed); any other code is shown
     * as it is.
     */
    String statusText(String status) {
        // Only these five exact codes match; an unknown code such as "05" is returned as it is and
        // shown raw.
        if ("00".equals(status)) {
            return ResourceLookup.getString2(this, "qb_wallet_state_succeed");
        } else if ("01".equals(status)) {
            return ResourceLookup.getString2(this, "qb_wallet_state_failed");
        } else if ("02".equals(status)) {
            return ResourceLookup.getString2(this, "qb_wallet_state_processing");
        } else if ("03".equals(status)) {
            return ResourceLookup.getString2(this, "qb_wallet_state_not_pay");
        } else if ("04".equals(status)) {
            return ResourceLookup.getString2(this, "qb_wallet_state_closed");
        }
        return status;
    }

    /**
     * Rows are appended in call order, so the order of the addRow calls in onCreate is the order
     * on screen; an empty value adds no row.
     */
    private void addRow(String label, String value) {
        if (WalletUtils.isEmpty(value)) {
            return;
        }
        // Each row is a fresh inflation of the item layout, whose left and right text views get
        // the label and the value.
        TableRow row = (TableRow) LayoutInflater.from(this).inflate(
                ResourceLookup.getLayoutId(this, "qb_trade_record_detail_item"), null);
        ((TextView) row.findViewById(ResourceLookup.getIdByName(this, "trade_detail_left"))).setText(label);
        ((TextView) row.findViewById(ResourceLookup.getIdByName(this, "trade_detail_right"))).setText(value);
        detailTable.addView(row);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
