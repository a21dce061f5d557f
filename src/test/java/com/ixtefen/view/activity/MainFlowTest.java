/*
 * Drives the app through Robolectric against StandinServer, from the launch screen into
 * MainActivity and across its three tabs, checking what each tab shows. setUp starts the server
 * before each test. Most tests then reach MainActivity through startApp, which marks the first
 * start as done so the launch screen goes straight to home. Content checks poll the visible texts
 * through AppDriver.waitFor rather than asserting at once, because screens fill in only after
 * replies arrive. Login, an expired session, a lost connection and a wrong password are each
 * driven from the home screen.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;

/** The start from the launcher and the three tabs of MainActivity, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainFlowTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test, so the server is up before any screen asks it for data.
        AppDriver.startServer();
    }

    /** A start after the first one: the launch screen goes straight to MainActivity. */
    private MainActivity startApp() throws Exception {
        // Written before the launch screen is built, so that screen sees a later start and opens
        // MainActivity next instead of the first-start pages.
        // firstStartGoesThroughTipAndPolicyToHome leaves this unset.
        PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_FIRST_START, false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // openNext returns the activity the launch screen started, and the cast fails the test if
        // that activity is anything but MainActivity.
        return (MainActivity) AppDriver.openNext();
    }

    private boolean shows(Activity activity, String text) throws InterruptedException {
        // True once any visible text of the activity contains the given text as a substring, not
        // as an exact match, within the time AppDriver.waitFor allows. False if that wait ends
        // first.
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    @Test
    public void firstStartGoesThroughTipAndPolicyToHome() throws Exception {
        // KEY_FIRST_START is not written here, so the launch screen takes the first-start route:
        // the tip page, then the policy page, then home.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity tip = AppDriver.openNext();
        assertTrue(tip instanceof FirstTipActivity);
        tip.findViewById(R.id.btn_action).performClick();
        Activity policy = AppDriver.openNext();
        assertTrue(policy instanceof PolicyNoticeActivity);
        policy.findViewById(R.id.btn_action).performClick();
        Activity main = AppDriver.openNext();
        assertTrue(main instanceof MainActivity);
        assertTrue(launch.isFinishing());

        // home tab: the stand-in's current-product rate and a fixed-term project
        assertTrue(shows(main, "4.20%"));
        assertTrue(shows(main, "稳盈30天"));

        // after a login, the next start skips the first-start pages
        AppDriver.logIn(main);
        // A second launch in the same test, after the pages above and a login. If the activity
        // that opens is not MainActivity, the assert's message names it.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Activity next = AppDriver.openNext();
        assertTrue(String.valueOf(next), next instanceof MainActivity);
    }

    @Test
    public void skipButtonLeavesTheLaunchScreenAtOnce() throws Exception {
        PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_FIRST_START, false);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.tv_jump_over).performClick();
        // no time has passed on the app's clock: the countdown did not get there
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void liCaiTabShowsProductsAndNotices() throws Exception {
        MainActivity main = startApp();
        // tab_1 switches to the product list, whose products and notices are checked next.
        main.findViewById(R.id.tab_1).performClick();
        assertTrue(shows(main, "安享180天"));
        assertTrue(shows(main, "春节期间回款安排"));
    }

    @Test
    public void homeBannerLeavesRoomForTheHomeContent() throws Exception {
        MainActivity main = startApp();
        assertTrue(shows(main, "4.20%"));
        // Advances the app's clock by 100, in AppDriver.runFor's unit, before the banner's
        // measured height is read. Under the w360dp-h640dp qualifier the decor view is about 640dp
        // tall, so the banner must measure above 0 and below half of that.
        AppDriver.runFor(100);
        int banner = main.findViewById(R.id.ad_view).getHeight();
        assertTrue(String.valueOf(banner), banner > 0 && banner < main.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void pullingUpTheLiCaiListLoadsTheNextPage() throws Exception {
        // Adds six more products on the server before the app starts, so the list holds more rows
        // than its first page of ten and a pull has a next page to load.
        for (int i = 1; i <= 6; i++) {
            StandinServer.call("product", Map.of("name", "季享" + i + "号", "total", "100000"));
        }
        MainActivity main = startApp();
        main.findViewById(R.id.tab_1).performClick();
        // Waits for the first page, ten rows in lv_content. The null check is needed because the
        // view exists only once the tab's fragment has inflated.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.lv_content) != null
                && ((ViewGroup) main.findViewById(R.id.lv_content)).getChildCount() == 10));
        ViewGroup list = (ViewGroup) main.findViewById(R.id.lv_content);

        // The pull view is looked up inside the fragment tagged "1", the one tab_1 shows, and not
        // by id.
        PullToRefreshScrollView pull = AppDriver.findView(
                main.getSupportFragmentManager().findFragmentByTag("1").getView(), PullToRefreshScrollView.class);
        ScrollView scroll = pull.getRefreshableView();
        // Scrolls the inner scroll view to the bottom of its content before the drag, so the
        // upward drag starts from the list's end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Starts 10 pixels above the pull view's bottom edge and moves up by one full view height.
        AppDriver.drag(pull, pull.getHeight() - 10, -pull.getHeight());
        // Thirteen rows after the pull means the first ten plus three more from the next page.
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() == 13));
    }

    @Test
    public void wealthTabShowsTheLoggedInAccount() throws Exception {
        MainActivity main = startApp();
        LoginActivity.LaunchSelf(main);
        Activity login = AppDriver.openNext();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        // Waits for hasToken to turn true, meaning the login reply has arrived. The Wealth tab is
        // opened only after that, so it loads for a logged-in account.
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));

        main.findViewById(R.id.tab_2).performClick();
        assertTrue(shows(main, "王小明"));
    }

    @Test
    public void expiredSessionShowsItsMessageAndTheAppStaysUsable() throws Exception {
        // A token is stored before the start, so the app's first requests carry it and the
        // expired-session dialog below can come up.
        PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_TOKEN, "expired-token");
        MainActivity main = startApp();

        // errno 40003: the server's message in a dialog; re-login logs out and opens login
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("您的账号登录过期，需要重新登录")));
        AppDriver.tapInDialog("重新登录");
        assertFalse(IxteFenApplication.getInstance().hasToken());
        Activity login = AppDriver.openNext();
        assertTrue(login instanceof LoginActivity);
        // Closing the login screen returns to MainActivity, which must still load tab_1's products
        // after the logout.
        login.finish();

        main.findViewById(R.id.tab_1).performClick();
        assertTrue(shows(main, "安享180天"));
    }

    @Test
    public void offlineStartStillReachesHomeAndSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) IxteFenApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app starts as offline before MainActivity is even
        // built.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity main = startApp();
        // lastToast gives only the most recent toast, so the text is compared with the last one
        // shown.
        assertTrue(AppDriver.waitFor(() -> "网络不可用，请检查网络连接".equals(AppDriver.lastToast())));
        // Here contains is an exact match on a whole visible text, unlike shows, which matches
        // substrings.
        assertFalse(AppDriver.visibleTexts(main).contains("4.20%"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        MainActivity main = startApp();
        LoginActivity.LaunchSelf(main);
        Activity login = AppDriver.openNext();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong-one");
        login.findViewById(R.id.login_button).performClick();

        // Waits for any toast first and then checks its text, so a failing run reports the toast
        // it actually got.
        assertTrue(AppDriver.waitFor(() -> AppDriver.lastToast() != null));
        assertTrue(AppDriver.lastToast(), AppDriver.lastToast().contains("还可以尝试"));
        assertFalse(IxteFenApplication.getInstance().hasToken());
        assertFalse(login.isFinishing());
    }
}
