package com.ixtefen.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.StandinWebView;
import com.ixtefen.view.activity.FundRecordActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.RechargeIndexActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.activity.WithDrawCashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.server.StandinServer;

/** The money jobs of the Wealth tab — withdraw, recharge, fund records — on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class MoneyFlowTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    /** Starts the app, logs the demo user in from the Wealth tab and shows the tab. */
    static MainActivity wealthTab() throws Exception {
        return wealthTab("13800138000", "demo1234", "王小明");
    }

    /** Starts the app, logs the user in from the Wealth tab and shows the tab, once it shows the text. */
    static MainActivity wealthTab(String phone, String password, String shown) throws Exception {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.tv_wealth_user_login) != null));
        main.findViewById(R.id.tv_wealth_user_login).performClick();
        Activity login = AppDriver.openNext();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // login's way back home
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains(shown)));
        return main;
    }

    static String balance() throws Exception {
        return StandinServer.call("state", Map.of("phone", "13800138000")).replaceAll("^.*?\"balance\":\"([0-9.]+)\".*", "$1");
    }

    /** Opens the withdraw screen from the tab, types the amount and taps next. */
    static Activity withdraw(MainActivity main, String amount) throws Exception {
        main.findViewById(R.id.btn_wealth_down_withdraw).performClick();
        Activity cash = AppDriver.openNext();
        assertTrue(cash instanceof WithDrawCashActivity);
        ((EditText) cash.findViewById(R.id.et_recharge_money)).setText(amount);
        cash.findViewById(R.id.btn_next).performClick();
        return cash;
    }

    /** Fetches a page as the app's WebView would (line breaks in the URL dropped): GET, or POST of a form. */
    static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replaceAll("[\\r\\n\\t]", "")).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        MainActivity main = wealthTab();
        Activity cash = withdraw(main, "100");
        assertTrue(AppDriver.visibleTexts(cash).toString(), AppDriver.visibleTexts(cash).contains("招商银行(尾号5678)"));
        assertTrue(AppDriver.waitFor(cash::isFinishing));
        assertEquals("提现申请已提交，手续费0.00元，预计1-2个工作日到账", AppDriver.lastToast());
        assertEquals("912.35", balance());
        // back on the home screen, the Wealth tab, refreshed, shows the new balance
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).stream().anyMatch(t -> t.contains("912.35"))));
    }

    @Test
    public void fundRecordsShowAWithdrawalMadeAndFilterByType() throws Exception {
        MainActivity main = wealthTab();
        assertTrue(AppDriver.waitFor(withdraw(main, "100")::isFinishing));
        main.findViewById(R.id.layout_wealth_down_fund_record).performClick();
        Activity records = AppDriver.openNext();
        assertTrue(records instanceof FundRecordActivity);
        WebView web = (WebView) records.findViewById(R.id.webview);
        String all = fetch(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(all, all.contains("<td>提现</td><td>-100.00</td><td>912.35</td>"));
        assertTrue(all, all.contains("<td>投资</td>"));

        TextView select = (TextView) records.findViewById(R.id.bt_right);
        assertEquals("筛选", select.getText().toString());
        select.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_withdraw_cash).performClick();
        String cash = fetch(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(cash, cash.contains("<td>提现</td><td>-100.00</td>") && !cash.contains("<td>投资</td>"));
    }

    @Test
    public void rechargeIsPaidOnTheBanksPageAndTheWealthTabShowsIt() throws Exception {
        MainActivity main = wealthTab();
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        Activity recharge = AppDriver.openNext();
        assertTrue(recharge instanceof RechargeIndexActivity);
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("200");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();

        // the web screen posts the order's form to the deposit bank's page; it stays unpaid until confirmed there
        Activity screen = AppDriver.openNext();
        StandinWebView bank = bankPage(screen, "存管银行充值");
        assertTrue(bank.html, bank.html.contains("充值金额 200.00元") && bank.html.contains("未支付"));
        assertTrue(recharge.isFinishing());
        assertEquals("1012.35", balance());
        bank.submit("确认");
        assertTrue(AppDriver.waitFor(() -> bank.html.contains("充值成功")));
        assertEquals("1212.35", balance());

        // the page's link back to the app closes the screen; the app asks for the order, the tab then shows the balance
        int sent = StandinServer.requests().size();
        bank.tapLink("返回");
        assertTrue(screen.isFinishing());
        assertTrue(AppDriver.waitFor(() -> StandinServer.requests().subList(sent, StandinServer.requests().size())
                .toString().contains("/charge/return")));
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.shows(main, "1,212.35"));
    }

    @Test
    public void rechargeShowsTheTransferAccountAndTheRechargeRecords() throws Exception {
        MainActivity main = wealthTab();
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        Activity recharge = AppDriver.openNext();
        ((ViewGroup) recharge.findViewById(R.id.tabs)).getChildAt(1).performClick();
        WebView transfer = AppDriver.findView(recharge.findViewById(R.id.fl_body), WebView.class);
        assertTrue(AppDriver.waitFor(() -> transfer.isShown() && shadowOf(transfer).getLastLoadedUrl() != null));
        String page = fetch(shadowOf(transfer).getLastLoadedUrl(), null);
        assertTrue(page, page.contains("<td>收款户名</td><td>王小明</td>") && page.contains("9558000000001000"));

        // the records page opens in the app's web screen, which sends the user's session with it
        recharge.findViewById(R.id.bt_right).performClick();
        StandinWebView list = Shadow.extract(AppDriver.openNext().findViewById(R.id.webview));
        assertTrue(list.html, AppDriver.waitFor(() -> list.html.contains("<td>充值</td><td>+8000.00</td>")));
        assertTrue(list.html, !list.html.contains("<td>投资</td>"));
    }

    /** The bank's page that the app's web screen shows once it has posted its form there, titled as given. */
    static StandinWebView bankPage(Activity screen, String title) throws Exception {
        assertTrue(screen instanceof WebViewActivity);
        StandinWebView web = Shadow.extract(screen.findViewById(R.id.webview));
        assertTrue(AppDriver.shows(screen, title));
        assertTrue(web.posted, web.posted.startsWith("serviceName=") && web.url.endsWith("/deposit/gateway"));
        return web;
    }
}
