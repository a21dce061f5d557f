/*
 * Builds a ResultPage for one verification outcome and sends both the button and the back key
 * through done(), so they close the screen the same way. onCreate reads the outcome once into
 * mResultType, and done() reads it again to decide whether the success receiver is told.
 */
package com.melnetec.plugin.verify.activity;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import com.melnetec.plugin.verify.utils.CommonUtils;

/**
 * The outcome of a card verification (extra result_type: 1 verified, 2 failed, 3 in progress;
 * limit, when known, the card's payment limit). Finishing after a success tells the caller (0)
 * and closes the verification screens; otherwise it only closes this one.
 */
public class VerifyResultActivity extends BaseActivity {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_PROCESSING = 3;

    private int mResultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultPage page = new ResultPage(this);
        setContentView(page.root);
        // When the extra is absent this falls back to RESULT_PROCESSING; a value such as 7 also
        // takes the final else branch, and done() treats it as not a success.
        mResultType = getIntent().getIntExtra("result_type", RESULT_PROCESSING);
        String limit = getIntent().getStringExtra("limit");

        page.title.setText("认证结果");
        if (mResultType == RESULT_SUCCESS) {
            page.setImage(this, "rz_success");
            page.message.setText("银行卡认证成功");
            // A limit of "5000" shows 该卡单笔支付限额：5000元, while an empty limit leaves the sub-message
            // blank.
            page.subMessage.setText(CommonUtils.isEmpty(limit) ? "" : "该卡单笔支付限额：" + limit + "元");
            page.button.setText("完成");
        } else if (mResultType == RESULT_FAILURE) {
            page.setImage(this, "rz_failure");
            page.message.setText("银行卡认证失败");
            page.subMessage.setText("请核对信息后重新认证，如有疑问请联系客服");
            page.button.setText("我知道了");
        } else {
            page.setImage(this, "rz_verify_verifying");
            page.message.setText("认证处理中");
            page.subMessage.setText("结果将以短信通知，请耐心等待");
            page.button.setText("我知道了");
        }
        page.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        if (mResultType == RESULT_SUCCESS) {
            // KEY_RECEIVER is inherited from BaseActivity, and the receiver is looked up only
            // after a success.
            ResultReceiver receiver = getIntent().getParcelableExtra(KEY_RECEIVER);
            CommonUtils.notifySuccess(receiver, this);
        }
        // RESULT_OK is set for every outcome, so the result code alone does not tell the caller
        // whether verification succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through done() instead of the default, so leaving by back after a success
        // still notifies the receiver.
        done();
    }
}
