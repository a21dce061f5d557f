/*
 * Charges a user's account in three stages tied together by static state. First, recharge checks
 * the amount and keeps the context, token and listener in static fields. It then posts the charge
 * request behind a non-cancelable progress dialog. Second, startPay passes the returned order
 * fields to the MelneTec payment screen, and its handler maps the result code onto the listener.
 * Third, a successful payment triggers fetchAccountInfo to refresh the account. The static fields
 * are read back only when the payment result arrives, so recharge must have run before startPay's
 * handler fires.
 */
package com.ixtefen.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.briletro.cqlp2p.R;
import com.melnetec.plugin.certification.utils.MelnetecInterface;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.HttpClient2;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.view.customviews.CircleProgressDialog;

public class RechargeUtil {
  /**
   * Holds the values from the most recent recharge call. The payment handler reads these instead
   * of the context passed to startPay.
   */
  static Context rechargeContext;
  static RechargeListener rechargeListener;

  /**
   * User token
   */
  static String accessToken;

  /**
   * @param context
   * @param accessToken
   * @param rechargeMoney Recharge money 单位:元
   */
  public static void recharge(Context context, String accessToken, String rechargeMoney, RechargeListener listener) {
    // A non-numeric amount makes parseFloat throw NumberFormatException, which is not caught here.
    // "0.5" is stopped by the minimum check, and "1000000000" by the upper limit.
    if (CommonUtil.isEmpty(rechargeMoney)) {
      CommonUtil.showToast(context, "充值金额不能为空");
      return;
    }
    if (Float.parseFloat(rechargeMoney) < 1) {
      CommonUtil.showToast(context, "充值金额最低1元");
      return;
    }
    if (Double.parseDouble(rechargeMoney) >= 1000000000) {
      CommonUtil.showToast(context, "超出充值限额，请重新输入金额");
      return;
    }
    rechargeContext = context;
    RechargeUtil.accessToken = accessToken;

    // A null listener keeps the one stored by an earlier call, so results still go to that earlier
    // listener.
    if (listener != null) {
      rechargeListener = listener;
    }

    StringBuffer url = new StringBuffer().append(ApiUrls.getApiHost());
    url.append("/charge/post").append("?");

    RequestParams params = new RequestParams();
    params.put("token", accessToken);
    params.put("money", rechargeMoney);

    // Goes through requestWithProgress, so the user sees a non-cancelable dialog while the charge
    // order is created.
    requestWithProgress(context, url.toString(), params, true, new RechargeCallback(), RechargeBean.class);
  }

  /**
   * Use MelneTec SDK to pay orders
   *
   * @param context
   * @param rechargeBean
   */
  static void startPay(Context context, RechargeBean rechargeBean) {
    // All four order fields must be non-empty. A null bean or any empty field falls through to
    // rechargeFail("充值失败", -1) without opening the payment screen.
    if (rechargeBean != null) {
      String merchantId = rechargeBean.getMerchantId();
      String userId = rechargeBean.getUserId();
      String outOrderId = rechargeBean.getOutOrderId();
      String sign = rechargeBean.getSign();

      if (!CommonUtil.isEmpty(merchantId) && !CommonUtil.isEmpty(userId) && !CommonUtil.isEmpty(outOrderId) && !CommonUtil.isEmpty(sign)) {
        Bundle tradeInfo = new Bundle();
        tradeInfo.putString("merchantId", merchantId);
        tradeInfo.putString("userId", userId);
        tradeInfo.putString("outOrderId", outOrderId);
        tradeInfo.putString("sign", sign);

        MelnetecInterface.gotoPay(context, tradeInfo, new RechargeResultReceiver(new Handler() {
          @Override
          public void handleMessage(Message msg) {
            // A missing message or bundle only shows a toast and does not notify the listener.
            if (msg == null || msg.getData() == null) {
              CommonUtil.showToast(rechargeContext, "充值异常");
              return;
            }
            String respCode = msg.getData().getString("respCode");
            // 0000  支付成功
            // 1010  用户取消
            // 其他  充值失败
            if ("0000".equals(respCode) || "1010".equals(respCode)) {
              // "0000" refreshes the account and calls rechargeSuccess(null). "1010" calls
              // rechargeFail with code 1 and shows no toast. Any other code calls rechargeFail
              // with code -1 and also shows a toast.
              if ("0000".equals(respCode)) {
                //充值成功刷新账户信息
                fetchAccountInfo(accessToken, rechargeContext);
                if (rechargeListener != null) {
                  rechargeListener.rechargeSuccess(null);
                }
              } else {
                if (rechargeListener != null) {
                  rechargeListener.rechargeFail("再接再厉吧！", 1);
                }
              }

            } else {
              if (rechargeListener != null) {
                rechargeListener.rechargeFail("充值失败", -1);
              }
              CommonUtil.showToast(rechargeContext, "充值失败");
            }

            super.handleMessage(msg);
          }
        }));
        return;
      }
    }
    if (rechargeListener != null) {
      rechargeListener.rechargeFail("充值失败", -1);
    }
  }

