/*
 * Shows the instructions for verifying a user by a bank transfer: the sender's masked card, the
 * receiving company, bank and account, the amount and the deadline. onCreate inflates the layout,
 * reads a TransferModel from the "data" intent extra and fills the views from it. It then attaches
 * the separate listener classes, which read this activity's package-private fields (context,
 * mTransferModel, bankId, receiveNameView, receiveAccountView, bankCardInfoLayout) when tapped.
 * Those fields are set only in onCreate. Leaving through the title's left button or the back key
 * returns RESULT_OK.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetec.plugin.verify.model.TransferModel;
import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.verify.utils.LogUtils;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 打款验证填写提示界面
 */
public class TransferValidateTipActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate. The listener classes use it for resource lookups and
     * toasts.
     */
    Context context;
    /**
     * 自定义信息
     */
    TextView customInfoView;
    /**
     * 跳转到银行客户端
     */
    Button autoBankButton;
    /**
     * 在线帮助
     */
    Button helpOnlineButton;
    /**
     * 显示打款金额
     */
    TextView transferMoneyView;
    /**
     * 收款公司
     */
    TextView receiveNameView;
    /**
     * 复制公司名字
     */
    TextView copyCompanyView;
    /**
     * 收款银行
     */
    TextView receiveBankView;
    /**
     * 收款帐号
     */
    TextView receiveAccountView;
    /**
     * 复制帐号
     */
    TextView copyAccountView;
    /**
     * 打款期限
     */
    TextView expireTimeView;
    /**
     * 标题栏
     */
    private UcfTitleView mTitleView;

    /**
     * Read from the "data" extra in onCreate. It stays null when the extra is missing, and then
     * none of the views that depend on it are looked up or filled.
     */
    TransferModel mTransferModel;

    /**
     * 银行logo
     */
    ImageView bankLogoView;
    /**
     * 卡信息布局
     */
    RelativeLayout bankCardInfoLayout;
    /**
     * 卡信息提示布局
     */
    LinearLayout bankCardInfoTipLayout;
    /**
     * 银行ID
     */
    String bankId = "";

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so the system back key finishes with RESULT_OK just
        // like the title's back button.
        backBtnPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentLayout = inflater
                .inflate(ResourceUtils.getLayoutId(this, "rz_transfer_alidate_tips_activity"), null);
        setContentView(contentLayout);

        context = this;
        // 页面标题
        mTitleView = (UcfTitleView) findViewById(ResourceUtils.getId(this,"title"));
        mTitleView.setTitle(ResourceUtils.getString(this,"rz_title_transfer_validate"));
        mTitleView.setLeftClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                backBtnPressed();
            }
        });

        ((ImageView) findViewById(ResourceUtils.getId(context, "explanation"))).setOnClickListener(new TransferExplanationClickListener(this));

        // The card info panel and its tip row are wired before the model is read, so collapsing
        // works even when no data was passed.
        bankCardInfoLayout = (RelativeLayout) findViewById(ResourceUtils.getId(context, "bank_card_info"));
        bankCardInfoTipLayout = (LinearLayout) findViewById(ResourceUtils.getId(context, "bank_card_info_tip"));
        // 点击事件，收缩与折叠
        bankCardInfoTipLayout.setOnClickListener(new BankCardInfoToggleClickListener(this));

        mTransferModel = (TransferModel) getIntent().getSerializableExtra("data");

        if (mTransferModel == null) {
            // Only logs. Every model-dependent view below keeps its layout content, and the help,
            // bank app and copy listeners are not attached.
            LogUtils.log("ouou","mPayGateModel==null");
        } else {
            // 显示打款银行
            String transferBankNo = mTransferModel.transferBankNo;
            String transferBankName = mTransferModel.transferBankName;

            customInfoView = (TextView) findViewById(ResourceUtils.getId(this,"custom_info"));
            // 打款账户信息，卡号中间部分用星号遮挡
            String cardNo = mTransferModel.cardNo;
            if(cardNo!=null && cardNo.length()>2){
                // Keeps the first and last characters with sixteen asterisks between them,
                // whatever the length, e.g. "6222021234" becomes "6****************4". Numbers of
                // two characters or fewer are shown unchanged.
                cardNo = cardNo.substring(0, 1) + "****************" + cardNo.substring(cardNo.length()-1, cardNo.length());
            }

            // The summary is built only when bank number, bank name and card number are all
            // present. Otherwise custom_info keeps its layout text.
            if (transferBankNo != null && transferBankName != null && cardNo != null) {
                StringBuffer buffer = new StringBuffer();
                String realName = mTransferModel.realName;
                // Replaces the first character of the real name with an asterisk, e.g. "Abc"
                // becomes "*bc". An empty name stays empty.
                String name = (realName.length() > 0 ? "*" + realName.substring(1, realName.length()) : realName);

                // Builds two lines. The first has the masked name, the rz_fund_certy_text text and
                // the card number closed by a parenthesis. The second has the bank name, the
                // rz_fund_weihao text and the last four characters of the bank number, which must
                // have at least four characters.
                buffer.append(name).append(" ").append(ResourceUtils.getString(this,"rz_fund_certy_text"))
                        .append(cardNo)
                        .append(")\n").append(transferBankName).append(" ").append(ResourceUtils.getString(this,"rz_fund_weihao"))
                        .append(transferBankNo.substring(transferBankNo.length() - 4));
                // The gray span covers the last transferBankName.length() + 8 characters of the
                // text, e.g. a bank name of 4 characters grays the final 12.
                int grayLength = transferBankName.length() + 8;

                SpannableString sp1 = new SpannableString(buffer.toString());
                sp1.setSpan(new ForegroundColorSpan(Color.GRAY), buffer.toString().length() - grayLength, buffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                customInfoView.setText(sp1);
            }

            // 打款银行ICON
            bankLogoView = (ImageView) findViewById(ResourceUtils.getId(this,"banklogo"));
            // Taken from the model and may be null. In that case the logo is skipped, and
            // getAppPackageName maps null to "-1".
            bankId = mTransferModel.transferBankId;
            if (bankId != null) {
                // 银行logo
                bankLogoView.setImageResource(CommonUtils.getBankLogoResId(this, bankId));
            }

            // 收款账户名称
            receiveNameView = (TextView) findViewById(ResourceUtils.getId(this,"mReceiveName"));
            receiveNameView.setText(mTransferModel.receiveCompanyName);
            // 收款银行
            receiveBankView = (TextView) findViewById(ResourceUtils.getId(this,"mReceiveBank"));
            receiveBankView.setText(mTransferModel.receiveBankName);
            // 收款银行帐号，每四位一组
            receiveAccountView = (TextView) findViewById(ResourceUtils.getId(this,"mReceiveAccount"));
            String receiveBankNo = mTransferModel.receiveBankNo;
            StringBuilder builder = new StringBuilder();
            // Groups the account number in fours with single spaces and no trailing space. For
            // example, "1234567890123456789" gives "1234 5678 9012 3456 789". With 16 digits, the
            // last group has no space after it because i + 4 equals the length.
            for (int i = 0; i < receiveBankNo.length(); i += 4) {
                if (i + 4 < receiveBankNo.length()) {
                    builder.append(receiveBankNo.substring(i, i + 4)).append(" ");
                } else {
                    builder.append(receiveBankNo.substring(i, receiveBankNo.length()));
                }
            }
            // CopyAccountNoClickListener removes these spaces again when copying.
            receiveAccountView.setText(builder);
            // 在线帮助
            helpOnlineButton = (Button) findViewById(ResourceUtils.getId(this,"help_online"));
            helpOnlineButton.setOnClickListener(new TransferHelpClickListener(this));
            // 跳转银行客户端
            autoBankButton = (Button) findViewById(ResourceUtils.getId(this,"auto_bank"));
            autoBankButton.setOnClickListener(new BankAppClickListener(this));

            // 打款金额
            transferMoneyView = (TextView) findViewById(ResourceUtils.getId(this,"transfer_money"));
            // Appends the rz_yuan unit text directly after the amount as stored in the model.
            transferMoneyView.setText(mTransferModel.transferAmount + ResourceUtils.getString(context, "rz_yuan"));
            // 复制公司名字
            copyCompanyView = (TextView) findViewById(ResourceUtils.getId(this,"copy_company"));
            copyCompanyView.setOnClickListener(new CopyCompanyNameClickListener(this));
            // 复制账号
            copyAccountView = (TextView) findViewById(ResourceUtils.getId(this,"copy_account"));
            copyAccountView.setOnClickListener(new CopyAccountNoClickListener(this));
            // 打款期限
            expireTimeView = (TextView) findViewById(ResourceUtils.getId(this,"expire_time"));

            // The deadline is read by position: characters 4-5 are the month, 6-7 the day, 8-9 the
            // hour, 10-11 the minute and 12-13 the second. It therefore needs at least 14
            // characters, and the first four are not shown.
            if (!CommonUtils.isEmpty(mTransferModel.transferExpireTime)) {
                String transferExpireTime = mTransferModel.transferExpireTime;

                String month = transferExpireTime.substring(4, 6);
                String day = transferExpireTime.substring(6, 8);
                String hour = transferExpireTime.substring(8, 10);
                String minute = transferExpireTime.substring(10, 12);
                String second = transferExpireTime.substring(12, 14);
                StringBuffer buffer = new StringBuffer();
                // Produces a fixed Chinese sentence asking the user to finish verification before
                // that month, day and time, after which the request must be started again.
                buffer.append("请于").append(month).append("月").append(day).append("日").append(hour).append(":")
                        .append(minute).append(":").append(second).append("前完成验证，逾期后需要重新发起。");
                expireTimeView.setText(buffer);
            } else {
                // With no deadline, the line is removed from the layout entirely rather than left
                // blank.
                expireTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 得到包名
     * @param bankCode 银行代码
     * @return 包名,如果没有自己对应的参数则返回-1
     */
    public String getAppPackageName(String bankCode) {
        String resValue = null;
        // A null bankCode maps to "-1". Otherwise it is lowercased to build the resource name
        // "rz_package_<code>".
        if (bankCode == null) {
            return "-1";
        }
        // For example, a bank code "Ab" looks up the string resource rz_package_ab.
        String sourceid = "rz_package_" + bankCode.toLowerCase();
        try {
            resValue = ResourceUtils.getString(this, sourceid);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the lookup is treated the same as an unmapped bank.
            return "-1";
        }
        // A resource set to "0" is another way to mark a bank with no app. The caller only
        // compares against "-1".
        if (resValue == null || "0".equals(resValue)) {
            resValue = "-1";
        }
        return resValue;
    }

    /**
     * 左上角返回按钮点击
     */
    final void backBtnPressed() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
