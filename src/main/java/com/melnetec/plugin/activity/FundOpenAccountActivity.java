/*
 * Shows a fund account opening confirmation built from a PayGateModel passed as the "data" extra.
 * It fills a missing account number and bank name from the first bank card, picks a bank code for
 * the logo, and shows the real name, a masked certificate id, the bank name and the last four
 * account digits. Three spans in the agreement text open web pages. The next button posts an
 * account opening request and reports success to the caller's ResultReceiver. Back and the title's
 * left button ask for confirmation before reporting cancellation.
 */
package com.melnetec.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;
import com.melnetec.plugin.utils.ResourceUtils;
import com.ixtefen.view.customviews.ClickSpan;
import com.ixtefen.plugin.views.UcfTitleView;

public class FundOpenAccountActivity extends BaseActivity {

    ImageView passIconView;

    ImageView bankLogoView;

    TextView nameView;

    TextView agreementView;

    Button nextButton;

    Context context;

    ResultReceiver mCallback;

    private UcfTitleView mTitleView;

    /**
     * Gate data from the "data" extra; onCreate writes the filled account number and bank name
     * back into it so the opening request sends them.
     */
    PayGateModel mfundgate;

    /**
     * Bank code used both for the logo and as the bankNo request parameter; stays "" when no
     * source has one.
     */
    String bankCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(ResourceUtils.getLayoutId(this, "up_fund_open_account_activity"),
                null);
        setContentView(contentView);

