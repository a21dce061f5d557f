/*
 * Shows the details of one trade record, which arrives in the launching intent as the serialized
 * extra "data" that the list screen puts there. onCreate sets up the title bar, then initData
 * fills the header (icon, app name, recharge phone) and chooses between a pay button and a phone
 * row. It also appends one table row per entry of the record's two detail lists. Status entries
 * are shown as a localized label with an icon, and other entries show their value as text. Nothing
 * is reloaded after creation, so the screen shows only the record it was started with.
 */
package com.ixtefen.plugin.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletTradeDetailListItemModel;
import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 交易记录详情页面
 *
 */
public class WXWalletTradeDetailActivity extends BaseActivity {
    //获取标题View

    UcfTitleView titleView;
    //获取标题字体
    TextView titleText;

    /**
     * Receives the rows built from transAmountList.
     */
    TableLayout amountTable;
    /**
     * Receives the rows built from transDetailList.
     */
    TableLayout detailTable;
    ImageView iconView;
    TextView appNameView;
    TextView chargePhoneView;
    //付款按钮
    Button payButton;

    LinearLayout phoneLayout;
    TextView callPhoneView;

    /**
     * initData reads this record without a null check, so the intent must carry it.
     */
    WalletTradeRecordResultDetails details;

    /**
     * Read from the "fromH5" extra and false when absent; backBtnPressed finishes the screen in
     * both cases.
     */
    boolean fromH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.getLayoutId(this, "qb_wx_wallet_trade_record_detail"));
        ActivityRegistry.getInstance().register(this);
        details = (WalletTradeRecordResultDetails) getIntent()
                .getSerializableExtra("data");
        fromH5 = getIntent().getBooleanExtra("fromH5", false);
        titleView = (UcfTitleView) findViewById(ResourceLookup.getIdByName(this, "title"));
        // Hides the title arrow.
        titleView.findViewById(ResourceLookup.getIdByName(this, "arrow")).setVisibility(View.GONE);
        titleView.setLeftButtonVisible(true);
        // The title's left button and the system back key both lead to backBtnPressed.
        titleView.setLeftClickListener(new TradeDetailBackClickListener(this));
        titleText = (TextView) titleView.findViewById(ResourceLookup.getIdByName(this, "title_text"));
        titleView.setTitle(ResourceLookup.getString2(this, "qb_wallet_trade_detail"));
        // Must run after setContentView, since initData looks up all its views in the inflated
        // layout.
        initData();
    }

    final void backBtnPressed() {
        if (fromH5) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    public void initData() {
        iconView = (ImageView) findViewById(ResourceLookup.getIdByName(this, "im_icon"));
        appNameView = (TextView) findViewById(ResourceLookup.getIdByName(this, "appname"));
        chargePhoneView = (TextView) findViewById(ResourceLookup.getIdByName(this, "charge_phone"));
        // The phone view's layout text is used as a format pattern with the recharge number
        // substituted in; an empty number hides the line instead.
        if (!WalletUtils.isEmpty(details.rechargeMobileNo)) {
            String res = String.format(chargePhoneView.getText().toString(), details.rechargeMobileNo);
            chargePhoneView.setText(res);
            chargePhoneView.setVisibility(View.VISIBLE);
        } else {
            chargePhoneView.setVisibility(View.GONE);
        }

        if (details.appName != null) {
            appNameView.setText(details.appName);
        }
        phoneLayout = (LinearLayout) findViewById(ResourceLookup.getIdByName(this, "phone_layout"));
        callPhoneView = (TextView) findViewById(ResourceLookup.getIdByName(this, "call_phone"));
        payButton = (Button) findViewById(ResourceLookup.getIdByName(this, "pay_btn"));
        // A non-empty payment URL shows the pay button and hides the phone row. Otherwise the
        // phone row is shown, with cellNo set when it is not null.
        if (!WalletUtils.isEmpty(details.toPayUrl)) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new TradeDetailPayClickListener(this));
            phoneLayout.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            if (details.cellNo != null) {
                callPhoneView.setText(details.cellNo);
            }
        }
        // The loaded bitmap is handed to TradeDetailIconLoadListener for this screen.
        ImageLoader.getInstance(this).display(details.appIconUrl, new TradeDetailIconLoadListener(this), iconView);

        amountTable = (TableLayout) findViewById(ResourceLookup.getIdByName(this, "tablayout1"));
        // Each entry with a non-empty value becomes one inflated row, and entries with an empty
        // value are skipped. The table can therefore end up shorter than the list, or empty.
        if (details.transAmountList != null) {
            for (int i = 0; i < details.transAmountList.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                TableRow detailRow = (TableRow) inflater.inflate(ResourceLookup.getLayoutId(this, "qb_trade_record_detail_item"), null);
                TextView left = (TextView) detailRow.findViewById(ResourceLookup.getIdByName(this, "trade_detail_left"));
                TextView right = (TextView) detailRow.findViewById(ResourceLookup.getIdByName(this, "trade_detail_right"));
                WalletTradeDetailListItemModel itemModel = details.transAmountList.get(i);
                String paramDesc = itemModel.paramDesc;
                String paramKey = itemModel.paramKey;
                String paramValue = itemModel.paramValue;
                String sort = itemModel.sort;
                if (!WalletUtils.isEmpty(paramValue)) {
                    left.setText(paramDesc);
                    // paramKey is compared without a null check, so every shown entry needs a key.
                    // For "orderStatus", codes 00 to 04 pick both an icon and a label; any other
                    // code leaves the drawable null and the right text as the layout inflated it.
                    if (paramKey.equals("orderStatus")) {
                        Drawable drawable = null;
                        if ("00".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_succeed"));
                            //右侧字体
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_succeed"));
                        } else if ("01".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_fail"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_failed"));
                        } else if ("02".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_warning_icon"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_processing"));
                        } else if ("03".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_nopay"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_not_pay"));
                        } else if ("04".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_close"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_closed"));
                        }

                        // The icon goes on the left of the label; a null drawable shows no icon.
                        right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (paramKey.equals("totalMoney")) {
                        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        right.setText(paramValue);
                        right.setTextColor(getResources().getColor(ResourceLookup.getColorId(this, "qb_orange_color")));
                    } else {
                        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        right.setText(paramValue);
                    }
                    amountTable.addView(detailRow);
                }
            }
        }
        // The second table follows the same rules as the first, except that no entry gets the
        // amount coloring.
        detailTable = (TableLayout) findViewById(ResourceLookup.getIdByName(this, "tablayout2"));
        if (details.transDetailList != null) {
            for (int i = 0; i < details.transDetailList.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                TableRow detailRow = (TableRow) inflater.inflate(ResourceLookup.getLayoutId(this, "qb_trade_record_detail_item"), null);
                TextView left = (TextView) detailRow.findViewById(ResourceLookup.getIdByName(this, "trade_detail_left"));
                TextView right = (TextView) detailRow.findViewById(ResourceLookup.getIdByName(this, "trade_detail_right"));
                WalletTradeDetailListItemModel itemModel = details.transDetailList.get(i);
                String paramDesc = itemModel.paramDesc;
                String paramKey = itemModel.paramKey;
                String paramValue = itemModel.paramValue;
                String sort = itemModel.sort;
                if (!WalletUtils.isEmpty(paramValue)) {
                    left.setText(paramDesc);
                    if (paramKey.equals("orderStatus")) {
                        Drawable drawable = null;
                        if ("00".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_succeed"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_succeed"));
                        } else if ("01".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_fail"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_failed"));
                        } else if ("02".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_warning_icon"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_processing"));
                        } else if ("03".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_nopay"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_not_pay"));
                        } else if ("04".equals(paramValue)) {
                            drawable = getResources().getDrawable(ResourceLookup.getDrawableId(this, "qb_wallet_trade_close"));
                            right.setText(ResourceLookup.getString2(this, "qb_wallet_state_closed"));
                        }
                        right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        right.setText(paramValue);
                        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    detailTable.addView(detailRow);
                }
            }
        }

    }
}
