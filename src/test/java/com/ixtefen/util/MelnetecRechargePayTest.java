package com.ixtefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.MainActivity;
import com.melnetec.plugin.PayDriver;
import com.melnetec.plugin.ShadowRsaEncryptor;
import com.melnetec.plugin.activity.BindedPayActivity;
import com.melnetec.plugin.activity.IdentifyActivity;
import com.melnetec.plugin.activity.LoadingActivity;
import com.melnetec.plugin.activity.PayActivity;
import com.melnetec.plugin.activity.PaywayandBankcardActivity;
import com.melnetec.plugin.verify.activity.CardAuthActivity;
import com.melnetec.plugin.verify.activity.VerifyActivity;
import com.melnetec.plugin.verify.activity.VerifyResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/**
 * The payment part entered from the app's recharge: RechargeUtil hands the charge order to
 * MelnetecInterface.gotoPay, the pay screens pay it with the bound card and the pay password, and
 * the result comes back to RechargeUtil's listener. (The API's /charge/post is the recharge
 * screen's part: the order comes from the stand-in as that call answers it.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowRsaEncryptor.class, instrumentedPackages = "com.ixtefen.plugin.utils")
public class MelnetecRechargePayTest {

    private final List<Integer> results = new ArrayList<Integer>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        PayDriver.startWithPayUser();
    }

    /** Logs in, and starts paying a charge order of that amount as RechargeUtil does; answers the order's data. */
    private JsonObject rechargeFromTheApp(String amount) throws Exception {
        return rechargeFromTheApp(amount, "0");
    }

    private JsonObject rechargeFromTheApp(String amount, String channel) throws Exception {
        MainActivity main = AppDriver.startApp();
        LoginActivity.LaunchSelf(main);
        Activity login = AppDriver.openNext();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(PayDriver.PHONE);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret12");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));
        this.main = main;
        return payCharge(amount, channel);
    }

    /** Pays a new charge order as RechargeUtil does, from the home screen. */
    private JsonObject payCharge(String amount, String channel) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the login's return to home
        JsonObject order = PayDriver.call("payorder", Map.of("phone", PayDriver.PHONE, "amount", amount, "channel", channel));
        RechargeUtil.rechargeContext = main;
        RechargeUtil.accessToken = IxteFenApplication.getInstance().getToken2();
        RechargeUtil.rechargeListener = new RechargeUtil.RechargeListener() {
            public <T> void rechargeSuccess(T data) {
                results.add(0);
            }

            public <T> void rechargeFail(T data, Integer code) {
                results.add(code);
            }
        };
        RechargeUtil.startPay(main, new Gson().fromJson(order, RechargeBean.class));
        return order;
    }

    private String balance() throws Exception {
        return PayDriver.call("state", Map.of("phone", PayDriver.PHONE)).get("balance").getAsString();
    }

    /** These tests run in a sandbox of their own: its stand-in (and its clock) must not serve the next class. */
    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void payingAChargeWithTheBoundCardEndsUnpaidAndTheRechargeHearsSo() throws Exception {
        JsonObject order = rechargeFromTheApp("50");
        assertTrue(AppDriver.openNext() instanceof LoadingActivity);
        Activity pay = AppDriver.openNext();
        assertTrue(String.valueOf(pay), pay instanceof BindedPayActivity);
        assertTrue(PayDriver.shows(pay, "支付金额：￥50.00"));
        assertTrue(PayDriver.shows(pay, "工商银行（尾号0123）"));

        PayDriver.typePasswd(pay, PayDriver.PASSWD);
        assertTrue(PayDriver.dialogSays("银行未扣款，订单未支付"));
        pay.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> results.contains(-2)));
        assertEquals("false", PayDriver.call("paystate", Map.of("order", order.get("outOrderId").getAsString()))
                .get("paid").getAsString());
        assertEquals("100.00", balance());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndAPaymentTheBankMakesRaisesTheBalance() throws Exception {
        JsonObject order = rechargeFromTheApp("50");
        PayDriver.call("paysettle", Map.of("order", order.get("outOrderId").getAsString()));
        assertTrue(AppDriver.openNext() instanceof LoadingActivity);
        Activity pay = AppDriver.openNext();
        PayDriver.typePasswd(pay, "111111");
        assertTrue(PayDriver.dialogSays("支付密码错误"));
        assertEquals("100.00", balance());

        PayDriver.typePasswd(pay, PayDriver.PASSWD);
        assertTrue(AppDriver.waitFor(() -> results.contains(0)));
        assertTrue(pay.isFinishing());
        assertEquals("150.00", balance());
    }

    @Test
    public void aUnionPayOrderGoesToUnionPayWhoseCancelComesBackToTheRecharge() throws Exception {
        rechargeFromTheApp("80", "1");
        Activity loading = AppDriver.openNext();
        Activity unionPay = AppDriver.openNext();
        assertTrue(String.valueOf(unionPay), unionPay instanceof com.unionpay.uppay.PayActivity);
        assertEquals("tnCZ100001", unionPay.getIntent().getStringExtra("tn"));

        shadowOf(loading).receiveResult(shadowOf(loading).getNextStartedActivityForResult().intent,
                shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> results.contains(-1)));
        assertTrue(loading.isFinishing());
        assertEquals("100.00", balance());
    }

    @Test
    public void aCardStillToVerifyIsVerifiedBySendingASmallAmountToTheBoundCard() throws Exception {
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "verified", "0"));
        rechargeFromTheApp("50");
        AppDriver.openNext();
        Activity verify = AppDriver.openNext();
        assertTrue(String.valueOf(verify), verify instanceof VerifyActivity);
        assertTrue(PayDriver.shows(verify, "小额打款认证"));
        assertTrue(PayDriver.shows(verify, "快捷认证"));

        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(0);
        Activity card = AppDriver.openNext();
        assertTrue(String.valueOf(card), card instanceof CardAuthActivity);
        assertTrue(PayDriver.shows(card, "工商银行 尾号0123"));
        card.findViewById(R.id.next).performClick();
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof VerifyResultActivity);
        assertEquals(PayDriver.CARD, PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE))
                .get("remit_card").getAsString());
        assertTrue(PayDriver.shows(result, "认证处理中"));
    }

    @Test
    public void aMalformedIdNumberStopsThePaymentBeforeAnyCardIsAskedFor() throws Exception {
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "idno", "310104198506120028"));
        rechargeFromTheApp("50");
        AppDriver.openNext();
        assertTrue(PayDriver.dialogSays("您的证件号码有误"));
        AppDriver.tapInDialog("我知道了");
        assertTrue(AppDriver.waitFor(() -> results.contains(-2)));

        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "idno", "3101041985061200"));
        payCharge("50", "0");
        AppDriver.openNext();
        assertTrue(PayDriver.dialogSays("您的证件号码不是18位"));
    }

    @Test
    public void payingWithANewCardNeedsADebitCardAndTheSmsCodeSentToIt() throws Exception {
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "card", "none"));
        JsonObject order = rechargeFromTheApp("30");
        String orderId = order.get("outOrderId").getAsString();
        PayDriver.call("paysettle", Map.of("order", orderId));
        AppDriver.openNext();
        Activity identify = AppDriver.openNext();
        assertTrue(String.valueOf(identify), identify instanceof IdentifyActivity);
        PayDriver.typePasswd(identify, PayDriver.PASSWD);
        Activity way = AppDriver.openNext();
        assertTrue(String.valueOf(way), way instanceof PaywayandBankcardActivity);
        PayDriver.tap(way, "使用新卡支付");
        Activity pay = AppDriver.openNext();
        assertTrue(String.valueOf(pay), pay instanceof PayActivity);

        List<EditText> fields = PayDriver.fields(pay);
        fields.get(0).setText("4380881234567890");    // a credit card
        PayDriver.tap(pay, "获取验证码");
        assertTrue(PayDriver.dialogSays("暂不支持信用卡"));
        AppDriver.tapInDialog("我知道了");
        fields.get(0).setText("6228481234567890");
        PayDriver.tap(pay, "获取验证码");
        assertTrue(AppDriver.waitFor(() -> "验证码已发送".equals(AppDriver.lastToast())));
        String sms = PayDriver.call("paystate", Map.of("order", orderId)).get("sms").getAsString();

        fields.get(2).setText(sms.equals("000000") ? "111111" : "000000");
        PayDriver.tap(pay, "确认支付");
        assertTrue(PayDriver.dialogSays("短信验证码错误"));
        AppDriver.tapInDialog("我知道了");
        assertEquals("100.00", balance());

        fields.get(2).setText(sms);
        PayDriver.tap(pay, "确认支付");
        assertTrue(AppDriver.waitFor(() -> results.contains(0)));
        assertEquals("130.00", balance());
        assertTrue(PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE)).get("cards").toString()
                .contains("6228481234567890"));
    }
}
