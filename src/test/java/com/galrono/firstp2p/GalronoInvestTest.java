/*
 * Checks investing as the demo user: openConfirm logs in, finds the product in the main list,
 * opens its detail page and presses its invest button to reach the confirm page. The tests there
 * try a bad and a good coupon code before investing 500, check the expected income shown for an
 * amount, and check amounts above the balance or below the minimum. Balances are read back from
 * StandinServer's state to show what did or did not change.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.InvestConfirmActivity;
import com.galrono.firstp2p.activity.InvestDetailWebviewActivity;
import com.galrono.firstp2p.activity.PurchaseSuccessfulActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** Investing in the other version: a product of the list, its detail page, the confirm page, the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoInvestTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    /** Logged in, the user taps the product of the list with this name and its invest button. */
    static InvestConfirmActivity openConfirm(String product) throws Exception {
        // Logs in as the demo user first, so the invest button leads straight to the confirm page.
        return openConfirm(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), product, InvestConfirmActivity.class);
    }

    /** Taps the product and its invest button; returns the confirm page, or null when the app opens another screen first. */
    static InvestConfirmActivity openConfirm(TabMainActivity main, String product, Class<?> next) throws Exception {
        // Waits for the product to appear before the list is searched.
        assertTrue(shows(main, product));
        ListView list = AppDriver.findView(main.getWindow().getDecorView(), ListView.class);
        // Looks for the first list row whose first TextView starts with the product name; only
        // rows laid out as child views are searched.
        for (int i = 0; i < list.getCount(); i++) {
            if (AppDriver.findView(list.getChildAt(i), TextView.class).getText().toString().startsWith(product)) {
                // Clicks it as the list would, with position and id both i.
                list.performItemClick(list.getChildAt(i), i, i);
                break;
            }
        }
        Activity detail = AppDriver.openNext();
        // The product opens a detail page first, whatever comes after the invest button.
        assertTrue(String.valueOf(detail), detail instanceof InvestDetailWebviewActivity);
        tap(detail, R.id.invest_detail_button);
        // Any other expected class means the invest button opens another screen, left for the
        // caller to take with openNext.
        return next == InvestConfirmActivity.class ? (InvestConfirmActivity) AppDriver.openNext() : null;
    }

    /** Types a coupon code and moves on to the amount, which has the code checked. */
    static void typeCoupon(InvestConfirmActivity confirm, String code) {
        EditText field = (EditText) confirm.findViewById(R.id.invest_confirm_right_coupon_text);
        // The code is typed with the coupon field focused; moving focus to the amount field
        // afterwards is what has it checked.
        field.requestFocus();
        field.setText(code);
        confirm.findViewById(R.id.invest_confirm_editnum).requestFocus();
    }

    @Test
    public void investingLowersTheBalanceAndShowsTheResult() throws Exception {
        // a friend's invitation code, which the demo user uses as a coupon code
        String friend = StandinServer.call("user", Map.of("phone", "13900000006", "password", "secret6", "balance", "0"));
        InvestConfirmActivity confirm = openConfirm("稳盈30天");
        // The confirm page shows the demo user's balance of 1,012.35.
        assertTrue(shows(confirm, "1,012.35"));
        tap(confirm, R.id.use_coupon_button);
        typeCoupon(confirm, "YQ9999");
        assertTrue(shows(confirm, "兑换码无效"));
        // The friend's invitation code is YQ followed by the user_id digits, so a code made this
        // way is accepted where YQ9999 is not.
        typeCoupon(confirm, "YQ" + friend.replaceAll(".*\"user_id\":\"([0-9]+)\".*", "$1"));
        // An accepted code names its owner by the masked phone number.
        assertTrue(shows(confirm, "139****0006的邀请码"));
        ((EditText) confirm.findViewById(R.id.invest_confirm_editnum)).setText("500");
        tap(confirm, R.id.invest_confirm_button);
        Activity done = AppDriver.openNext();
        assertTrue(String.valueOf(done), done instanceof PurchaseSuccessfulActivity);
        assertTrue(shows(done, "500"));
        String state = StandinServer.call("state", Map.of("phone", Store.DEMO_PHONE));
        // 1012.35 less the 500 invested leaves 512.35, with the investment stored as 500.00.
        assertTrue(state, state.contains("\"balance\":\"512.35\"") && state.contains("\"amount\":\"500.00\""));
    }

    @Test
    public void anAmountTypedShowsItsExpectedIncome() throws Exception {
        InvestConfirmActivity confirm = openConfirm("稳盈30天");
        EditText amount = (EditText) confirm.findViewById(R.id.invest_confirm_editnum);
        // The amount is typed with its field focused; moving focus to the coupon field afterwards
        // has the expected income worked out.
        amount.requestFocus();
        amount.setText("500");
        tap(confirm, R.id.use_coupon_button);
        confirm.findViewById(R.id.invest_confirm_right_coupon_text).requestFocus();
        // 500 typed shows an expected income of 2.95.
        assertTrue(shows(confirm, "预计收益：2.95元"));
    }

    @Test
    public void anAmountAboveTheBalanceOrBelowTheMinimumIsRefused() throws Exception {
        InvestConfirmActivity confirm = openConfirm("稳盈30天");
        // 2000 is above the balance of 1012.35 and 50 below the minimum of 100.00; each is refused
        // with its own toast.
        for (String[] c : new String[][]{{"2000", "可用余额不足"}, {"50", "起投金额为100.00元"}}) {
            ((EditText) confirm.findViewById(R.id.invest_confirm_editnum)).setText(c[0]);
            tap(confirm, R.id.invest_confirm_button);
            assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith(c[1])));
        }
        assertFalse(confirm.isFinishing());
        String state = StandinServer.call("state", Map.of("phone", Store.DEMO_PHONE));
        // Neither refused attempt changed the balance on the server.
        assertTrue(state, state.contains("\"balance\":\"1012.35\""));
    }
}