  /**
   * Uses request rather than requestWithProgress, so the refresh runs with no dialog, and results
   * go to WealthInfoCallback.
   */
  static void fetchAccountInfo(String accessToken, Context context) {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(ApiUrls.getApiHost()).append("/account/info").append("?");

    RequestParams params = new RequestParams();
    params.put("token", accessToken);

    request(context, stringBuffer.toString(), params, true, new WealthInfoCallback(context), WealthBean.class);
  }

  /**
   * @param context
   * @param cancelable 是否可以取消
   */
  private static void showProgress(Context context, boolean cancelable) {
    // Only shows the dialog when none is showing, and reuses an existing instance. The dismiss
    // listener is attached only for cancelable dialogs, and recharge passes false.
    if (progressDialog == null || !progressDialog.isShowing()) {
      if (progressDialog == null) {
        progressDialog = new CircleProgressDialog(context, R.style.loading_dialog);
      }
      progressDialog.setCancelable(cancelable);
      progressDialog.show();
      if (cancelable) {
        progressDialog.setOnDismissListener(new CancelOnDismissListener());
      }
    }
  }

  /**
   * When call back should call this method
   */
  static void dismissProgress() {
    // Clearing the field makes the next showProgress build a new dialog with the then-current
    // context.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  private static CircleProgressDialog progressDialog;

  public static interface RechargeListener {
    public <T> void rechargeSuccess(T data);

    public <T> void rechargeFail(T data, Integer code);
  }

  /**
   * When offline, the callback gets a synthetic BaseBean with status "-1" and a toast appears, and
   * no dialog is shown. Otherwise ProgressCloseCallback is handed to the client alongside the
   * caller's callback.
   */
  private static <T> void requestWithProgress(Context context, String url, RequestParams params, boolean showFailToast, ResponseCallback callback, Class<T> clazz) {
    if (!CommonUtil.isNetworkConnected(context)) {
      BaseBean base = new BaseBean();
      base.setRespStatusCode("-1");
      callback.onFailure(base);
      CommonUtil.showToast(context, context.getString(R.string.no_connection));
      return;
    }
    showProgress(context, false);
    HttpClient2.getInstance().request(context, url, params, showFailToast, callback, clazz, new ProgressCloseCallback(), false);
  }

  public static <T> void request(Context context, String url, RequestParams params, boolean showFailToast, ResponseCallback callback, Class<T> clazz) {
    if (!CommonUtil.isNetworkConnected(context)) {
      BaseBean base = new BaseBean();
      base.setRespStatusCode("-1");
      callback.onFailure(base);
      CommonUtil.showToast(context, context.getString(R.string.no_connection));
      return;
    }

    // Same offline handling as requestWithProgress, but passes NoopCloseCallback and true as the
    // final argument instead.
    HttpClient2.getInstance().request(context, url, params, showFailToast, callback, clazz, new NoopCloseCallback(), true);

  }

  /**
   * When schedule is canceled
   */
  protected static void cancelRequests() {
    // Delegates to cancelAll on the shared HttpClient2 instance.
    HttpClient2.getInstance().cancelAll();
  }
}
