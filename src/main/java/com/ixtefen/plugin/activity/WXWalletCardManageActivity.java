/*
 * Shows the user's bound bank cards, at most one debit and one credit card, and lets the user bind
 * a new card or act on a bound one. Each time the screen resumes, getData posts a list query, and
 * doCardNum switches between the no-card layout and the debit and credit layouts. Taps on a card
 * go to the click listener classes, which reach back through the context field. A successful
 * unbind reloads the list through getData. The token, user id and app info from the launching
 * intent are reused by every request and by the bind page.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletCardInfoModel;
import com.ixtefen.plugin.model.WalletCardListModel;
import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 目前只支持一个借记卡，一个信用卡
 * 
 * @Description: 卡管理界面
 */
public class WXWalletCardManageActivity extends BaseActivity {
    /**
     * Sent with every request. It is set to the empty string when the extra is missing, so the URL
     * never carries the text null for it.
     */
    String token;

    RelativeLayout noCardLayout;// 未绑卡时显示的布局
    RelativeLayout debitCardLayout;// 借记卡
    RelativeLayout creditCardLayout;// 信用卡

    RelativeLayout noCreditCardLayout;//没有信用卡 时显示的布局

    ImageView debitBankIcon;// 卡头像
    ImageView creditBankIcon;// 卡头像
    ImageView debitBankBg;// 背景图片
    ImageView creditBankBg;// 背景图片
    TextView debitBankName;// 银行名字
    TextView creditBankName;// 银行名字
    TextView debitCardType;// 卡类型
    TextView creditCardType;// 卡类型
    TextView quickAddText;// 快速添加按钮
    TextView creditRightButton;
    TextView debitRightButton;
    TextView debitCardNum;//借记卡卡号
    TextView creditCardNum;//信用卡卡号

