/*
 * Buys the current or plus product above the balance and follows the shortfall top-up through the
 * com.melnetec.plugin payment screens. Robolectric runs these with ShadowRsaEncryptor registered
 * as a shadow and com.ixtefen.plugin.utils instrumented so that shadows can apply there.
 * currentBuy logs in and opens the current purchase screen, and topUp types 1100 on a purchase
 * screen and accepts the top-up dialog. rechargeUnpaid then enters the SMS code and checks that
 * the unpaid result leaves the balance as it was. The server is started before each test and
 * stopped after it.
 */
package com.ixtefen.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceActivity;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.customviews.DingtouListView;
import com.melnetec.plugin.PayDriver;
import com.melnetec.plugin.ShadowRsaEncryptor;
import com.melnetec.plugin.certification.activity.CertificationAgainPayAndCaptchaActivity;
import com.melnetec.plugin.certification.activity.CertificationPayResultActivity;
import com.melnetec.plugin.certification.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.server.StandinServer;

/** A current or plus product purchase above the balance recharges the shortfall through the payment part's certification pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowRsaEncryptor.class, instrumentedPackages = "com.ixtefen.plugin.utils")
public class PurchaseRechargePayTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp.
        StandinServer.stop();
    }

    /** 1100.00 typed on a purchase screen, above the 1012.35 balance: the top-up of the shortfall opens the certification pay. */
    static LoadingActivity topUp(Activity buy) throws Exception {
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("1100");
        // 1100 exceeds the 1012.35 balance by 1100 − 1012.35 = 87.65, the amount the dialog then
        // offers to recharge.
        buy.findViewById(R.id.Btn_buy).performClick();
        assertTrue(PayDriver.dialogSays("账户可用余额1012.35元，本次需支付1100.00元"));
        AppDriver.tapInDialog("充值87.65元");
        // Accepting the top-up opens LoadingActivity, which is returned because the SMS code is
        // later read through it.
        Activity loading = AppDriver.openNext();
        assertTrue(String.valueOf(loading), loading instanceof LoadingActivity);
        return (LoadingActivity) loading;
    }

    /** The top-up again paid with the bound card and the SMS code: the bank has not paid, so it stays unpaid. */
    private static void rechargeUnpaid(Activity buy) throws Exception {
        LoadingActivity loading = topUp(buy);
        // The pay-again screen that follows loading shows the 87.65 shortfall and the bound card
        // ending 5678.
        Activity pay = AppDriver.openNext();
        assertTrue(String.valueOf(pay), pay instanceof CertificationAgainPayAndCaptchaActivity);
        assertTrue(PayDriver.shows(pay, "￥87.65"));
        assertTrue(AppDriver.visibleTexts(pay).toString(), PayDriver.shows(pay, "支付方式：招商银行（5678）"));
        // Enters the SMS code that CertificationPayTest.sms reads for this loading screen, which
        // submits the payment.
        CertificationPayTest.keys(pay, CertificationPayTest.sms(loading));
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof CertificationPayResultActivity);
        // The result reports the payment as still being processed, and dismissing it finishes the
        // result screen.
        assertTrue(PayDriver.shows(result, "本次支付验证处理中"));
        PayDriver.tap(result, "我知道了");
        assertTrue(result.isFinishing());
        assertTrue(AppDriver.shows(buy, "1,012.35元"));
        assertTrue(!buy.isFinishing()); // the purchase screen, back on top, still shows the balance
        // With the top-up unpaid, the server balance stays at 1012.35.
        assertEquals("1012.35", InvestFlowTest.state("balance"));
    }

    /** The home screen's current product, bought by the demo user who logs in on the way: its purchase screen. */
    static Activity currentBuy() throws Exception {
        MainActivity main = AppDriver.startApp();
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("0").getView() != null));
        main.findViewById(R.id.Btn_buy).performClick();
        Activity login = AppDriver.openNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        InvestFlowTest.logIn(login);

        // The first tap led to login; this one, logged in, opens PurchaseFinanceActivity with its
        // 48000 quota.
        main.findViewById(R.id.Btn_buy).performClick();
        Activity buy = AppDriver.openNext();
        assertTrue(String.valueOf(buy), buy instanceof PurchaseFinanceActivity);
        assertTrue(AppDriver.shows(buy, "48,000.00元"));
        return buy;
    }

    @Test
    public void buyingAboveTheBalanceRechargesTheShortfallWhoseUnpaidEndLeavesThePurchaseAsItWas() throws Exception {
        rechargeUnpaid(currentBuy());
        // The current holding stays at 2000.00, so the unpaid top-up left no purchase behind.
        assertEquals("2000.00", InvestFlowTest.state("huoqi"));
    }

    @Test
    public void buyingPlusAboveTheBalanceRechargesTheShortfallToo() throws Exception {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2").getView() != null));
        View wealth = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        wealth.findViewById(R.id.layout_dingtoubao).performClick();
        InvestFlowTest.logIn(AppDriver.openNext());
        wealth.findViewById(R.id.layout_dingtoubao).performClick();
        Activity list = AppDriver.openNext();
        // no plus holdings yet: the empty list's hint opens the purchase, whose quota is the plus cap, not the balance
        InvestFlowTest.all(list.getWindow().getDecorView(), DingtouListView.class, new ArrayList<>()).get(0).getChildAt(1).performClick();
        Activity buy = AppDriver.openNext();
        assertTrue(String.valueOf(buy), buy instanceof DingtoubaoPurchaseFinanceActivity);
        assertTrue(AppDriver.shows(buy, "50,000.00元"));
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("50000.01");
        buy.findViewById(R.id.Btn_buy).performClick();
        // 50000.01 is one cent over the 50000 plus cap and is refused before any recharge is
        // offered.
        assertTrue(AppDriver.waitFor(() -> "您当前最多可购买50000.0元".equals(AppDriver.lastToast())));
        // Reuses the same screen for 1100, which the cap allows but the balance does not.
        rechargeUnpaid(buy);
    }

    @Test
    public void givingUpTheTopUpOnItsCodeScreenClosesItOnlyOnceConfirmed() throws Exception {
        topUp(currentBuy());
        Activity pay = AppDriver.openNext();
        // Pressing back on the code screen asks for confirmation. Cancel keeps the screen open,
        // and only a second back press followed by Confirm finishes it.
        pay.onBackPressed();
        assertTrue(PayDriver.dialogSays("确定放弃本次支付吗？"));
        AppDriver.tapInDialog("取消");
        assertTrue(!pay.isFinishing());
        pay.onBackPressed();
        AppDriver.tapInDialog("确定");
        assertTrue(pay.isFinishing());
    }
}
