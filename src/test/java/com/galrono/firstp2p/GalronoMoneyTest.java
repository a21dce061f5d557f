package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.ChargeRecordsActivity;
import com.galrono.firstp2p.activity.MoneyLogActivity;
import com.galrono.firstp2p.activity.RechargeActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.activity.WithdrawalsActivity;
import com.ixtefen.AppDriver;
import com.melnetec.plugin.activity.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** Money in the other version, from its Mine tab: recharge up to the payment part, withdrawal, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoMoneyTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    @Test
    public void rechargeHandsTheOrderToThePaymentPartAndTheRecordsListIt() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        RechargeActivity recharge = (RechargeActivity) openFromMine(main, "充值");
        assertTrue(shows(recharge, "1012.35"));
        ((EditText) recharge.findViewById(R.id.recharg_edittext)).setText("300");
        tap(recharge, R.id.recharg_button);
        // the payment part (its own issue) takes it from here: the started screen and what it is handed
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AppDriver.waitFor(() -> app.peekNextStartedActivity() != null));
        Intent pay = app.getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), pay.getComponent().getClassName());
        Bundle data = pay.getBundleExtra("data");
        assertEquals("1000", data.getString("key_user_id"));
        assertTrue(data.getString("key_merchant_id").length() > 0 && data.getString("sign").length() > 0);

        // the order waits unpaid; the balance stays
        ChargeRecordsActivity records = (ChargeRecordsActivity) openFromMine(main, "充值记录");
        assertTrue(shows(records, "300.00元    未支付"));
        assertTrue(StandinServer.call("state", Map.of("phone", Store.DEMO_PHONE)).contains("\"balance\":\"1012.35\""));
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsInTheMoneyLog() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        WithdrawalsActivity withdraw = (WithdrawalsActivity) openFromMine(main, "提现");
        assertTrue(shows(withdraw, "6225880112345678"));
        EditText amount = (EditText) withdraw.findViewById(R.id.withdrawals_account);
        amount.setText("2000");
        tap(withdraw, R.id.withdrawals_button);
        assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("可用余额不足")));
        assertFalse(withdraw.isFinishing());

        amount.setText("200");
        tap(withdraw, R.id.withdrawals_button);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("提现申请已提交")));
        assertTrue(StandinServer.call("state", Map.of("phone", Store.DEMO_PHONE)).contains("\"balance\":\"812.35\""));

        MoneyLogActivity log = (MoneyLogActivity) openFromMine(main, "资金记录");
        assertTrue(shows(log, "提现 提现到招商银行    -200.00"));
    }

    @Test
    public void repaymentPlanAndEarningsShowTheInvestmentsAndInterest() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        Activity plan = openFromMine(main, "回款计划");
        assertTrue(shows(plan, "稳盈60天"));
        plan.finish();
        Activity yield = openFromMine(main, "我的收益");
        assertTrue(shows(yield, "12.35"));
    }
}
