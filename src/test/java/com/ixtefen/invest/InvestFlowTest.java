/*
 * These tests drive the investing screens against StandinServer. Each test starts the server and
 * the app. Most first tap a product or wealth-tab entry, get the login screen, log in with logIn
 * and tap again. They then buy or redeem and assert on visible text and on the demo user's state
 * read with state(). Shared helpers poll for text (sees), switch to the wealth tab (wealth), walk
 * the view tree (all, tapText) and fetch with HttpURLConnection the page a web screen was started
 * on (webPage, browse).
 */
package com.ixtefen.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.activity.DingqiInvestResultActivity;
import com.ixtefen.view.activity.EarnScheduleActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.customviews.DingtouListView;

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

/** The investing jobs, each from where the app offers it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InvestFlowTest {

    private MainActivity main;

    /**
     * The server is started before the app, so the app's first requests have it to talk to.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        main = AppDriver.startApp();
    }

    /** Asserts that the screen comes to show the text. */
    static void sees(Activity activity, String text) throws InterruptedException {
        // Polls until any visible text contains the given text; on failure the message lists what
        // the screen showed.
        assertTrue(text + " not in " + AppDriver.visibleTexts(activity), AppDriver.waitFor(
                () -> AppDriver.visibleTexts(activity).stream().anyMatch(t -> t.contains(text))));
    }

    /** Logs in on the login screen the app opened. */
    static void logIn(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        // Login counts as done only once the application holds a token.
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));
        // the app brings its main screen (open already) to the front
        AppDriver.runFor(500);
        // Drains the queue of started activities, so the next openNext returns what the test opens
        // after login rather than the main screen brought forward.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** A value of the demo user's state as the stand-in keeps it (balance, huoqi, dingqi). */
    static String state(String key) throws Exception {
        // Pulls the key's value out of the state text with a regex, for example "balance":"12.35"
        // gives "12.35". It returns null if the key is missing or its value isn't a quoted string.
        String s = StandinServer.call("state", Map.of("phone", "13800138000"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(s);
        return m.find() ? m.group(1) : null;
    }

    /** A view of the wealth tab, once the tab shows. */
    View wealth(int id) throws Exception {
        main.findViewById(R.id.tab_2).performClick();
        // The fragment tagged "2" is added asynchronously, so the lookup waits until it exists and
        // has a view.
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null
                && main.getSupportFragmentManager().findFragmentByTag("2").getView() != null));
        return main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(id);
    }

    @Test
    public void fixedTermPurchaseFromHomeLowersTheBalance() throws Exception {
        sees(main, "稳盈30天");
        ViewGroup list = (ViewGroup) main.findViewById(R.id.layout_dingqi);
        list.getChildAt(0).findViewById(R.id.Btn_buy).performClick();
        logIn(AppDriver.openNext());
        // Logging in rebuilds the home list, so the list is looked up again from main instead of
        // reusing the earlier reference.
        assertTrue(AppDriver.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_dingqi)).getChildCount() > 0));
        ((ViewGroup) main.findViewById(R.id.layout_dingqi)).getChildAt(0).findViewById(R.id.Btn_buy).performClick();
        Activity invest = AppDriver.openNext();
        sees(invest, "可用余额1,012.35元");
        ((EditText) invest.findViewById(R.id.EditT_amount)).setText("1000");
        invest.findViewById(R.id.Btn_action).performClick();
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof DingqiInvestResultActivity);
        sees(result, "出借金额：1000.00元");
        // 1012.35 available, less the 1000 lent, leaves 12.35.
        assertEquals("12.35", state("balance"));

        // the wealth tab's fixed-term holdings list it
        result.findViewById(R.id.Btn_action).performClick();
        wealth(R.id.layout_dingqi).performClick();
        Activity mine = AppDriver.openNext();
        sees(mine, "6000.00");
        sees(mine, "新手专享15天");
        sees(mine, "1000.00元/15天");
        // Takes the first ListView that has rows. all() doesn't search inside a matched view, so
        // nested lists are not returned.
        ListView rows = all(mine.getWindow().getDecorView(), ListView.class, new ArrayList<>()).stream()
                .filter(l -> l.getAdapter().getCount() > 0).findFirst().get();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // webPage takes the next started activity, which must be the WebViewActivity this row tap
        // opened.
        assertTrue(webPage().contains("<td>出借金额</td><td>1000.00元</td>"));
    }

    @Test
    public void currentProductPurchaseAndRedeemFromTheWealthTab() throws Exception {
        wealth(R.id.layout_wealth_down_current_assets).performClick();
        logIn(AppDriver.openNext());
        wealth(R.id.layout_wealth_down_current_assets).performClick();
        Activity details = AppDriver.openNext();
        sees(details, "2,000.00");
        details.findViewById(R.id.btn_current_details_buy).performClick();
        Activity buy = AppDriver.openNext();
        sees(buy, "1,012.35");
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("500");
        buy.findViewById(R.id.Btn_buy).performClick();
        Activity bought = AppDriver.openNext();
        sees(bought, "预定金额500.00元");
        // Balance 1012.35 less 500 is 512.35, and the holding 2000.00 plus 500 is 2500.00.
        assertEquals("512.35", state("balance"));
        assertEquals("2500.00", state("huoqi"));
        // its details again: what was bought today is booked (预约中), the rest matched (债权持有)
        wealth(R.id.layout_wealth_down_current_assets).performClick();
        Activity again = AppDriver.openNext();
        assertTrue(AppDriver.waitFor(() -> "500.00".equals(text(again, R.id.tv_current_details_appointment))));
        assertEquals("2,000.00", text(again, R.id.tv_current_details_bonds));
        details.findViewById(R.id.layout_current_details_appointment).performClick();
        assertTrue(webPage().contains("转入活期宝</td><td>500.00元"));

        details.findViewById(R.id.btn_current_details_redeem).performClick();
        Activity redeem = AppDriver.openNext();
        ((EditText) redeem.findViewById(R.id.EditT_amount)).setText("300");
        redeem.findViewById(R.id.Btn_action).performClick();
        sees(AppDriver.openNext(), "已赎回300.00元");
        // 512.35 plus the 300 redeemed is 812.35.
        assertEquals("812.35", state("balance"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views of a type below the root, in screen order. */
    static <V extends View> List<V> all(View root, Class<V> type, List<V> found) {
        // Walks the tree depth-first in child order. A matching view is added and its children are
        // skipped; the same list is returned so calls can be chained.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void plusRedeemAndPurchaseFromTheWealthTab() throws Exception {
        // Worked numbers: 1012.35 plus the 5000 recharge gives 6012.35. The assertion further down
        // expects 4018.92, which equals 6012.35 less 3000, plus the 1000 redeemed and 6.57, a
        // third of 19.72.
        StandinServer.call("recharge", Map.of("phone", "13800138000", "amount", "5000"));
        StandinServer.call("plus", Map.of("phone", "13800138000", "amount", "3000", "days", "40"));
        wealth(R.id.layout_dingtoubao).performClick();
        logIn(AppDriver.openNext());
        wealth(R.id.layout_dingtoubao).performClick();
        Activity list = AppDriver.openNext();
        sees(list, "3,000.00");
        List<DingtouListView> pages = all(list.getWindow().getDecorView(), DingtouListView.class, new ArrayList<>());
        assertTrue(AppDriver.waitFor(() -> pages.stream().anyMatch(v -> !v.getData().isEmpty())));
        // Takes the ListView inside the first page whose data is not empty.
        ListView held = AppDriver.findView(pages.stream().filter(v -> !v.getData().isEmpty()).findFirst().get(), ListView.class);
        // Builds row 0 from the adapter directly, so the row needn't be laid out on screen for its
        // button to be clicked.
        held.getAdapter().getView(0, null, held).findViewById(R.id.btn).performClick();
        Activity redeem = AppDriver.openNext();
        ((EditText) redeem.findViewById(R.id.EditT_amount)).setText("1000");
        redeem.findViewById(R.id.Btn_action).performClick();
        sees(AppDriver.openNext(), "赎回本金：1,000.00元");
        // capital and a third of the holding's 40 days' interest (19.72)
        assertEquals("4018.92", state("balance"));

        // an empty list's hint opens the purchase
        pages.stream().filter(v -> v.getData().isEmpty()).findFirst().get().getChildAt(1).performClick();
        Activity buy = AppDriver.openNext();
        sees(buy, "4,018.92");
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("200");
        buy.findViewById(R.id.Btn_buy).performClick();
        sees(AppDriver.openNext(), "预约金额200.00元");
        // 4018.92 less the 200 booked is 3818.92.
        assertEquals("3818.92", state("balance"));
    }

    @Test
    public void earnScheduleShowsTheRepaymentAndItsDay() throws Exception {
        wealth(R.id.layout_earn_schedule).performClick();
        logIn(AppDriver.openNext());
        View entry = wealth(R.id.layout_earn_schedule);
        sees(main, "王小明"); // the tab has the account's calendar
        entry.performClick();
        Activity schedule = AppDriver.openNext();
        // the seeded 5000.00 in 稳盈60天 comes back with 64.10 interest
        sees(schedule, "5064.10元");
        LinearLayout pending = (LinearLayout) schedule.findViewById(R.id.layout_no_repay_item_container);
        pending.getChildAt(0).performClick();
        Activity day = AppDriver.openNext();
        sees(day, "稳盈60天");
        sees(day, "64.10元");
    }

    @Test
    public void earnScheduleOpensWhenTappedRightAfterLoggingIn() throws Exception {
        // The entry view is fetched before login and clicked again afterwards, so the same view
        // object must still work.
        View entry = wealth(R.id.layout_earn_schedule);
        entry.performClick();
        logIn(AppDriver.openNext());
        entry.performClick(); // before the tab has its data
        assertTrue(AppDriver.openNext() instanceof EarnScheduleActivity);
    }

    @Test
    public void repaidFixedTermInvestmentShowsInTheHistory() throws Exception {
        StandinServer.call("repay", Map.of("name", "稳盈60天"));
        // The repayment adds 5000.00 capital and 64.10 interest to 1012.35, giving 6076.45.
        assertEquals("6076.45", state("balance"));
        wealth(R.id.layout_dingqi).performClick();
        logIn(AppDriver.openNext());
        wealth(R.id.layout_dingqi).performClick();
        Activity mine = AppDriver.openNext();
        sees(mine, "历史出借");
        tapText(mine, "历史出借");
        Activity history = AppDriver.openNext();
        sees(history, "稳盈60天");
        sees(history, "5000.00元/60天");
    }

    /** Taps the view whose text is the given one. */
    static void tapText(Activity activity, String text) {
        // Button extends TextView, so buttons are matched too; the first view whose whole text
        // equals the given text is tapped.
        for (android.widget.TextView v : all(activity.getWindow().getDecorView(), android.widget.TextView.class, new ArrayList<>())) {
            if (v.getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** What the user's browser does on a page: fetches the URL, or posts a form to it. */
    static String browse(String url, String form) throws Exception {
        // Without a form this is a GET. With a form, setDoOutput turns it into a POST with the
        // form as its body, sent with no content type set.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // getInputStream throws on an error status, so a failing page fails the test instead of
        // returning its body.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void aUserWithoutAnEvaluationIsSentToItAndTheResultIsKept() throws Exception {
        StandinServer.call("evaluate", Map.of("on", "1"));
        main.findViewById(R.id.tab_1).performClick();
        sees(main, "安享180天");
        ((ViewGroup) main.findViewById(R.id.lv_content)).getChildAt(0).findViewById(R.id.Btn_buy).performClick();
        logIn(AppDriver.openNext());
        // Called only for its side effect of switching to the wealth tab and waiting for it, so
        // the tab loads the user's evaluation state.
        wealth(R.id.layout_user_evaluate);
        sees(main, "开始测评");
        main.findViewById(R.id.tab_1).performClick();
        // The tab's data arrives asynchronously, so the buy tap is repeated until the dialog
        // appears.
        assertTrue(AppDriver.waitFor(() -> {
            ((ViewGroup) main.findViewById(R.id.lv_content)).getChildAt(0).findViewById(R.id.Btn_buy).performClick();
            return AppDriver.dialogTexts().contains("立即测评");
        }));
        AppDriver.tapInDialog("立即测评");
        // the evaluation page opens in the app's web screen
        String page = webPage();
        // The evaluation form's hidden token is read from the page, then the answers are posted
        // outside the app, as the user's browser would post them.
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("name=\"token\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, token.find());
        assertTrue(browse(com.ixtefen.util.ApiUrls.getH5Host() + "/evaluate/submit",
                "token=" + token.group(1) + "&q1=2&q2=2&q3=3&q4=2").contains("稳健型"));

        // back in the app (the tab shown again reloads the result) the project opens
        main.findViewById(R.id.tab_0).performClick();
        main.findViewById(R.id.tab_1).performClick();
        // Retries the tap until some activity has been started, since the reloaded result may not
        // have arrived yet.
        assertTrue(AppDriver.waitFor(() -> {
            ((ViewGroup) main.findViewById(R.id.lv_content)).getChildAt(0).findViewById(R.id.Btn_buy).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        assertTrue(AppDriver.openNext() instanceof com.ixtefen.view.activity.DingqiInvestActivity);
    }

    /** The page the app's web screen was started on, as the user's browser gets it. */
    static String webPage() throws Exception {
        // Consumes the next started activity, so it must be called right after the action that
        // opens the web screen.
        android.content.Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixtefen.view.activity.WebViewActivity", web.getComponent().getClassName());
        StringBuilder url = new StringBuilder(web.getStringExtra("url")).append(web.getStringExtra("url").contains("?") ? "&" : "?")
                .append("token=").append(IxteFenApplication.getInstance().getToken2());
        Map<?, ?> data = (Map<?, ?>) web.getSerializableExtra("urlData");
        if (data != null) {
            // Each entry of urlData is appended as "&key=value" without URL encoding.
            data.forEach((k, v) -> url.append('&').append(k).append('=').append(v));
        }
        return browse(url.toString(), null);
    }
}
