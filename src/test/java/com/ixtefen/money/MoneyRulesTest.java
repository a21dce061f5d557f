package com.ixtefen.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.StandinWebView;
import com.ixtefen.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.StandinServer;

/** The rules the money jobs rest on: amounts refused, the withdrawal fee, the balance as the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class MoneyRulesTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Polls until the last toast equals the text; on failure, the message shows the toast that was
     * actually last shown.
     */
    private static void waitForToast(String text) throws Exception {
        assertTrue(AppDriver.lastToast(), AppDriver.waitFor(() -> text.equals(AppDriver.lastToast())));
    }

    /** The requests the stand-in got since it had got the given number. */
    private static String sentSince(int count) {
        // Assumes the list only grows, so the entries from the given index onward are the requests
        // made after that count was taken.
        List<String> all = StandinServer.requests();
        return all.subList(count, all.size()).toString();
    }

    @Test
    public void withdrawalsAreFreeThreeTimesAMonthThenCostAFeeThatTheBalanceMustCover() throws Exception {
        MainActivity main = MoneyFlowTest.wealthTab();
        // empty, and more than the balance: refused on the screen, nothing sent
        int sent = StandinServer.requests().size();
        // An empty amount goes through the same helper, which types it and taps next.
        Activity cash = MoneyFlowTest.withdraw(main, "");
        waitForToast("提现金额不能为空");
        ((EditText) cash.findViewById(R.id.et_recharge_money)).setText("1012.36");
        // 1012.36 is one cent above the starting balance of 1012.35 (1009.35 after the three
        // withdrawals of 1, plus 3).
        cash.findViewById(R.id.btn_next).performClick();
        waitForToast("提现金额不能超过可提现金额");
        assertFalse(sentSince(sent).contains("/cash/post"));
        // Closes this screen so the next withdraw call opens and picks up a new one.
        cash.finish();

        for (int i = 0; i < 3; i++) {
            // Three withdrawals of 1; each must finish its screen before the next one starts.
            assertTrue(AppDriver.waitFor(MoneyFlowTest.withdraw(main, "1")::isFinishing));
        }
        assertEquals("1009.35", MoneyFlowTest.balance());
        // The fourth withdrawal costs a fee: 1009.35 − 100 − 2.00 = 907.35.
        assertTrue(AppDriver.waitFor(MoneyFlowTest.withdraw(main, "100")::isFinishing));
        waitForToast("提现申请已提交，手续费2.00元，预计1-2个工作日到账");
        assertEquals("907.35", MoneyFlowTest.balance());

        // the whole balance leaves nothing for the fee: the server refuses and the screen stays
        cash = MoneyFlowTest.withdraw(main, "907.35");
        // 907.35 plus the 2.00 fee makes 909.35, over the balance, so the server refuses the whole
        // request.
        waitForToast("可用余额不足，提现金额与手续费2.00元合计不能超过907.35元");
        assertFalse(cash.isFinishing());
        assertEquals("907.35", MoneyFlowTest.balance());
    }

    @Test
    public void rechargeRefusesAnEmptyOrTooSmallAmount() throws Exception {
        MainActivity main = MoneyFlowTest.wealthTab();
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        Activity recharge = AppDriver.openNext();
        int sent = StandinServer.requests().size();
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        waitForToast("充值金额不能为空");
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("0.99");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        waitForToast("充值金额最低1元");
        assertFalse(sentSince(sent).contains("/charge/post"));
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void bankPageRefusesATamperedFormAndPaysAnOrderOnce() throws Exception {
        MainActivity main = MoneyFlowTest.wealthTab();
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        Activity recharge = AppDriver.openNext();
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("200");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        StandinWebView bank = MoneyFlowTest.bankPage(AppDriver.openNext(), "存管银行充值");
        String url = bank.url;

        // the form the app posted, its amount changed, fails the bank's signature check
        String tampered = MoneyFlowTest.fetch(url, bank.posted.replace("200.00", "20000.00"));
        assertTrue(tampered, tampered.contains("签名错误"));
        // Takes the order number from the page's hidden order field, to confirm the same order a
        // second time.
        String order = "order=" + bank.html.replaceAll("(?s).*name=\"order\" value=\"([0-9]+)\".*", "$1");
        bank.submit("确认");
        assertTrue(AppDriver.waitFor(() -> bank.html.contains("充值成功")));
        // The repeated confirm is refused, so the balance rises by 200 once: 1012.35 + 200 =
        // 1212.35.
        assertTrue(MoneyFlowTest.fetch(url + "/confirm", order).contains("该业务已办理"));
        assertEquals("1212.35", MoneyFlowTest.balance());
    }
}