        context = this;
        mTitleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "title"));
        mTitleView.setTitle(ResourceUtils.getString(this, "up_title_open_account"));
        mTitleView.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backBtnPressed();

            }
        });
        Intent data = getIntent();
        mfundgate = (PayGateModel) data.getSerializableExtra("data");
        mCallback = data.getParcelableExtra("key_receiver");

        // 对银行卡信息处理 begin
        String accountNo = mfundgate.accountNo;
        String bankName = mfundgate.bankName;
        // With at least one bank card and no account number, the first card's number is used; an
        // empty card number becomes "".
        if (mfundgate.bankCards.size() > 0 && CommonUtils.isEmpty(accountNo)) {
            accountNo = mfundgate.bankCards.get(0).getCardNo();
            if (CommonUtils.isEmpty(accountNo)) {
                accountNo = "";
            }
            mfundgate.accountNo = accountNo;
        }
        // The bank name is taken from the first card only when the gate's own name is empty and
        // the card's name is not.
        if (mfundgate.bankCards.size() > 0 && CommonUtils.isEmpty(bankName)
                && !CommonUtils.isEmpty(mfundgate.bankCards.get(0).getBankName())) {
            bankName = mfundgate.bankCards.get(0).getBankName();
            if (CommonUtils.isEmpty(bankName)) {
                bankName = "";
            }
            mfundgate.bankName = bankName;
        }
        // 对银行卡信息处理 end

        bankLogoView = (ImageView) findViewById(ResourceUtils.getId(this, "banklogo"));
        // The first card's code wins; the gate's bankNo is a fallback only when that code is
        // empty.
        if (mfundgate.bankCards.size() > 0) {
            bankCode = mfundgate.bankCards.get(0).getBankCode();
        }
        if (CommonUtils.isEmpty(bankCode) && !CommonUtils.isEmpty(mfundgate.bankNo)) {
            bankCode = mfundgate.bankNo;
        }
        bankLogoView.setImageResource(CommonUtils.getBankLogoId(this, bankCode));

        passIconView = (ImageView) findViewById(ResourceUtils.getId(this, "pass_iv"));
        passIconView.setImageResource(ResourceUtils.getDrawableId(this, "up_passedicon_green"));
        nextButton = (Button) findViewById(ResourceUtils.getId(this, "next"));

        nameView = (TextView) findViewById(ResourceUtils.getId(this, "name"));
        String certificateId = mfundgate.cardNo;
        // Ids longer than two characters keep only their first and last characters around 16
        // asterisks; for example an 18-character id becomes "1****************X". Shorter ids are
        // shown unchanged.
        if (certificateId != null) {
            int certificateIdLength = certificateId.length();
            if (certificateIdLength > 2) {
                certificateId = certificateId.substring(0, 1)
                        + "****************"
                        + certificateId.substring(certificateIdLength - 1, certificateIdLength);
            }
        }
        
        // The summary is shown only when both the account number and bank name are non-null;
        // accountNo.substring keeps the last four characters, or the whole number if it is
        // shorter, e.g. "6222021234" gives "1234".
        if(accountNo != null && bankName != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(mfundgate.realName).append(ResourceUtils.getString(this, "up_fund_certy_text"))
            .append(certificateId).append(")\n")
            .append(bankName).append(ResourceUtils.getString(this, "up_fund_weihao"))
            .append(accountNo.substring(Math.max(0, accountNo.length() - 4)));
    
            // The gray span covers the last 7 plus bankName.length() characters of the text,
            // counted from its end; for a 4-character bank name that is the final 11 characters.
            int spanND = 7 + bankName.length();
            SpannableString span = new SpannableString(sb.toString());
            span.setSpan(new ForegroundColorSpan(Color.GRAY), sb.toString().length() - spanND, sb.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    
            nameView.setText(span);
        }

        agreementView = (TextView) findViewById(ResourceUtils.getId(this, "agreement"));
        String string = agreementView.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // 一:设置点击事件
        style.setSpan(new ClickSpan(new ClickSpan.onSpanClickListener() {
            @Override
            public void onSpanClick() {
                Intent intent = new Intent(FundOpenAccountActivity.this, WebAppActivity.class);
                intent.putExtra("url", Constants.getBaseUrl() + "/service_wsjy.html");
                intent.putExtra("title", ResourceUtils.getString(FundOpenAccountActivity.this,
                        "up_title_openaccount_text"));
                startActivity(intent);
            }

        }), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 一:设置点击事件
        style.setSpan(new ClickSpan(new ClickSpan.onSpanClickListener() {
            @Override
            public void onSpanClick() {
                Intent intent = new Intent(FundOpenAccountActivity.this, WebAppActivity.class);
                intent.putExtra("url", Constants.getBaseUrl() + "/service_tzr.html");
                intent.putExtra("title", ResourceUtils.getString(FundOpenAccountActivity.this,
                        "up_title_user_rights"));
                startActivity(intent);
            }

        }), 11, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickSpan(new ClickSpan.onSpanClickListener() {
            @Override
            public void onSpanClick() {

                Intent intent = new Intent(FundOpenAccountActivity.this, WebAppActivity.class);
                intent.putExtra("url", Constants.getBaseUrl() + "/user_protocol.html");
                intent.putExtra("title", ResourceUtils.getString(FundOpenAccountActivity.this,
                        "up_title_user_agreement"));
                startActivity(intent);
            }
        }), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickSpans to receive taps.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(style);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断改代码在当前界面是否多次执行
                if(getNextBtnClickable()){
                    setNextBtnClickable(false);
                    StringBuffer url = new StringBuffer();
                    // Query carries merchant, fund merchant, user, name, certificate type and id,
                    // phone, bank code and account number, all appended as they are.
                    url.append(Constants.getBaseUrl()).append("/fund/openFundAccount");
                    url.append("?merchantId=").append(mfundgate.merchantId);
                    url.append("&fundMerchantId=").append(mfundgate.fund_merchantId);
                    url.append("&userId=").append(mfundgate.userId);
                    url.append("&custName=").append(mfundgate.realName);
                    url.append("&certType=").append(mfundgate.cardType);
                    url.append("&certId=").append(mfundgate.cardNo);
                    url.append("&teleNo=").append(mfundgate.mobileNo);
                    url.append("&bankNo=").append(bankCode);
                    url.append("&custBankNo=").append(mfundgate.accountNo);

                    post(url.toString(), true, new ModelCallback() {

                        @Override
                        public void onFailure(BaseModel errModel) {
                            setNextBtnClickable(true);
                            closeProgressDialog();
                        }

                        @Override
                        public <T> void onModel(T model) {
                            setNextBtnClickable(true);
                            closeProgressDialog();
                            // Success only notifies the caller; this activity does not finish
                            // itself here.
                            CommonUtils.notifySuccess(mCallback, FundOpenAccountActivity.this);
                        }
                    }, BaseModel.class);
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    /**
     * The first listener reports cancellation to the caller; the second does nothing, so the user
     * stays on the screen.
     */
    final void backBtnPressed() {
        // 弹出确认取消开户的对话框
        CommonUtils.showConfirmDialog(context, ResourceUtils.getString(context, "up_fund_cancel_opena_ccount"), null,
                null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommonUtils.notifyCancel(mCallback, context);
                    }
                }, new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

    }
}
