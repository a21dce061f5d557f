/*
 * Opens WebViewActivity from the home notice, from a project and from the message centre. It
 * checks what each page does through the StandinWebView shadow: the loaded HTML, tapped links,
 * scripts run and the JavaScript bridge. web() is shared with StartNoticesTest and reads the
 * shadow of a screen's webview. Each test starts the server and MainActivity, then drives the web
 * screen from the page's side.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.StandinWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Method;

/** The app's web screen (WebViewActivity) on the H5 stand-in: pages, their links and script calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class WebScreenTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    static StandinWebView web(Activity screen) {
        return Shadow.extract(screen.findViewById(R.id.webview));
    }

    @Test
    public void homeNoticeShowsItsPageWithItsTitleAndThePageClosesTheScreen() throws Exception {
        MainActivity main = AppDriver.startApp();
        assertTrue(AppDriver.shows(main, "春节期间回款安排"));
        main.findViewById(R.id.Layout_notice).performClick();
        Activity screen = AppDriver.openNext();
        assertTrue(screen instanceof WebViewActivity);
        // The message joins the URL and the HTML, so a failed wait shows which page loaded.
        assertTrue(web(screen).url + web(screen).html, AppDriver.waitFor(() -> web(screen).html.contains("<h3>春节期间回款安排</h3>")));
        assertTrue(AppDriver.shows(screen, "春节期间回款安排"));

        // the page's script tells the app, through its bridge, that it has no page to go back to
        Object bridge = web(screen).getJavascriptInterface("javaMethod");
        // isGoback is reached by reflection with setAccessible and called with "1", as the page's
        // script would call it.
        Method isGoback = bridge.getClass().getDeclaredMethod("isGoback", String.class);
        isGoback.setAccessible(true);
        isGoback.invoke(bridge, "1");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void investLinkOfAProjectPageOpensTheInvestScreen() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.logIn(main);
        assertTrue(AppDriver.shows(main, "稳盈30天"));
        AppDriver.tap(main.getWindow().getDecorView(), "稳盈30天");
        Activity screen = AppDriver.openNext();
        assertTrue(AppDriver.shows(screen, "稳盈30天"));
        // tapLink follows the link with that text as the page would. The app handles the URL and
        // starts the invest screen.
        web(screen).tapLink("立即出借");

        // Read from the application's shadow, so the start is recorded without
        // DingqiInvestActivity being launched.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DingqiInvestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("稳盈30天", next.getStringExtra("dingqi_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAConnectionTheScreenSaysSoAndHidesThePage() throws Exception {
        MainActivity main = AppDriver.startApp();
        assertTrue(AppDriver.shows(main, "春节期间回款安排"));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after home has loaded and before the notice is tapped, so only the
        // web screen starts without a connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.Layout_notice).performClick();
        Activity screen = AppDriver.openNext();
        assertEquals("网络不可用，请检查网络连接", AppDriver.lastToast());
        // GONE rather than INVISIBLE, so the hidden page takes no space.
        assertEquals(View.GONE, screen.findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void loginLinkOfAPageOpensTheLoginScreenOrHandsThePageTheSession() throws Exception {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.im_message_center) != null);
        main.findViewById(R.id.im_message_center).performClick();
        Activity centre = AppDriver.openNext();
        assertTrue(AppDriver.shows(centre, "消息中心"));
        web(centre).tapLink("登录后查看我的消息");
        Activity login = AppDriver.openNext();
        assertTrue(login instanceof LoginActivity);

        // logged in, the same link hands the page the session through its callback script
        AppDriver.logIn(main);
        web(centre).tapLink("登录后查看我的消息");
        // The last entry in scripts is the most recent script run on the page, here the login
        // callback.
        String script = web(centre).scripts.get(web(centre).scripts.size() - 1);
        // The token after tm= varies, so only the script's start and the URL-encoded page address
        // at its end are checked.
        assertTrue(script, script.startsWith("native_login_callback('tm=")
                && script.endsWith("&url=https%3A%2F%2Fbxh5.walletapp.example%2Fmessage_center%2Findex')"));
    }
}
