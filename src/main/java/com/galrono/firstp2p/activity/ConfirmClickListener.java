/*
 * Confirm button of the manual outlet dialog. It trims the entered name and rejects an empty one
 * with a toast. Otherwise it finishes with a fresh intent that holds the name.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 手动填写网点对话框“确定”：网点名不能为空，以结果码 111 返回 key_bankoutlets。
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final BanksOutLetsDialogActivity activity;

    public ConfirmClickListener(BanksOutLetsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.bankOutletsEdit.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(activity, "请输入开户网点", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("key_bankoutlets", name);
        // The address extra is always present, the same extra OutletsItemClickListener returns for
        // a picked outlet, but here it is empty.
        data.putExtra("address", "");
        activity.setResult(111, data);
        activity.finish();
    }
}
