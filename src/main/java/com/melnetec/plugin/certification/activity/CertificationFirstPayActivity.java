/*
 * Collects a payer's name, ID number, bank card and reserved phone for a first certification
 * payment, posts them to the pre-pay endpoint, and routes the reply to a captcha screen or the
 * UnionPay plugin. onCreate reads a PayGateModel, a ResultReceiver and a card flag from the
 * launching Intent; initView then picks editable or read-only name/ID fields and a has-card or
 * no-card layout. Text watchers, onResume and the bank picker result each recompute whether Next
 * is enabled, while the watchers copy typed values into payGateModel, userNameUp and cardNoUp,
 * which the Next request reads. The caller hears the outcome through mCallback: 0 for success, -1
 * for a UnionPay cancel, -2 for giving up.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.BinJsonHolder;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.IDCardEditText;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.certification.views.PhoneEditText;
import com.ixtefen.plugin.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;
import com.melnetec.plugin.certification.views.UserNameEditText;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class CertificationFirstPayActivity extends BaseActivity {

    /**
     * Prefix for every log line written from this screen.
     */
    private final static String LTAG = "CertificationFirstPayActivity";
    private UcfTitleView mTitleView;
    /**
     * Order and user data from the "data" extra; watchers and the bank picker write typed values
     * back into it, and it is forwarded to CaptchaActivity.
     */
    PayGateModel payGateModel;
    /**
     * Receiver from the "key_receiver" extra; every send is guarded by a null check, so the screen
     * still works without one.
     */
    ResultReceiver mCallback;
    private Intent mIntent;
    private Button mNextButton;
    /**
     * Compared with "1" to choose the layout: "1" shows has_card_layout with a known card, any
     * other value shows the no-card layout with a bank picker and card number field.
     */
    String mIsCardNum;

    private TextView mUserNname;
    private TextView mIDNumber;
    UserNameEditText mEDUserNname;
    IDCardEditText mEDIdNumber;
    /**
     * Shown only when name and ID are editable.
     */
    private View mDividingLine;

    Context mContext;
    /**
     * Bank name checked by every enable rule, filled from the model or from the bank picker.
     */
    String bankName;
    private String bankCode;
    /**
     * Known card number; the enable rules check it only in has-card mode.
     */
    String bankCardNo;
    /**
     * Null until the bank picker returns a list; after that it is passed back to the picker on
     * each later pick.
     */
    ArrayList<BankModel> bankList;
    protected JSONArray mBinJson;
    /**
     * Result code the bank picker must finish with for onActivityResult to accept its bank data,
     * paired with the SELECT_BANK request code.
     */
    public static final int resultCode_selectBank = 1121;
    private final int SELECT_BANK = 10022;
    /**
     * Real name sent as realName; set from the model in read-only mode or from the name field as
     * typed, and only ever replaced by non-empty text, so clearing the field keeps the last
     * non-empty value.
     */
    String userNameUp;
    /**
     * ID number sent as cardNo, kept unmasked and, like userNameUp, only replaced by non-empty
     * text.
     */
    String cardNoUp;

    private LinearLayout mHasCardLayout;
    private TextView mHas_card_tv_bank_icon;
    private TextView mTv_bank_name;
    private TextView mTv_card_number;

    private LinearLayout mNoCardLayout;
    private LinearLayout mly_select_bank;
    private TextView mTv_select_bank;
    private TextView mTv_bank_icon;

    NumberEditText mCard_number_edittext;
    PhoneEditText mPhone_number_edittext;

    /**
     * Formatted label texts for the read-only name and ID rows.
     */
    private String cardNo;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtil.getLayout(this, "vp_certification_firstpay_activity"));
        // initData may call finish() when the model is missing; finish() does not stop this
        // method, so the return below keeps initView from dereferencing a null payGateModel.
        initData();
        if (payGateModel == null) {
            return;
        }
        initView();
    }

    private void initData() {
        // A missing Intent is only logged; payGateModel then stays null and the give-up branch
        // below runs.
        mIntent = getIntent();
        if (mIntent != null) {
            payGateModel = (PayGateModel) mIntent.getSerializableExtra("data");
            mCallback = mIntent.getParcelableExtra("key_receiver");
            mIsCardNum = mIntent.getStringExtra("key_is_cardnum");
        } else {
            Logger.log("tao", LTAG + "--intent is null!");
        }
        if (payGateModel != null) {
            if (CertUtils.isEmpty(payGateModel.realName)) {
                Logger.log("tao", LTAG + "--mPayGate.realName is null or empty!");
            }
            if (CertUtils.isEmpty(payGateModel.cardNo)) {
                Logger.log("tao", LTAG + "--mPayGate.cardNo is null or empty!");
            }
            // Copies only non-empty card number, bank name and bank code; empty ones are logged
            // and the fields stay null. In has-card mode initView later overwrites bankCardNo with
            // payGateModel.bankCardNo.
            if (!CertUtils.isEmpty(payGateModel.cardNo)) {
                bankCardNo = payGateModel.cardNo;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.cardNo is null or empty!");
            }
            if (!CertUtils.isEmpty(payGateModel.bankName)) {
                bankName = payGateModel.bankName;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.bankName is null or empty!");
            }
            if (!CertUtils.isEmpty(payGateModel.bankCode)) {
                bankCode = payGateModel.bankCode;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.bankCode is null or empty!");
            }
        } else {
            Logger.log("tao", LTAG + "--payGateModel is null!");
            // Reports -2 with the same give-up message as giveupPay, so the caller sees a missing
            // model as the user giving up.
            if (mCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("respMsg", ResourceUtil.getString(this, "vp_callback_user_giveup_pay"));
                mCallback.send(-2, bundle);
            }
            finish();
        }
    }

    /**
     * Sets both enabled and clickable; a no-op until initView has found the button.
     */
    final void setNextBtnState(boolean canClick) {
        if (mNextButton == null) {
            return;
        }
        mNextButton.setEnabled(canClick);
        mNextButton.setClickable(canClick);
    }

    /**
     * Shows the editable name and ID fields and attaches watchers. Their rule: phone longer than
     * 10 characters, a bank name, in has-card mode a non-empty bankCardNo and otherwise a
     * non-empty typed card number, a non-empty name, and an ID longer than 17 characters. A
     * 17-character ID keeps Next disabled; the 18th character enables it if the rest holds.
     */
    private void editNameAndIdNameAndId() {
        mEDIdNumber.setVisibility(View.VISIBLE);
        mEDUserNname.setVisibility(View.VISIBLE);
        mUserNname.setVisibility(View.GONE);
        mIDNumber.setVisibility(View.GONE);
        mDividingLine.setVisibility(View.VISIBLE);
        mEDUserNname.setVisibility(View.VISIBLE);
        mEDUserNname.setCompoundDrawablePadding(30);
        mEDUserNname.setLogoDrawable(ResourceUtil.getDrawable(this, "vp_name_icon"));
        mEDUserNname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getData strips spaces, so grouping spaces shown in the fields do not count
                // toward lengths.
                String mName = getData(mEDUserNname);
                String mCardId = getData(mEDIdNumber);
                String cardNo = mCard_number_edittext.getData();
                String mPhone = mPhone_number_edittext.getData();
                if (mIsCardNum.equals("1")) {
                    if (mPhone.length() > 10 && bankName != null && bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0 && !CertUtils.isEmpty(mName) && !CertUtils.isEmpty(mCardId) && mName.length() > 0 && mCardId.length() > 17) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                } else {
                    if (mPhone.length() > 10 && cardNo.length() > 0 && bankName != null && bankName.length() > 0 && !CertUtils.isEmpty(mName) && !CertUtils.isEmpty(mCardId) && mName.length() > 0 && mCardId.length() > 17) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw text, spaces included, unlike the stripped values used by the
                // enable rule.
                String mName = mEDUserNname.getText().toString();
                if (!CertUtils.isEmpty(mName)) {
                    userNameUp = mName;
                }
            }
        });
        mEDIdNumber.setVisibility(View.VISIBLE);
        mEDIdNumber.setCompoundDrawablePadding(30);
        mEDIdNumber.setLogoDrawable(ResourceUtil.getDrawable(this, "vp_id_number_icon"));
        // Repeats the name watcher's rule so that edits in either field re-evaluate Next.
        mEDIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mName = getData(mEDUserNname);
                String mCardId = getData(mEDIdNumber);
                String cardNo = mCard_number_edittext.getData();
                String mPhone = mPhone_number_edittext.getData();
                if (mIsCardNum.equals("1")) {
                    if (mPhone.length() > 10 && bankName != null && bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0 && !CertUtils.isEmpty(mName) && !CertUtils.isEmpty(mCardId) && mName.length() > 0 && mCardId.length() > 17) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                } else {
                    if (mPhone.length() > 10 && cardNo.length() > 0 && bankName != null && bankName.length() > 0 && !CertUtils.isEmpty(mName) && !CertUtils.isEmpty(mCardId) && mName.length() > 0 && mCardId.length() > 17) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the ID view's own getData rather than the activity's space-stripping
                // helper.
                String mCardId = mEDIdNumber.getData();
                if (!CertUtils.isEmpty(mCardId)) {
                    cardNoUp = mCardId;
                }
            }
        });
    }

    /**
     * Read-only mode: hides the edit fields and fills two labels from the model, so userNameUp and
     * cardNoUp come from the model, not from typing.
     */
    private void notEditNameAndId() {
        mEDIdNumber.setVisibility(View.GONE);
        mEDUserNname.setVisibility(View.GONE);
        mUserNname.setVisibility(View.VISIBLE);
        mIDNumber.setVisibility(View.VISIBLE);
        mDividingLine.setVisibility(View.GONE);

        // The resource string is a format template filled with realName; without a real name only
        // its first four characters are shown.
        userName = ResourceUtil.getString(this, "vp_card_user_name");
        if (!CertUtils.isEmpty(payGateModel.realName)) {
            userNameUp = payGateModel.realName;
            userName = String.format(userName, payGateModel.realName);
            mUserNname.setText(userName);
        } else {
            mUserNname.setText(userName.subSequence(0, 4));
        }

        cardNo = ResourceUtil.getString(this, "vp_id_card_number");
        if (!CertUtils.isEmpty(payGateModel.cardNo)) {
            String cardNoTemp = payGateModel.cardNo;
            // cardNoUp keeps the full ID for the request; only the label is masked.
            cardNoUp = cardNoTemp;
            if (cardNoTemp.length() > 10) {
                // Replaces the characters from index 3 up to length-2 with 13 asterisks. For an
                // 18-character ID that middle is exactly 13 characters, so "110101199001011234"
                // shows as "110*************34". String.replace swaps every occurrence of that
                // middle text.
                cardNoTemp = payGateModel.cardNo.replace(cardNoTemp.subSequence(3, cardNoTemp.length() - 2), "*************");
            }
            cardNo = String.format(cardNo, cardNoTemp);
            mIDNumber.setText(cardNo);
        } else {
            mIDNumber.setText(cardNo.subSequence(0, 4));
        }
    }

    private void initView() {

        // View IDs and resources are looked up by name at runtime through ResourceUtil.
        mTitleView = (UcfTitleView) findViewById(ResourceUtil.getId(this, "title"));
        mNextButton = (Button) findViewById(ResourceUtil.getId(this, "next"));
        mCard_number_edittext = (NumberEditText) findViewById(ResourceUtil.getId(this, "card_number_edittext"));
        mPhone_number_edittext = (PhoneEditText) findViewById(ResourceUtil.getId(this, "phone_number_edittext"));

        mUserNname = (TextView) findViewById(ResourceUtil.getId(this, "user_name"));
        mIDNumber = (TextView) findViewById(ResourceUtil.getId(this, "user_id_number"));
        mEDUserNname = (UserNameEditText) findViewById(ResourceUtil.getId(this, "user_name_edittext"));
        mEDIdNumber = (IDCardEditText) findViewById(ResourceUtil.getId(this, "id_card_no_edittext"));
        mDividingLine = findViewById(ResourceUtil.getId(this, "dividing_line"));

        mHasCardLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "has_card_layout"));
        mNoCardLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "no_card_layout"));
        mBinJson = new BinJsonHolder().json;

        mTitleView.setLeftButtonVisible(true);
        mTitleView.setTitle(ResourceUtil.getString(this, "vp_certificationpay_title"));

        // The title's back arrow goes through onBackPressed, so it also asks for confirmation
        // before giving up.
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationFirstPayActivity.this.onBackPressed();
            }
        });

        // Only an isUcfGetName of exactly "1" makes name and ID editable; null, empty or any other
        // value gives the read-only labels.
        if (!CertUtils.isEmpty(payGateModel.isUcfGetName) && ("1".equals(payGateModel.isUcfGetName))) {
            editNameAndIdNameAndId();
        } else {
            notEditNameAndId();
        }

        if (mIsCardNum.equals("1")) {
            mHasCardLayout.setVisibility(View.VISIBLE);
            mHas_card_tv_bank_icon = (TextView) findViewById(ResourceUtil.getId(this, "has_card_tv_bank_icon"));
            mTv_bank_name = (TextView) findViewById(ResourceUtil.getId(this, "has_card_tv_bank_name"));
            // Replaces the value initData copied from payGateModel.cardNo with the model's
            // bankCardNo.
            bankCardNo = payGateModel.bankCardNo;
            mTv_card_number = (TextView) findViewById(ResourceUtil.getId(this, "tv_card_number"));
            mTv_card_number.setCompoundDrawablePadding(38);
            // Keeps the first four and last four characters and replaces the middle with the
            // vp_hide text: a 16-digit card "6222021234567890" shows as "6222", the hide text,
            // then "7890".
            if (!CertUtils.isEmpty(bankCardNo) && bankCardNo.length() > 4) {
                CharSequence cardFourLastFour = bankCardNo.subSequence(4, bankCardNo.length() - 4);
                mTv_card_number.setText(bankCardNo.replace(cardFourLastFour, ResourceUtil.getString(this, "vp_hide")));
            }
            // A returned id of 0 means no icon was found, and the default background stays.
            int drawableid = CertUtils.getBankIconId(mContext, payGateModel.bankCode);
            Logger.log("tao", LTAG + "drawableid:" + drawableid);
            if (drawableid != 0) {
                Drawable bankLogoDrawable = mContext.getResources().getDrawable(drawableid);
                Logger.log("tao", LTAG + "bankLogoDrawable:" + bankLogoDrawable);
                mHas_card_tv_bank_icon.setBackgroundDrawable(bankLogoDrawable);
            }
            mTv_bank_name.setText(payGateModel.bankName);
            // Reads the name back from the label, so an absent bank name becomes an empty string
            // and fails the length checks.
            bankName = mTv_bank_name.getText().toString();


        } else {
            mNoCardLayout.setVisibility(View.VISIBLE);
            mly_select_bank = (LinearLayout) findViewById(ResourceUtil.getId(this, "ly_select_bank"));
            mTv_select_bank = (TextView) findViewById(ResourceUtil.getId(this, "tv_select_bank"));
            mTv_bank_icon = (TextView) findViewById(ResourceUtil.getId(this, "tv_bank_icon"));
            // The picker's result comes back in onActivityResult under the SELECT_BANK request
            // code.
            mly_select_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSelectBank();
                }
            });

            // The card field's own rule needs a phone of at least 11 characters and a card number
            // longer than 11 (12 digits are enough), plus name and ID only when isUcfGetName is
            // "1".
            mCard_number_edittext.setCompoundDrawablePadding(32);
            mCard_number_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String mname = getData(mEDUserNname);
                    String mcardId = getData(mEDIdNumber);
                    String mNumber = mCard_number_edittext.getData().toString();
                    String mPhoneNumber = mPhone_number_edittext.getData().toString();
                    if (!CertUtils.isEmpty(payGateModel.isUcfGetName)) {
                        if (("1".equals(payGateModel.isUcfGetName))) {
                            if (mPhoneNumber.length() > 0 && mNumber.length() > 0 && bankName != null && bankName.length() > 0 && mPhoneNumber.length() >= 11 && mNumber.length() > 11) {
                                if (!CertUtils.isEmpty(mname) && !CertUtils.isEmpty(mcardId) && mname.length() > 0 && mcardId.length() > 17) {
                                    setNextBtnState(true);
                                } else {
                                    setNextBtnState(false);
                                }
                            } else {
                                setNextBtnState(false);
                            }
                        } else {
                            if (mPhoneNumber.length() > 0 && mNumber.length() > 0 && bankName != null && bankName.length() > 0 && mPhoneNumber.length() >= 11 && mNumber.length() > 11) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        }
                    } else {
                        if (mPhoneNumber.length() > 0 && mNumber.length() > 0 && bankName != null && bankName.length() > 0 && mPhoneNumber.length() >= 11 && mNumber.length() > 11) {
                            setNextBtnState(true);
                        } else {
                            setNextBtnState(false);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String mNumber = mCard_number_edittext.getData();
                    if (!CertUtils.isEmpty(mNumber)) {
                        // The typed card number goes into the model and is sent as bankCardNo; an
                        // emptied field leaves the previous value in place.
                        payGateModel.bankCardNo = mNumber;
                    }
                }
            });

        }

        mPhone_number_edittext.setLogoDrawable(ResourceUtil.getDrawable(this, "vp_phone_icon"));
        mPhone_number_edittext.setCompoundDrawablePadding(45);

        mPhone_number_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mNumber = mCard_number_edittext.getData();
                String mPhoneNumber = mPhone_number_edittext.getData();
                String mname = getData(mEDUserNname);
                String mcardId = getData(mEDIdNumber);

                // Any non-empty phone text that does not start with "1" is wiped. setText("")
                // fires this watcher again with empty text, which passes the check and re-runs the
                // rule below, disabling Next.
                if (!mPhoneNumber.startsWith("1") && !CertUtils.isEmpty(s + "")) {
                    mPhone_number_edittext.setText("");
                    return;
                }

                // The phone watcher branches on both flags. Name and ID are required only when
                // isUcfGetName is "1", and the card field only in the no-card layout. The ID
                // needs at least 18 characters here, as in the other fields.
                if (!CertUtils.isEmpty(payGateModel.isUcfGetName)) {
                    if (("1".equals(payGateModel.isUcfGetName))) {
                        if (mIsCardNum.equals("1")) {
                            if (mPhoneNumber.length() > 10 && bankName != null && bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0 && !CertUtils.isEmpty(mname) && !CertUtils.isEmpty(mcardId) && mname.length() > 0 && mcardId.length() > 17) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        } else {
                            if (mPhoneNumber.length() > 10 && mNumber.length() > 0 && bankName != null && bankName.length() > 0 && !CertUtils.isEmpty(mname) && !CertUtils.isEmpty(mcardId) && mname.length() > 0 && mcardId.length() > 17) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        }
                    } else {
                        if (mIsCardNum.equals("1")) {
                            if (mPhoneNumber.length() > 10 && bankName != null && bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        } else {
                            if (mPhoneNumber.length() > 10 && mNumber.length() > 0 && bankName != null && bankName.length() > 0) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        }
                    }

                } else {
                    if (mIsCardNum.equals("1")) {
                        if (mPhoneNumber.length() > 10 && bankName != null && bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0) {
                            setNextBtnState(true);
                        } else {
                            setNextBtnState(false);
                        }
                    } else {
                        if (mPhoneNumber.length() > 10 && mNumber.length() > 0 && bankName != null && bankName.length() > 0) {
                            setNextBtnState(true);
                        } else {
                            setNextBtnState(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The request sends this model field, not the text read on click, so the model
                // must have been updated by typing.
                String phoneNumber = mPhone_number_edittext.getData();
                if (!CertUtils.isEmpty(phoneNumber)) {
                    payGateModel.reserveMobileNo = phoneNumber;
                }
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // The click is ignored when the base activity reports the button as not clickable.
                if (!getNextBtnClickable()) {
                    return;
                }
                String reserveMobileNo = mPhone_number_edittext.getData();
                // Sends only an 11-character number starting with "1"; anything else shows a toast
                // and stays on the screen.
                if (reserveMobileNo.length() == 11 && reserveMobileNo.startsWith("1")) {
                    //标准支付请求
                    StringBuffer postUrlBuffer = new StringBuffer();
                    postUrlBuffer.append(Constants.getBaseUrl());
                    postUrlBuffer.append("/certpay/pay/standardPreCertificationPay");

                    // Parameters are appended as query text on the URL. Bank data and phone come
                    // from payGateModel, name and ID from userNameUp and cardNoUp.
                    postUrlBuffer.append("?").append("merchantId=").append(payGateModel.merchantId);
                    postUrlBuffer.append("&").append("bankCardNo=").append(payGateModel.bankCardNo);
                    postUrlBuffer.append("&").append("selectBankName=").append(payGateModel.bankName);
                    postUrlBuffer.append("&").append("selectBankCode=").append(payGateModel.bankCode);
                    postUrlBuffer.append("&").append("reserveMobileNo=").append(payGateModel.reserveMobileNo);

                    postUrlBuffer.append("&").append("memberUserId=").append(payGateModel.memberUserId);
                    postUrlBuffer.append("&").append("realName=").append(userNameUp);
                    postUrlBuffer.append("&").append("cardNo=").append(cardNoUp);
                    postUrlBuffer.append("&").append("outOrderId=").append(payGateModel.outOrderId);
                    postUrlBuffer.append("&").append("amount=").append(payGateModel.amount);
                    // paymentId is always present in the query, empty when the model has none.
                    if (!CertUtils.isEmpty(payGateModel.paymentId)) {
                        postUrlBuffer.append("&").append("paymentId=").append(payGateModel.paymentId);
                    } else {
                        postUrlBuffer.append("&").append("paymentId=");
                    }

                    post(postUrlBuffer.toString(), true, new HttpCallback() {
                        @Override
                        public <T> void onModel(T t) {
                            // Both callbacks close the progress dialog first.
                            closeProgressDialog();
                            PayGateModel model = (PayGateModel) t;
                            if (model != null) {
                                // Merges the server's phone and the entered name and ID into the
                                // model before it is forwarded, so the next screen sees what was
                                // sent.
                                if (!CertUtils.isEmpty(model.reserveMobileNo)) {
                                    payGateModel.reserveMobileNo = model.reserveMobileNo;
                                }
                                if (!CertUtils.isEmpty(userNameUp)) {
                                    payGateModel.realName = userNameUp;
                                }
                                if (!CertUtils.isEmpty(cardNoUp)) {
                                    payGateModel.cardNo = cardNoUp;
                                }

                                // channelWay "0" opens CaptchaActivity with the model, the same
                                // receiver and "from" set to "0", leaving this screen open; "1"
                                // starts the UnionPay plugin with the returned bankTn, whose
                                // result returns through onActivityResult; any other value does
                                // nothing.
                                if ("0".equals(model.channelWay)) {
                                    Intent intent = new Intent(mContext, CaptchaActivity.class);
                                    intent.putExtra("data", payGateModel);
                                    intent.putExtra("key_receiver", mCallback);
                                    intent.putExtra("from", "0"); //0代表从首次标准支付页面到验证码页面
                                    startActivity(intent);

                                } else if ("1".equals(model.channelWay)) { //银联
                                    UPPayAssistEx.startPayByJAR(CertificationFirstPayActivity.this, PayActivity.class, null, null, model.bankTn, "00");
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseModel baseModel) {
                            // On failure only the dialog is closed; the form stays as entered.
                            closeProgressDialog();
                        }
                    }, PayGateModel.class);
                } else {
                    UcfToast.makeText(mContext, ResourceUtil.getString(mContext, "vp_validate_valid_phone")).show();
                }

            }
        });

        // Next starts disabled; onResume runs after onCreate and re-evaluates it.
        setNextBtnState(false);
    }

    private void startSelectBank() {
        Intent intent = new Intent(mContext, SelectBankActivity.class);
        // Sends the list from the previous pick, null on the first.
        intent.putParcelableArrayListExtra("bankList", bankList);
        startActivityForResult(intent, SELECT_BANK);
    }


    public String getData(EditText editText) {
        // Removes every space so the length checks count only the characters entered.
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_BANK
                && resultCode == resultCode_selectBank && data != null) {
            if (!CertUtils.isEmpty(data.getStringExtra("bankName"))) {
                bankName = data.getStringExtra("bankName");
            }
            if (!CertUtils.isEmpty(data.getStringExtra("bankCode"))) {
                bankCode = data.getStringExtra("bankCode");
            }
            // Replaced by whatever the picker returned, including null.
            bankList = data.getParcelableArrayListExtra("bankList");
            if (!CertUtils.isEmpty(bankName)) {
                mTv_select_bank.setText(bankName);
                mTv_select_bank.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "vp_black")));
                // The chosen name and code go into the model, which the Next request sends as
                // selectBankName and selectBankCode.
                payGateModel.bankName = bankName;
            }
            if (!CertUtils.isEmpty(bankCode)) {
                payGateModel.bankCode = bankCode;
                int drawableid = CertUtils.getBankIconId(mContext, bankCode);
                Logger.log("tao", LTAG + "drawableid:" + drawableid);
                if (drawableid != 0) {
                    Drawable bankLogoDrawable = mContext.getResources().getDrawable(drawableid);
                    Logger.log("tao", LTAG + "bankLogoDrawable:" + bankLogoDrawable);
                    mTv_bank_icon.setBackgroundDrawable(bankLogoDrawable);
                }
            }
            // After a pick this rule checks only phone, card number and bank name; the next
            // keystroke re-runs the fuller watcher rule.
            if (mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0 && bankName != null && bankName.length() > 0) {
                setNextBtnState(true);
            } else {
                setNextBtnState(false);
            }
        }

        if (data != null && data.getExtras() != null
                && !CertUtils.isEmpty(data.getExtras().getString("pay_result"))) {
            String payResult = data.getExtras().getString("pay_result");
            // "success" reports 0 and closes; "cancel" reports -1 and closes; "fail" or any other
            // value leaves the screen open and sends nothing.
            if (payResult.equalsIgnoreCase("success")) {
                if (mCallback != null) {
                    Logger.log("tao", "mCallback is not null");
                    Bundle bundle = new Bundle();
                    bundle.putString("respMsg", "成功");
                    mCallback.send(0, bundle);
                } else {
                    Logger.log("tao", "mCallback is  null");
                }
                finish();
            } else if (payResult.equalsIgnoreCase("fail")) {

            } else if (payResult.equalsIgnoreCase("cancel")) {
                if (mCallback != null) {
                    Logger.log("tao", "mCallback is not null");
                    Bundle bundle = new Bundle();
                    bundle.putString("respMsg", "用户退出");
                    mCallback.send(-1, bundle);
                } else {
                    Logger.log("tao", "mCallback is  null");
                }
                finish();
            }
        }

        // Passed on to the base class after both checks.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        giveupPay();
    }

    /**
     * Confirming reports -2 with the give-up message and finishes; the dismiss listener does
     * nothing, so the screen stays.
     */
    final void giveupPay() {
        CertUtils.showConfirmDialog(mContext,
                ResourceUtil.getString(mContext, "vp_cancel_withdrawal"), null, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (mCallback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("respMsg",
                                    ResourceUtil.getString(mContext, "vp_callback_user_giveup_pay"));
                            mCallback.send(-2, bundle);
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates Next whenever the screen returns to the foreground, for example after the
        // captcha screen or the bank picker. In has-card mode this rule does not check bankCardNo,
        // and in no-card mode it needs only a non-empty card number.
        if (mIsCardNum.equals("1")) {
            if (!CertUtils.isEmpty(payGateModel.isUcfGetName)) {
                if (("1".equals(payGateModel.isUcfGetName))) {
                    if (mPhone_number_edittext.getData().toString().length() > 10 && bankName != null && bankName.length() > 0 && !CertUtils.isEmpty(getData(mEDUserNname)) && getData(mEDIdNumber).length() > 17){
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                } else {
                    if (mPhone_number_edittext.getData().toString().length() > 10 && bankName != null && bankName.length() > 0){
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                }
            } else {
                if (mPhone_number_edittext.getData().toString().length() > 10 && bankName != null && bankName.length() > 0){
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
            }
        } else {
            if (!CertUtils.isEmpty(payGateModel.isUcfGetName)) {
                if (("1".equals(payGateModel.isUcfGetName))) {
                    if (mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0 && bankName != null && bankName.length() > 0 && !CertUtils.isEmpty(getData(mEDUserNname)) && getData(mEDIdNumber).length() > 17){
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                } else {
                    if (mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0 && bankName != null && bankName.length() > 0){
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                }
            } else {
                if (mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0 && bankName != null && bankName.length() > 0){
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
            }
        }
    }
}
