/*
 * Drives the investing screens under Robolectric against the StandinServer and checks the limits
 * they enforce. setUp starts the server and the app before each test, and home() waits for the
 * fragment tagged "0" before looking a view up in it. Every test logs the demo user in along the
 * way: it taps an entry, logs in on the screen that opens, then taps again. Refusals are read from
 * the last toast, and the server-side balance from InvestFlowTest.state, so each test can show
 * that a refused amount left the balance unchanged.
 */
package com.ixtefen.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.view.activity.DingtoubaoListActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.customviews.DingtouListView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/** The rules the investing jobs rest on: amount checks, an empty amount, an error answer, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InvestRulesTest {

    /**
     * The main screen, started fresh in setUp; the helpers and tests read its fragments.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        main = AppDriver.startApp();
    }

    private View home(int id) throws Exception {
        // Waits until the fragment tagged "0" has a view, because looking the id up before then
        // would dereference null.
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("0").getView() != null));
        return main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(id);
    }

    /**
     * Types the amount, taps the button, then waits for a toast containing the expected text.
     * String.valueOf turns a missing toast into "null", so the check fails rather than throwing,
     * and the last toast becomes the failure message.
     */
    private void tapsAndToasts(Activity screen, int field, String amount, int button, String toast) throws Exception {
        ((EditText) screen.findViewById(field)).setText(amount);
        screen.findViewById(button).performClick();
        assertTrue(AppDriver.lastToast(), AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).contains(toast)));
    }

    @Test
    public void fixedTermAmountsOutsideTheRulesAreRefused() throws Exception {
        // While logged out, buy opens the login screen; once logged in, the home list shows the
        // fixed-term products.
        home(R.id.Btn_buy).performClick();
        InvestFlowTest.logIn(AppDriver.openNext());
        InvestFlowTest.sees(main, "新手专享15天");
        ((ViewGroup) home(R.id.layout_dingqi)).getChildAt(0).findViewById(R.id.Btn_buy).performClick();
        // The first fixed-term row's button opens its invest screen with the 1012.35 balance, and
        // with the field empty the action button starts disabled.
        Activity invest = AppDriver.openNext();
        InvestFlowTest.sees(invest, "可用余额1,012.35元");
        assertFalse(invest.findViewById(R.id.Btn_action).isEnabled());
        // The screen refuses three amounts on its own: 50 is under the 100 minimum, 20000 is over
        // the 10000 single-lend cap, and 2000 is over the 1012.35 balance.
        tapsAndToasts(invest, R.id.EditT_amount, "50", R.id.Btn_action, "出借金额不能低于100元");
        tapsAndToasts(invest, R.id.EditT_amount, "20000", R.id.Btn_action, "单笔出借不能超过10000元");
        tapsAndToasts(invest, R.id.EditT_amount, "2000", R.id.Btn_action, "可用余额不足，请先充值");

        // meanwhile 800 go into the current product: the server refuses what the screen still allows
        home(R.id.Btn_buy).performClick();
        Activity current = AppDriver.openNext();
        InvestFlowTest.sees(current, "1,012.35");
        ((EditText) current.findViewById(R.id.EditT_purchase_amount)).setText("800");
        current.findViewById(R.id.Btn_buy).performClick();
        // Waits for the screen the current purchase opens; that screen is not checked here.
        AppDriver.openNext();
        // 500 is within the 1012.35 the invest screen loaded, so it passes the screen's own check.
        // The server now holds 1012.35 − 800 = 212.35, so it refuses and names that figure.
        tapsAndToasts(invest, R.id.EditT_amount, "500", R.id.Btn_action, "可用余额不足，当前可用余额212.35元");
        // The refusal keeps the invest screen open, and only the 800 has left the server balance.
        assertFalse(invest.isFinishing());
        assertEquals("212.35", InvestFlowTest.state("balance"));
    }

    @Test
    public void currentProductAmountsOutsideTheRulesAreRefused() throws Exception {
        home(R.id.Btn_buy).performClick();
        InvestFlowTest.logIn(AppDriver.openNext());
        // This second tap, now logged in, opens the current product's purchase screen.
        home(R.id.Btn_buy).performClick();
        Activity buy = AppDriver.openNext();
        InvestFlowTest.sees(buy, "1,012.35");
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("50000");
        buy.findViewById(R.id.Btn_buy).performClick();
        // 50000 is above the 48000 this screen allows; the toast shows the cap as 48000.0.
        assertTrue(AppDriver.waitFor(() -> "您当前最多可购买48000.0元".equals(AppDriver.lastToast())));
        // 0.5 is below the 1.00 starting amount, and neither refusal moves the balance.
        tapsAndToasts(buy, R.id.EditT_purchase_amount, "0.5", R.id.Btn_buy, "起投金额为1.00元");
        assertEquals("1012.35", InvestFlowTest.state("balance"));
    }

    @Test
    public void plusListPagesOnPullUp() throws Exception {
        // Recharging 20000 first lets the balance cover twelve plus purchases of 1000 to 1011
        // (12066 in all), which is more than one page of ten rows.
        StandinServer.call("recharge", Map.of("phone", "13800138000", "amount", "20000"));
        for (int i = 0; i < 12; i++) {
            StandinServer.call("plus", Map.of("phone", "13800138000", "amount", String.valueOf(1000 + i), "days", "5"));
        }
        // The wealth tab is fragment "2". Its plus entry first leads to login, and the same entry
        // tapped again opens the plus list.
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null));
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.layout_dingtoubao).performClick();
        InvestFlowTest.logIn(AppDriver.openNext());
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.layout_dingtoubao).performClick();
        DingtoubaoListActivity list = (DingtoubaoListActivity) AppDriver.openNext();
        // Collects every DingtouListView under the window; the one holding the plus rows is the
        // one whose data reaches ten, the first page.
        List<DingtouListView> pages = InvestFlowTest.all(list.getWindow().getDecorView(), DingtouListView.class, new ArrayList<>());
        assertTrue(AppDriver.waitFor(() -> pages.stream().anyMatch(v -> v.getData().size() == 10)));
        // Keeps that view so the final check proves the same list grew from 10 to 12 rows when the
        // second page loaded.
        DingtouListView held = pages.stream().filter(v -> v.getData().size() == 10).findFirst().get();

        AppDriver.runFor(1000); // pull-up is set for the page once its rows are laid out
        PullToRefreshScrollView pull = AppDriver.findView(list.getWindow().getDecorView(), PullToRefreshScrollView.class);
        // Scrolls the inner view to the bottom of its content, then drags upward by the view's
        // full height from near its bottom edge, the pull-up gesture.
        pull.getRefreshableView().scrollTo(0, pull.getRefreshableView().getChildAt(0).getHeight());
        AppDriver.drag(pull, pull.getHeight() - 10, -pull.getHeight());
        assertTrue(AppDriver.waitFor(() -> held.getData().size() == 12));
    }

    @Test
    public void redemptionsAboveTheHoldingOrBeforeTheirTimeAreNotOffered() throws Exception {
        // Two plus holdings, 300 for 40 days and 200 for 10 days, take 500 from the 1012.35
        // balance and leave the 512.35 checked at the end.
        StandinServer.call("plus", Map.of("phone", "13800138000", "amount", "300", "days", "40"));
        StandinServer.call("plus", Map.of("phone", "13800138000", "amount", "200", "days", "10"));
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null));
        View wealth = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        wealth.findViewById(R.id.layout_wealth_down_current_assets).performClick();
        InvestFlowTest.logIn(AppDriver.openNext());
        // Back on the wealth tab after login, the test waits for the user's name before using the
        // entries.
        main.findViewById(R.id.tab_2).performClick();
        InvestFlowTest.sees(main, "王小明");

        // the current product: more than the 2000.00 held is cut as it is typed
        wealth.findViewById(R.id.layout_wealth_down_current_assets).performClick();
        Activity details = AppDriver.openNext();
        InvestFlowTest.sees(details, "2,000.00");
        details.findViewById(R.id.btn_current_details_redeem).performClick();
        EditText amount = (EditText) AppDriver.openNext().findViewById(R.id.EditT_amount);
        // Setting 3000 leaves 300 in the field, so the field never holds more than the 2000.00
        // held.
        amount.setText("3000");
        assertEquals("300", amount.getText().toString());

        // plus: the holding of 10 days cannot be redeemed yet, the one of 40 days not above its 300.00
        wealth.findViewById(R.id.layout_dingtoubao).performClick();
        Activity list = AppDriver.openNext();
        List<DingtouListView> pages = InvestFlowTest.all(list.getWindow().getDecorView(), DingtouListView.class, new ArrayList<>());
        assertTrue(AppDriver.waitFor(() -> pages.stream().anyMatch(v -> v.getData().size() == 2)));
        ListView held = AppDriver.findView(pages.stream().filter(v -> v.getData().size() == 2).findFirst().get(), ListView.class);
        // getView builds the rows straight from the adapter, so they need not be on screen; row 0
        // is the 10-day holding and row 1 the 40-day one.
        View young = held.getAdapter().getView(0, null, held);
        assertFalse(young.findViewById(R.id.btn).isEnabled());
        assertEquals("20天后可赎回", ((android.widget.TextView) young.findViewById(R.id.seck_tv)).getText().toString());
        held.getAdapter().getView(1, null, held).findViewById(R.id.btn).performClick();
        EditText plus = (EditText) AppDriver.openNext().findViewById(R.id.EditT_amount);
        plus.setText("500");
        // 500 is above the 300 held, so the field cuts it to 50.
        assertEquals("50", plus.getText().toString());
        assertEquals("512.35", InvestFlowTest.state("balance"));
    }
}
