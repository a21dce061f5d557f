/*
 * Checks money flows from the Mine tab as the demo user: a recharge paid through the payment
 * screens, a withdrawal, and the records and plans that show them. The recharge runs twice, once
 * while the bank has not paid the order and once after PayDriver settles it, so both orders appear
 * in the records. The class runs with ShadowRsaEncryptor and its own instrumented package, and
 * each test stops StandinServer when it ends.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.ChargeRecordsActivity;
import com.galrono.firstp2p.activity.MoneyLogActivity;
import com.galrono.firstp2p.activity.RechargeActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.activity.WithdrawalsActivity;
import com.ixtefen.AppDriver;
import com.melnetec.plugin.PayDriver;
import com.melnetec.plugin.ShadowRsaEncryptor;
import com.melnetec.plugin.activity.BindedPayActivity;
import com.melnetec.plugin.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** Money in the other version, from its Mine tab: recharge through the payment part, withdrawal, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp", shadows = ShadowRsaEncryptor.class,
        instrumentedPackages = "com.ixtefen.plugin.utils")
public class GalronoMoneyTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    /** These tests run in a sandbox of their own (the pay shadow): its stand-in must not serve the next class. */
    @After
    public void tearDown() {
        // Stopping the server after each test keeps this class's instance from answering the next
        // test class.
        StandinServer.stop();
    }

    @Test
    public void rechargePaysWithTheBoundCardOnceTheBankPaysAndTheMineTabShowsTheNewBalance() throws Exception {
        // the demo user's pay account: the card and ID number the API knows, and a pay password
        PayDriver.call("payaccount", Map.of("phone", Store.DEMO_PHONE, "passwd", PayDriver.PASSWD));
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        RechargeActivity recharge = GalronoFlowTest.recharge(main, "300");
        assertTrue(shows(recharge, "1012.35"));
        // The recharge opens a loading screen before the pay screen.
        Activity loading = AppDriver.openNext();
        assertTrue(String.valueOf(loading), loading instanceof LoadingActivity);
        Activity pay = AppDriver.openNext();
        assertTrue(String.valueOf(pay), pay instanceof BindedPayActivity);
        assertTrue(shows(pay, "支付金额：￥300.00"));
        // The pay screen names the bound card by bank and its last four digits.
        assertTrue(shows(pay, "招商银行（尾号5678）"));

        // the bank has not paid: the order stays unpaid, the user gives up, the recharge screen stays as it was
        PayDriver.typePasswd(pay, PayDriver.PASSWD);
        assertTrue(PayDriver.dialogSays("银行未扣款，订单未支付"));
        // Backing out finishes only the pay screen; the recharge screen and balance stay as
        // before.
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        assertFalse(recharge.isFinishing());
        assertTrue(shows(recharge, "1012.35"));

        // again, and the bank pays it: the recharge screen closes, the Mine tab and the records show it
        tap(recharge, R.id.recharg_button);
        // Settles the order the next payment will use before it is paid, so this time the password
        // completes the payment.
        PayDriver.call("paysettle", Map.of("order", PayDriver.nextOrder()));
        AppDriver.openNext();
        pay = AppDriver.openNext();
        PayDriver.typePasswd(pay, PayDriver.PASSWD);
        assertTrue(AppDriver.waitFor(recharge::isFinishing));
        // Switching to another tab and back makes the Mine tab show the new balance, 1012.35 + 300
        // = 1312.35.
        tap(main, R.id.tab_0);
        tap(main, R.id.tab_2);
        assertTrue(shows(main, "可用余额(元) 1312.35"));
        ChargeRecordsActivity records = (ChargeRecordsActivity) openFromMine(main, "充值记录");
        // Both orders are listed: the settled one as successful, the first as unpaid.
        assertTrue(shows(records, "300.00元    充值成功"));
        assertTrue(shows(records, "300.00元    未支付"));
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsInTheMoneyLog() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        WithdrawalsActivity withdraw = (WithdrawalsActivity) openFromMine(main, "提现");
        // The withdrawal page shows the bound card number.
        assertTrue(shows(withdraw, "6225880112345678"));
        EditText amount = (EditText) withdraw.findViewById(R.id.withdrawals_account);
        // 2000 exceeds the balance of 1012.35 and is refused, leaving the page open.
        amount.setText("2000");
        tap(withdraw, R.id.withdrawals_button);
        assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("可用余额不足")));
        assertFalse(withdraw.isFinishing());

        amount.setText("200");
        tap(withdraw, R.id.withdrawals_button);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("提现申请已提交")));
        // Withdrawing 200 leaves 1012.35 - 200 = 812.35 on the server.
        assertTrue(StandinServer.call("state", Map.of("phone", Store.DEMO_PHONE)).contains("\"balance\":\"812.35\""));

        MoneyLogActivity log = (MoneyLogActivity) openFromMine(main, "资金记录");
        assertTrue(shows(log, "提现 提现到招商银行    -200.00"));
    }

    @Test
    public void repaymentPlanAndEarningsShowTheInvestmentsAndInterest() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        Activity plan = openFromMine(main, "回款计划");
        assertTrue(shows(plan, "稳盈60天"));
        // Closed so the next Mine tab entry opens from the main screen.
        plan.finish();
        Activity yield = openFromMine(main, "我的收益");
        assertTrue(shows(yield, "12.35"));
    }
}
