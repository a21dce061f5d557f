/*
 * Verifies a six-digit payment password typed into an IdentifyActivity and, on success, moves on
 * to PaywayandBankcardActivity with the activity's pay gate, receiver and style. It reads and
 * writes the activity's fields directly, storing the encrypted password in mPayGate.localPasswd
 * before the verify request. When the activity's intent flags a common password, a second request
 * sets it from CommonUtils.passwdTemp, and the next screen opens only if that call succeeds.
 */
package com.melnetec.plugin.activity;

import android.content.Intent;

import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.VerifyPayWd;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;
import com.melnetec.plugin.certification.views.OnPasswdInputListener;

class IdentifyPasswordListener implements OnPasswdInputListener {
    final IdentifyActivity activity;

    IdentifyPasswordListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange() {
        // Acts only once the sixth digit is in; shorter input is ignored.
        if (activity.mPayEditSix.getInputText().length() == 6) {
            StringBuffer url = new StringBuffer();
            url.append(Constants.getBaseUrl()).append("/passwd/verifyPayPasswd").append(
                    "?");
            url.append("merchantId=").append(activity.mPayGate.merchantId);
            url.append("&userId=").append(activity.mPayGate.userId);
            String passwd = CommonUtils.encryptPasswd(activity.mPayEditSix.getInputText());
            // Stored on the gate before the request, so it travels with PayGate_Data to the next
            // screen.
            activity.mPayGate.localPasswd = passwd;
            url.append("&payPasswd=" + passwd);
            // onModel receives the parsed VerifyPayWd and checks the status itself; "0" and "00"
            // both count as success.
            activity.postIgnorStatus(url.toString(), true, new ModelCallback() {

                @Override
                public <T> void onModel(T model) {
                    activity.closeProgressDialog();
                    VerifyPayWd verifyPayWdModel = (VerifyPayWd) model;
                    if ("0".equals(verifyPayWdModel.getStatus()) || "00".equals(verifyPayWdModel.getStatus())) {

                        // 设置公用密码，并进入支付方式界面
                        if(activity.getIntent().getBooleanExtra(CommonUtils.INTENT_TAG_HAS_PUBLIC_PASSWD, false)) {
                            // 设置公共密码
                            StringBuffer sb = new StringBuffer();
                            sb.append(Constants.getBaseUrl()).append("/passwd/setCommonPasswd");
                            // 商户号
                            sb.append("?merchantId=").append(activity.mPayGate.merchantId);
                            // 用户编号
                            sb.append("&userId=").append(activity.mPayGate.userId);
                            // 公共密码
                            sb.append("&commonPasswd=").append(CommonUtils.encryptPasswd(CommonUtils.passwdTemp));
                            // 随机码
                            sb.append("&key=").append(activity.mPayGate.uuKey);
                            // The common password is encrypted and sent together with the gate's
                            // uuKey.
                            activity.post(sb.toString(), true, new ModelCallback() {
                                
                                @Override
                                public <T> void onModel(T model) {
                                    activity.closeProgressDialog();
                                    // The temporary password is cleared whether the set call
                                    // succeeds or fails.
                                    CommonUtils.clearTempPasswd(CommonUtils.passwdTemp);
                                    Intent intent = new Intent(activity, PaywayandBankcardActivity.class);
                                    // payGate的对象
                                    intent.putExtra("PayGate_Data", activity.mPayGate);
                                    // Receiver对象
                                    intent.putExtra("key_receiver", (android.os.Parcelable) activity.mCallback);
                                    // UI风格
                                    intent.putExtra("stylesheet", activity.mStyle);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                                
                                @Override
                                public void onFailure(BaseModel errModel) {
                                    activity.closeProgressDialog();
                                    // On failure this screen stays open, with the temporary
                                    // password wiped.
                                    CommonUtils.clearTempPasswd(CommonUtils.passwdTemp);
                                }
                            }, BaseModel.class);
                        } else {
                            // 跳转至支付方式界面
                            final Intent intentTemp = new Intent(activity, PaywayandBankcardActivity.class);
                            // The flag is set explicitly to false, so the next screen reads no
                            // common password for this path.
                            intentTemp.putExtra(CommonUtils.INTENT_TAG_HAS_PUBLIC_PASSWD, false);
                            // payGate的对象
                            intentTemp.putExtra("PayGate_Data", activity.mPayGate);
                            // Receiver对象
                            intentTemp.putExtra("key_receiver", (android.os.Parcelable) activity.mCallback);
                            // UI风格
                            intentTemp.putExtra("stylesheet", activity.mStyle);
                            activity.startActivity(intentTemp);
                            activity.finish();
                        }
                    } else {
                        // Error handling is left to CommonUtils.handleVerifyError, after which the
                        // digits are cleared for another try.
                        CommonUtils.handleVerifyError(activity, verifyPayWdModel, activity.mCallback);
                        activity.mPayEditSix.setInputText("");
                    }
                }

                @Override
                public void onFailure(BaseModel errModel) {
                    // A request failure closes the progress dialog and clears the digits.
                    activity.closeProgressDialog();
                    activity.mPayEditSix.setInputText("");
                }
            }, VerifyPayWd.class, true);
        }
    }
}
