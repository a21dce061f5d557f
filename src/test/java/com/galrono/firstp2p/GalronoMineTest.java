package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.firstp2p.activity.ChargeRecordsActivity;
import com.galrono.firstp2p.activity.MoneyLogActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.activity.TransactionRecordsActivity;
import com.galrono.firstp2p.util.ClickFilter;
import com.galrono.firstp2p.view.XListViewFooter;
import com.galrono.firstp2p.vo.MoneyLogItem;
import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;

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
import standin.server.Store;

/** The other version's Mine tab: records, settings (More), about, feedback, real name, pay settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoMineTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    /** Taps the view showing the text (a moment after the last tap, as the screens want). */
    static void tapText(Activity activity, String text) throws InterruptedException {
        AppDriver.waitFor(() -> false, ClickFilter.MIN_INTERVAL + 20);
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.visibleTexts(activity));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs the (demo) user in and opens an entry of the Mine tab. */
    static Activity openFromMine(String entry) throws Exception {
        return openFromMine(Store.DEMO_PHONE, Store.DEMO_PASSWORD, entry);
    }

    static Activity openFromMine(String phone, String password, String entry) throws Exception {
        TabMainActivity main = logIn(startApp(), phone, password);
        GalronoFlowTest.tap(main, R.id.tab_2);
        AppDriver.runFor(100);
        tapText(main, entry);
        return AppDriver.openNext();
    }

    @Test
    public void moneyLogShowsTheAccountsRecordsAndARecordsDetails() throws Exception {
        MoneyLogActivity log = (MoneyLogActivity) openFromMine("资金记录");
        assertTrue(shows(log, "投资 投资稳盈60天    -5000.00"));
        assertTrue(shows(log, "收益 活期收益    +12.35"));
        ListView list = (ListView) log.findViewById(R.id.moneylog_xlistview);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof MoneyLogItem
                    && "-5000.00".equals(((MoneyLogItem) list.getItemAtPosition(i)).getMoney())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, 0);
            }
        }
        Activity detail = AppDriver.openNext();
        assertTrue(detail instanceof TransactionRecordsActivity);
        assertTrue(shows(detail, "记录详情"));
        assertEquals("投资", ((TextView) detail.findViewById(R.id.transrecord_tv_type)).getText().toString());
        assertEquals("投资稳盈60天", ((TextView) detail.findViewById(R.id.transrecord_tv_info)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.transrecord_tv_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void chargeRecordsShowTheUsersRechargeOrders() throws Exception {
        Activity recharge = openFromMine("充值");
        ((EditText) recharge.findViewById(R.id.recharg_edittext)).setText("300");
        GalronoFlowTest.tap(recharge, R.id.recharg_button);
        // the order is made and the payment part asked to pay it (it stays unpaid): the user comes back
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().startsWith("com.melnetec.plugin"));
        GalronoFlowTest.tap(recharge, R.id.recordText);
        Activity records = AppDriver.openNext();
        assertTrue(records instanceof ChargeRecordsActivity);
        assertTrue(shows(records, "300.00"));
        assertTrue(shows(records, "未支付"));
    }

    @Test
    public void moneyLogPagesOnWithoutSkippingOrRepeatingRecords() throws Exception {
        for (int i = 1; i <= 22; i++) {
            StandinServer.call("recharge", Map.of("phone", Store.DEMO_PHONE, "amount", String.valueOf(i)));
        }
        MoneyLogActivity log = (MoneyLogActivity) openFromMine("资金记录");
        assertTrue(shows(log, "充值 快捷充值    +22.00"));
        ListView list = (ListView) log.findViewById(R.id.moneylog_xlistview);
        while (list.getLastVisiblePosition() < list.getCount() - 1) { // to the end, where the "more" footer is
            list.scrollListBy(list.getHeight() / 2);
            AppDriver.runFor(50);
        }
        AppDriver.findView(list, XListViewFooter.class).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 24);
        List<String> moneys = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MoneyLogItem
                    && ((MoneyLogItem) list.getAdapter().getItem(i)).getAdapterType() == 0) {
                moneys.add(((MoneyLogItem) list.getAdapter().getItem(i)).getMoney());
            }
        }
        List<String> expected = new ArrayList<String>();
        for (int i = 22; i >= 1; i--) {
            expected.add("+" + i + ".00");
        }
        expected.addAll(List.of("-5000.00", "+12.35", "-2000.00", "+8000.00"));
        assertEquals(expected, moneys);
    }
}
