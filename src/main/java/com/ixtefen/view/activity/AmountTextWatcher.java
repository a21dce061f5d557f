/*
 * Keeps the redeem amount field and its controls in step with each edit. onTextChanged swaps the
 * clear icon and the redeem-all link depending on whether any spaceless text remains.
 * afterTextChanged enables the action button only for a positive number, and it rewrites the text
 * to drop a leading zero, to trim input above the available balance, or to cut decimals beyond two
 * places. Each setText re-enters both callbacks, so one edit may be trimmed again until the text
 * passes.
 */
package com.ixtefen.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.util.CommonUtil;

 class AmountTextWatcher implements TextWatcher {
    final RedeemActivity activity;

     AmountTextWatcher(RedeemActivity redeemActivity) {
        this.activity = redeemActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the cursor at the end, including after the rewrites made in afterTextChanged.
        activity.mEditT_amount.setSelection(s.length());
        if (!CommonUtil.isEmpty(activity.getData(activity.mEditT_amount))) {
            activity.mIvClose.setVisibility(View.VISIBLE);
            activity.mTextV_redeem_all.setVisibility(View.GONE);
        }else{
            activity.mIvClose.setVisibility(View.GONE);
            activity.mTextV_redeem_all.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A lone dot is cleared; the re-entry with empty text then disables the button.
        if(TextUtils.equals(s.toString(), ".")){
            activity.mEditT_amount.setText("");
        }
        else if (TextUtils.isEmpty(s.toString().trim()) || !(Double.parseDouble(s.toString()) > 0)) {
            // Empty or non-positive amounts such as "0" or "0.00" disable the button.
            activity.mBtn_action.setEnabled(false);
        } else {
            activity.mBtn_action.setEnabled(true);
            String temp = s.toString().trim();
            // 如果第一个字符是0而且 长度大于1并且不包含小数点 去掉首位的0
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1
                    && !s.toString().trim().contains("0.")) {
                // Example: "05" becomes "5", while "0.5" keeps its zero because it contains "0.".
                activity.mEditT_amount.setText(temp.substring(1));// 设置字符串
            }
            else {
                // 如果输入值大于默认可用余额 去掉末尾一位的值直到小于默认可用余额
                if (Double.parseDouble(s.toString()) > activity.mIntegrate_huoqi_money) {
                    // Example with balance 100: "1005" becomes "100", which re-enters and is not
                    // above 100, so it stays; a single digit above the balance becomes "0".
                    if (temp.length() > 1) {
                        activity.mEditT_amount.setText(temp.substring(0,temp.length() - 1));
                    } else {
                        activity.mEditT_amount.setText("0");
                        activity.mEditT_amount.setSelection(1);
                    }
                } else if (s.toString().contains(".")) {// 如果包含小数点
                    int index = s.toString().trim().indexOf(".");//获取小数点的下标
                    String firstStr = s.toString().trim().substring(0, index);//小数点之前的字符串
                    String secondStr = s.toString().trim().substring(index);//小数点及小数点后的字符串
                    // 如果小数点后的字符长度大于3(小数点+2位) 去掉最后一位
                    if (secondStr.length() > 3) {// 到小数点后第两位
                        // Example: "12.345" gives secondStr ".345" of length 4, so the text
                        // becomes "12.34" and the cursor goes to index 5.
                        activity.mEditT_amount.setText(firstStr
                                + secondStr.substring(0, 3));
                        activity.mEditT_amount.setSelection(firstStr.length() + 3);
                    }
                }
            }
        }
    }
}
