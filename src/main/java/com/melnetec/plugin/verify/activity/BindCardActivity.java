/*
 * Builds its page from ResultPage and inserts a card-number field under the message. The button
 * runs queryCard, which checks the length, blocks repeat taps, posts the card-BIN query and hands
 * the result back to the starting screen. Both callbacks re-enable the button and close the
 * progress dialog, so after a failure the user can try again.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.verify.callback.ModelCallback;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.model.CardBin;
import com.melnetec.plugin.verify.utils.VerifyConstants;

/**
 * Takes another bank card in the user's own name: the user types its number, the server's card-BIN
 * query names its bank, and the screen answers RESULT_OK with accountNo, bankName and bankCode.
 */
public class BindCardActivity extends BaseActivity {
    /**
     * Shorter numbers are refused before any request is made: an 11-digit entry only shows a
     * toast.
     */
    private static final int MIN_CARD_LENGTH = 12;

    private NumberEditText mCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultPage page = new ResultPage(this);
        setContentView(page.root);
        page.title.setText("更换银行卡");
        page.message.setText("请输入本人名下的银行卡卡号");
        mCardNo = new NumberEditText(this);
        mCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCardNo.setHint("银行卡号");
        // Index 3 places the field after the title, image and message, and above the sub-message
        // and button.
        page.root.addView(mCardNo, 3);
        page.button.setText("下一步");
        page.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCard();
            }
        });
    }

    private void queryCard() {
        final String cardNo = mCardNo.getData();
        if (cardNo.length() < MIN_CARD_LENGTH) {
            Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length test comes first, so a short number still gets its toast even while a query
        // is running.
        if (!getNextBtnClickable()) {
            return;
        }
        // Cleared before posting, so a second tap cannot send a duplicate query until a callback
        // sets it back.
        setNextBtnClickable(false);
        String url = VerifyConstants.getCurrUrl() + VerifyConstants.URL_QUERY_CARD_BIN + "?accountNo=" + cardNo;
        post(url, true, new ModelCallback() {
            @Override
            public <T> void onModel(T model) {
                setNextBtnClickable(true);
                closeProgressDialog();
                CardBin bin = (CardBin) model;
                Intent result = new Intent();
                // The number as typed is returned, not the server's formatted accountNo, together
                // with the bank from the answer.
                result.putExtra("accountNo", cardNo);
                result.putExtra("bankName", bin.getBankName());
                result.putExtra("bankCode", bin.getBankCode());
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(BaseModel model) {
                setNextBtnClickable(true);
                closeProgressDialog();
            }
        }, CardBin.class);
    }
}
