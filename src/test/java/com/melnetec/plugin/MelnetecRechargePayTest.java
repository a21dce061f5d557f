/*
 * Runs the other version's app under MobileApplication and pays its recharge orders through the
 * payment part, checking the screens opened, the server's account state and whether
 * RechargeActivity finishes. setUp starts from PayDriver.startOtherVersion, leaving the pay user
 * logged in on TabMainActivity with a balance of 100.00. Each test starts a recharge with
 * GalronoFlowTest.recharge, may shape the order or account through PayDriver.call, then takes the
 * activities in order with AppDriver.openNext. Balance is read back from the server, so a payment
 * counts only when the server recorded it; tearDown stops the server after each test.
 */
package com.melnetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.GalronoFlowTest;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.activity.RechargeActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;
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
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/**
 * The payment part entered where the app enters it: the other version's recharge (Mine → 充值 → amount → 确定)
 * hands the pay gateway's order to MelnetecInterface.gotoPay; the pay screens pay it, and the recharge screen's
 * receiver closes the screen on the answer (0 paid, -1) or keeps it (-2 not paid). The bound card left unpaid,
 * then paid with the Mine tab's balance raised, is GalronoMoneyTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp", shadows = ShadowRsaEncryptor.class,
        instrumentedPackages = "com.ixtefen.plugin.utils")
public class MelnetecRechargePayTest {

    private TabMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = PayDriver.startOtherVersion();
    }

    /**
     * Two-decimal string from the server's state call, e.g. 100.00 before any payment and 150.00
     * after a paid 50.
     */
    private String balance() throws Exception {
        return PayDriver.call("state", Map.of("phone", PayDriver.PHONE)).get("balance").getAsString();
    }

    /** These tests run in a sandbox of their own: its stand-in (and its clock) must not serve the next class. */
    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndAPaymentTheBankMakesRaisesTheBalance() throws Exception {
        // nextOrder peeks the order id from the next started activity's data, and paysettle is
        // called on it before any password is typed.
        RechargeActivity recharge = GalronoFlowTest.recharge(main, "50");
        PayDriver.call("paysettle", Map.of("order", PayDriver.nextOrder()));
        assertTrue(AppDriver.openNext() instanceof LoadingActivity);
        Activity pay = AppDriver.openNext();
        assertTrue(String.valueOf(pay), pay instanceof BindedPayActivity);
        assertTrue(PayDriver.shows(pay, "工商银行（尾号0123）"));
        PayDriver.typePasswd(pay, "111111");
        assertTrue(PayDriver.dialogSays("支付密码错误"));
        // After the wrong password the balance is still 100.00 and RechargeActivity stays open.
        assertEquals("100.00", balance());
        assertFalse(recharge.isFinishing());

        PayDriver.typePasswd(pay, PayDriver.PASSWD);
        // The correct password finishes both the pay screen and RechargeActivity and raises the
        // balance by 50: 100.00 + 50 = 150.00.
        assertTrue(AppDriver.waitFor(recharge::isFinishing));
        assertTrue(pay.isFinishing());
        assertEquals("150.00", balance());
    }

    @Test
    public void aUnionPayOrderGoesToUnionPayWhoseCancelClosesTheRecharge() throws Exception {
        RechargeActivity recharge = GalronoFlowTest.recharge(main, "80");
        String order = PayDriver.nextOrder();
        // Channel 1 sends the payment to UnionPay's PayActivity, which gets the transaction number
        // as "tn" followed by the order id.
        PayDriver.call("paychannel", Map.of("order", order, "channel", "1"));
        Activity loading = AppDriver.openNext();
        Activity unionPay = AppDriver.openNext();
        assertTrue(String.valueOf(unionPay), unionPay instanceof com.unionpay.uppay.PayActivity);
        assertEquals("tn" + order, unionPay.getIntent().getStringExtra("tn"));

        // Handing UnionPay's result back closes loading and recharge, yet the order stays unpaid
        // at 100.00: a closed recharge alone does not prove a payment.
        AppDriver.passResult(unionPay, loading);
        assertTrue(AppDriver.waitFor(recharge::isFinishing));
        assertTrue(loading.isFinishing());
        assertEquals("false", PayDriver.call("paystate", Map.of("order", order)).get("paid").getAsString());
        assertEquals("100.00", balance());
    }

    @Test
    public void aCardStillToVerifyIsVerifiedBySendingASmallAmountToTheBoundCard() throws Exception {
        // verified 0 marks the card unverified, so the flow opens VerifyActivity with two ways to
        // verify instead of a pay screen.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "verified", "0"));
        GalronoFlowTest.recharge(main, "50");
        AppDriver.openNext();
        Activity verify = AppDriver.openNext();
        assertTrue(String.valueOf(verify), verify instanceof VerifyActivity);
        assertTrue(PayDriver.shows(verify, "小额打款认证"));
        assertTrue(PayDriver.shows(verify, "快捷认证"));

        // Clicks list item 0 through the Robolectric shadow, which opens CardAuthActivity for the
        // bound card.
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(0);
        Activity card = AppDriver.openNext();
        assertTrue(String.valueOf(card), card instanceof CardAuthActivity);
        assertTrue(PayDriver.shows(card, "工商银行 尾号0123"));
        card.findViewById(R.id.next).performClick();
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof VerifyResultActivity);
        // After next, the server holds the bound CARD as remit_card while the result screen
        // reports verification pending.
        assertEquals(PayDriver.CARD, PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE))
                .get("remit_card").getAsString());
        assertTrue(PayDriver.shows(result, "认证处理中"));
    }

    @Test
    public void aMalformedIdNumberStopsThePaymentBeforeAnyCardIsAskedFor() throws Exception {
        // An 18-digit ID differing from ID_NO in its last digit is refused by a dialog on the
        // loading screen before any pay screen opens.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "idno", "310104198506120028"));
        RechargeActivity recharge = GalronoFlowTest.recharge(main, "50");
        Activity loading = AppDriver.openNext();
        assertTrue(PayDriver.dialogSays("您的证件号码有误"));
        AppDriver.tapInDialog("我知道了");
        // Dismissing closes only the loading screen; runFor(500) gives any late close of
        // RechargeActivity time to show before checking it stayed open.
        assertTrue(AppDriver.waitFor(loading::isFinishing));
        AppDriver.runFor(500);
        assertFalse(recharge.isFinishing());

        // A 16-digit ID gets its own length message instead.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "idno", "3101041985061200"));
        GalronoFlowTest.recharge(main, "50");
        AppDriver.openNext();
        assertTrue(PayDriver.dialogSays("您的证件号码不是18位"));
    }

    @Test
    public void payingWithANewCardNeedsADebitCardAndTheSmsCodeSentToIt() throws Exception {
        // card none leaves no bound card, so after loading the flow asks for the pay password on
        // IdentifyActivity and then offers a new card.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "card", "none"));
        RechargeActivity recharge = GalronoFlowTest.recharge(main, "30");
        String orderId = PayDriver.nextOrder();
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
        // This number is refused when the code is requested; the next one gets the code-sent toast
        // and a code the server reports under sms.
        fields.get(0).setText("4380881234567890");    // a credit card
        PayDriver.tap(pay, "获取验证码");
        assertTrue(PayDriver.dialogSays("暂不支持信用卡"));
        AppDriver.tapInDialog("我知道了");
        fields.get(0).setText("6228481234567890");
        PayDriver.tap(pay, "获取验证码");
        assertTrue(AppDriver.waitFor(() -> "验证码已发送".equals(AppDriver.lastToast())));
        String sms = PayDriver.call("paystate", Map.of("order", orderId)).get("sms").getAsString();

        // Chooses a code sure to differ from the issued one: 111111 if it is 000000, otherwise
        // 000000. The wrong code leaves the balance at 100.00 and the recharge open.
        fields.get(2).setText(sms.equals("000000") ? "111111" : "000000");
        PayDriver.tap(pay, "确认支付");
        assertTrue(PayDriver.dialogSays("短信验证码错误"));
        AppDriver.tapInDialog("我知道了");
        assertEquals("100.00", balance());
        assertFalse(recharge.isFinishing());

        // With the issued code the 30 is paid, 100.00 + 30 = 130.00, and the new card joins the
        // account's cards.
        fields.get(2).setText(sms);
        PayDriver.tap(pay, "确认支付");
        assertTrue(AppDriver.waitFor(recharge::isFinishing));
        assertEquals("130.00", balance());
        assertTrue(PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE)).get("cards").toString()
                .contains("6228481234567890"));
    }
}