    TextView titleText;
    UcfTitleView titleView;
    String merchantId;
    /**
     * Set to this in onCreate. The card click listeners read it to show their dialogs.
     */
    Context context;
    /**
     * Read from the data extra. bindBankCard opens its appStartUrl, so binding needs this extra to
     * be present.
     */
    WalletH5AppInfo appInfo;
    String memberUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        memberUserId = getIntent().getStringExtra("memberUserId");
        merchantId = getIntent().getStringExtra("merchantId");
        token = getIntent().getStringExtra("token");
        if (WalletUtils.isEmpty(token)) {
            token = "";
        }
        appInfo = (WalletH5AppInfo) getIntent().getSerializableExtra("data");
        setContentView(ResourceLookup.getLayoutId(this, "qb_card_manage_layout"));
        titleView = (UcfTitleView) findViewById(ResourceLookup.getIdByName(this, "title"));
        // The title's arrow child is hidden. The left button stays visible and finishes the screen
        // the same way the back key does.
        View v = titleView.findViewById(ResourceLookup.getIdByName(this, "arrow"));
        v.setVisibility(View.GONE);
        titleView.setLeftButtonVisible(true);
        titleView.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backBtnPressed();
            }
        });
        titleText = (TextView) titleView.findViewById(ResourceLookup.getIdByName(this, "title_text"));
        titleView.setTitle(ResourceLookup.getString2(this, "qb_card_manage"));
        debitCardLayout = (RelativeLayout) findViewById(ResourceLookup.getIdByName(this, "debit_card"));// 借记卡
        creditCardLayout = (RelativeLayout) findViewById(ResourceLookup.getIdByName(this, "credit_card"));// 信用卡
        noCardLayout = (RelativeLayout) findViewById(ResourceLookup.getIdByName(this, "nocard_layout"));// 未绑卡时显示的布局
        noCreditCardLayout=(RelativeLayout) findViewById(ResourceLookup.getIdByName(this, "no_credit_card_layout"));
        quickAddText = (TextView) findViewById(ResourceLookup.getIdByName(this, "tv_quick_add"));//快速添加
        debitBankIcon = (ImageView) findViewById(ResourceLookup.getIdByName(this, "bank_icon"));// 卡头像
        creditBankIcon = (ImageView) findViewById(ResourceLookup.getIdByName(this, "bank_icon_1"));// 卡头像
        debitBankName = (TextView) findViewById(ResourceLookup.getIdByName(this, "bank_name"));// 银行名字
        creditBankName = (TextView) findViewById(ResourceLookup.getIdByName(this, "bank_name_1"));// 银行名字
        debitCardType = (TextView) findViewById(ResourceLookup.getIdByName(this, "card_type"));// 卡类型
        creditCardType = (TextView) findViewById(ResourceLookup.getIdByName(this, "card_type_1"));// 卡类型
        debitRightButton = (TextView) findViewById(ResourceLookup.getIdByName(this, "right_bt"));
        creditRightButton = (TextView) findViewById(ResourceLookup.getIdByName(this, "right_bt_1"));
        debitCardNum=(TextView) findViewById(ResourceLookup.getIdByName(this, "card_num"));// 借记卡卡号
        creditCardNum=(TextView) findViewById(ResourceLookup.getIdByName(this, "card_num_1"));// 信用卡卡号
        debitBankBg=(ImageView) findViewById(ResourceLookup.getIdByName(this, "bank_bg"));// 借记卡背景图片
        creditBankBg=(ImageView) findViewById(ResourceLookup.getIdByName(this, "bank_bg_1"));// 信用卡背景图片
    }


    /**
     * @Description_cn：返回操作
     */
    final void backBtnPressed() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the user returns, for
        // example from the bind page.
        getData();
    }

    /**
     * Builds the query URL by plain concatenation, so a missing memberUserId appears in it as the
     * text null. The failure callback does nothing, so on failure the layouts stay as they were.
     */
    public void getData() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.getCurrUrl()).append("/wallet/queryUserBankList").append("?")
                .append("userId=").append(memberUserId).append("&token=").append(token);

        post(buffer.toString(), true, new ModelCallback() {
            @Override
            public void onFailure(BaseModel baseModel) {
            }

            @Override
            public <T> void onModel(T modelObj) {
                WalletCardListModel model = (WalletCardListModel) modelObj;
                doCardNum(model);
            }

        }, WalletCardListModel.class);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    /**
     * Maps the card list onto the layouts. A null list changes nothing, and an empty one shows
     * only the no-card layout. With one or two cards, every layout is hidden first and then each
     * card is shown by type. With three or more cards, the screen is left unchanged.
     */
    public void doCardNum(WalletCardListModel model) {
        if (model.bankCards != null) {
            if (model.bankCards.size() == 0) {
                debitCardLayout.setVisibility(View.GONE);
                creditCardLayout.setVisibility(View.GONE);
                noCreditCardLayout.setVisibility(View.GONE);
                //未绑卡时，显示非卡列表的布局
                quickAddText.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        bindBankCard();
                    }
                });
                // The quick add text and the whole no-card layout both open the bind page.
                noCardLayout.setVisibility(View.VISIBLE);
                noCardLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        bindBankCard();
                    }
                });
                return;
            } else if (model.bankCards.size() == 2 || model.bankCards.size() == 1) {
                // Hiding all four layouts first clears what an earlier call showed, because this
                // method runs on each resume and after each unbind.
                debitCardLayout.setVisibility(View.GONE);
                creditCardLayout.setVisibility(View.GONE);
                noCardLayout.setVisibility(View.GONE);
                noCreditCardLayout.setVisibility(View.GONE);
                // 重新变化卡片布局
                for (int i = 0; i < model.bankCards.size(); i++) {
                    // Type "1" fills the debit layout and "2" fills the credit layout. Cards of
                    // any other type are skipped and leave no layout visible.
                    final WalletCardInfoModel cm = model.bankCards.get(i);
                    //1：储蓄卡 2：信用卡
                    if ("1".equals(cm.cardType)) {//借记卡处理
                        //显示借记卡信息界面
                        debitCardLayout.setVisibility(View.VISIBLE);
                        debitBankName.setText(cm.bankName);
                        //1：储蓄卡 2：信用卡
                        debitCardType.setText("借记卡");
                        debitBankIcon.setImageResource(ResourceLookup.getBankIconId(context, cm.bankCode));
                        debitBankBg.setImageResource(ResourceLookup.getBankBackgroundId(context, cm.bankCode));
                        // Only numbers longer than three characters are shown, after three masked
                        // groups: "1234" becomes "**** **** **** 1234". An empty value or "123"
                        // hides the field.
                        if (!WalletUtils.isEmpty(cm.accountNo) && cm.accountNo.length() > 3) {
                            debitCardNum.setVisibility(View.VISIBLE);
                            debitCardNum.setText("**** **** **** " + cm.accountNo);
                        } else {
                            debitCardNum.setVisibility(View.INVISIBLE);
                        }
                        //没有绑定信用卡时，显示添加信用卡提示框
                        if (model.bankCards.size() == 1) {
                            // The add-credit-card prompt appears only when the single card is a
                            // debit card. A lone credit card gets no prompt.
                            noCreditCardLayout.setVisibility(View.VISIBLE);
                            noCreditCardLayout.setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    bindBankCard();
                                }
                            });
                        }
                        // If the list holds two debit cards, the second one overwrites the texts,
                        // images and listener set for the first. The same happens with two credit
                        // cards.
                        debitCardLayout.setOnClickListener(new DebitCardClickListener(this));
                    } else if ("2".equals(cm.cardType)) {//信用卡
                        //显示信用卡信息界面
                        creditCardLayout.setVisibility(View.VISIBLE);
                        creditBankName.setText(cm.bankName);
                        creditCardType.setText("信用卡");
                        if (!WalletUtils.isEmpty(cm.accountNo) && cm.accountNo.length() > 3) {
                            creditCardNum.setVisibility(View.VISIBLE);
                            creditCardNum.setText("**** **** **** "+cm.accountNo);
                        } else {
                            creditCardNum.setVisibility(View.INVISIBLE);
                        }
                        creditBankIcon.setImageResource(ResourceLookup.getBankIconId(context, cm.bankCode));
                        creditBankBg.setImageResource(ResourceLookup.getBankBackgroundId(context, cm.bankCode));
                        // The listener keeps this card's model, so its dialog listeners can reach
                        // the card that was tapped.
                        creditCardLayout.setOnClickListener(new CreditCardClickListener(this, cm));
                    }
                }
            }
        }
    }

    /**
     * 解绑银行卡
     * @param bankCardId 卡主键
     */
    public void  unBankCard(String bankCardId){
        // Uses the same userId and token parameters as the list query, plus the card's bankCardId.
        // UnbindCardCallback closes the dialog and, on success, reloads the list.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.getCurrUrl()).append("/wallet/unBankCard").append("?").append(
                "userId=").append(memberUserId).append("&bankCardId="+bankCardId).append("&token=").append(token);
        postIgnorStatus(buffer.toString(), true, new UnbindCardCallback(this), BaseModel.class, true);
    }

    /**
     * 绑定银行卡
     */
    public void bindBankCard(){
        // Opens the bind page with a fixed title. No result is awaited, so a new card shows up
        // through the reload in onResume.
        Intent intent = new Intent(context,
                WalletWebAppActivity.class);
        intent.putExtra("url", appInfo.appStartUrl);
        intent.putExtra("title", "添加消费卡");
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the base class. Refreshing the list is left to onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
