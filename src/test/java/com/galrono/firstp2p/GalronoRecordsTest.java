/*
 * Checks the money log opened from the Mine tab's 资金记录 entry. It covers the demo account's first
 * rows, loading a further page through the list footer, and the empty state of a new account that
 * a pull-down refresh replaces. Records are added on the server with
 * StandinServer.call("recharge") before or after the screen opens. Rows are read either as visible
 * texts or as MoneyLogItem objects from the list adapter.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.firstp2p.activity.MoneyLogActivity;
import com.galrono.firstp2p.view.XListViewFooter;
import com.galrono.firstp2p.vo.MoneyLogItem;
import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** The other version's money log (Mine tab → 资金记录): its pages and a record's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoRecordsTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    @Test
    public void moneyLogShowsTheAccountsRecords() throws Exception {
        MoneyLogActivity log = (MoneyLogActivity) openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "资金记录");
        // Rows are matched as substrings of the visible texts: type, title, four spaces, then the
        // signed amount with two decimals.
        assertTrue(shows(log, "投资 投资稳盈60天    -5000.00"));
        assertTrue(shows(log, "收益 活期收益    +12.35"));
        assertFalse(AppDriver.visibleTexts(log).contains("暂无资金记录"));
    }

    @Test
    public void moneyLogPagesOnWithoutSkippingOrRepeatingRecords() throws Exception {
        // Twenty-two recharges of 1 to 22 are added on top of the account's own records, so the
        // log runs past its first page.
        for (int i = 1; i <= 22; i++) {
            StandinServer.call("recharge", Map.of("phone", Store.DEMO_PHONE, "amount", String.valueOf(i)));
        }
        MoneyLogActivity log = (MoneyLogActivity) openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "资金记录");
        // The newest recharge, +22.00, must already be on the first page.
        assertTrue(shows(log, "充值 快捷充值    +22.00"));
        ListView list = (ListView) log.findViewById(R.id.moneylog_xlistview);
        // Scrolls half a list height at a time until the last adapter position is laid out, so the
        // footer is in the view tree for findView.
        while (list.getLastVisiblePosition() < list.getCount() - 1) { // to the end, where the "more" footer is
            list.scrollListBy(list.getHeight() / 2);
            AppDriver.runFor(50);
        }
        AppDriver.findView(list, XListViewFooter.class).performClick();
        // More than 24 adapter items means the next page arrived; the result is not checked,
        // because the list comparison below fails on a missing page.
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 24);
        List<String> moneys = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only MoneyLogItem rows of adapter type 0 carry amounts to compare; any other adapter
            // item is left out.
            if (list.getAdapter().getItem(i) instanceof MoneyLogItem
                    && ((MoneyLogItem) list.getAdapter().getItem(i)).getAdapterType() == 0) {
                moneys.add(((MoneyLogItem) list.getAdapter().getItem(i)).getMoney());
            }
        }
        List<String> expected = new ArrayList<String>();
        // Newest first: +22.00 down to +1.00, then the account's four earlier records, so a
        // skipped or repeated row at the page boundary breaks equality.
        for (int i = 22; i >= 1; i--) {
            expected.add("+" + i + ".00");
        }
        expected.addAll(List.of("-5000.00", "+12.35", "-2000.00", "+8000.00"));
        assertEquals(expected, moneys);
    }

    @Test
    public void aNewUsersMoneyLogSaysThereAreNoRecordsUntilAPullFindsOne() throws Exception {
        // A new account with balance 0 and no records is created on the server.
        StandinServer.call("user", Map.of("phone", "13900000003", "password", "secret3", "balance", "0"));
        MoneyLogActivity log = (MoneyLogActivity) openFromMine(logIn(startApp(), "13900000003", "secret3"), "资金记录");
        assertTrue(shows(log, "暂无资金记录"));
        // With no records, the footer must not be in the view tree at all.
        assertEquals(null, AppDriver.findView(log.getWindow().getDecorView(), XListViewFooter.class));

        // a recharge later, the user pulls the list down: it shows
        StandinServer.call("recharge", Map.of("phone", "13900000003", "amount", "50"));
        // drag sends a down, ten moves and an up from y 10 to y 600 on the list, a pull-down that
        // reloads it from the server.
        AppDriver.drag(log.findViewById(R.id.moneylog_xlistview), 10, 600);
        assertTrue(shows(log, "充值 快捷充值    +50.00"));
        assertFalse(AppDriver.visibleTexts(log).contains("暂无资金记录"));
    }
}
