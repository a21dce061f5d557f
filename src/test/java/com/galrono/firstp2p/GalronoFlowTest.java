/*
 * Covers first and later starts, login, logout by a login elsewhere, the back key, the wallet tab
 * and the gesture lock, and supplies the helpers the other test classes import. Each test's setUp
 * starts the server and clears the settings singleton; startApp then marks the installed version
 * as seen so the splash page goes straight to TabMainActivity. tap, openFromMine and draw act as a
 * user would: tap waits out ClickFilter's minimum interval before each click, and draw turns a
 * list of pattern points into a touch sequence. logIn and recharge chain these into the longer
 * paths other tests start from.
 */
package com.galrono.firstp2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.GesturePWActivity;
import com.galrono.firstp2p.activity.GuideActivity;
import com.galrono.firstp2p.activity.LoginActivity;
import com.galrono.firstp2p.activity.RechargeActivity;
import com.galrono.firstp2p.activity.SplashActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.util.ClickFilter;
import com.galrono.firstp2p.view.GestureView;
import com.ixtefen.AppDriver;
import com.ixtefen.plugin.walletView.WalletFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.Store;

/** The other version's start and TabMainActivity's tabs, under MobileApplication on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoFlowTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server with fresh data for this test.
        AppDriver.startServer();
        // a fresh install: the settings singleton of the last test's application goes
        java.lang.reflect.Field prefs = AppPreferences.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    static boolean shows(Activity activity, String text) throws InterruptedException {
        // Polls with AppDriver.waitFor until any visible text contains this one, so a screen still
        // loading has time to fill; substring matching means a text can be found inside a longer
        // label.
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** Taps a view as a user does, a moment after the last tap (the screens drop taps closer than 0.5 s). */
    static void tap(Activity activity, int id) throws InterruptedException {
        // The condition is never true, so this waits the full ClickFilter.MIN_INTERVAL plus 20 ms;
        // without it a second tap within that interval would be dropped.
        AppDriver.waitFor(() -> false, ClickFilter.MIN_INTERVAL + 20);
        activity.findViewById(id).performClick();
    }

    /** Opens an entry of the Mine tab (its button with this text) as a logged-in user, and the screen it starts. */
    static Activity openFromMine(TabMainActivity main, String entry) throws Exception {
        tap(main, R.id.tab_2);
        AppDriver.runFor(100);
        // Mine tab buttons are tagged with their position in this list, e.g. 充值 is 0 and 更多 is 6;
        // an entry not in the list looks up tag -1.
        android.view.View button = main.getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewWithTag(java.util.Arrays.asList("充值", "提现", "资金记录", "充值记录", "回款计划", "我的收益", "更多").indexOf(entry));
        // Waits out the click interval here too, since the button is clicked directly and not
        // through tap.
        AppDriver.waitFor(() -> false, ClickFilter.MIN_INTERVAL + 20);
        button.performClick();
        return AppDriver.openNext();
    }

    /** Mine → 充值, the amount typed and confirmed: the recharge screen, the payment part (gotoPay) starting over it. */
    public static RechargeActivity recharge(TabMainActivity main, String amount) throws Exception {
        RechargeActivity recharge = (RechargeActivity) openFromMine(main, "充值");
        ((EditText) recharge.findViewById(R.id.recharg_edittext)).setText(amount);
        tap(recharge, R.id.recharg_button);
        return recharge;
    }

    /** A start after the first: the splash page moves on by itself (once the categories are asked for) to the main screen. */
    public static TabMainActivity startApp() throws Exception {
        // Setting the saved version code to the current one marks the guide as already seen, so
        // the splash page opens the main screen.
        AppPreferences.getInstance(MobileApplication.instance).setSavedVersionCode(
                AppPreferences.getInstance(MobileApplication.instance).getCurrentVersionCode());
        Robolectric.buildActivity(SplashActivity.class).setup();
        return (TabMainActivity) AppDriver.openNext();
    }

    @Test
    public void firstStartGoesThroughTheGuideToTheProductList() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = (GuideActivity) AppDriver.openNext();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        // The guide button is hidden until the last page is reached.
        assertEquals(android.view.View.GONE, guide.guideButton.getVisibility());
        // Pages through from the second to the last one; only then is the button pressed.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
        }
        guide.guideButton.performClick();
        Activity main = AppDriver.openNext();
        assertTrue(main instanceof TabMainActivity);
        assertTrue(shows(main, "稳盈30天"));
        // The product list shows the amount still open for investment.
        assertTrue(shows(main, "可投 150000.00元"));

        // the next start goes from the splash page straight to the main screen
        assertTrue(startApp() != null);
    }

    /** From the main screen: "我的" asks a logged-out user to log in; the gesture page is skipped. */
    public static TabMainActivity logIn(TabMainActivity main, String phone, String password) throws Exception {
        tap(main, R.id.tab_2);
        LoginActivity login = (LoginActivity) AppDriver.openNext();
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        tap(login, R.id.login_button);
        // A successful login always shows the gesture page, checked here with its class named in
        // the message if it is not.
        Activity gesture = AppDriver.openNext();
        assertTrue(String.valueOf(gesture), gesture instanceof GesturePWActivity);
        assertTrue(login.isFinishing());
        // The right-hand navigation button skips setting a pattern.
        tap(gesture, R.id.tv_navRight);
        return (TabMainActivity) AppDriver.openNext();
    }

    @Test
    public void loginShowsTheAccountOnTheMineTab() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        tap(main, R.id.tab_2);
        assertTrue(shows(main, "可用余额(元) 1012.35"));
        assertTrue(shows(main, Store.DEMO_PHONE));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheLoginPageStays() throws Exception {
        tap(startApp(), R.id.tab_2);
        LoginActivity login = (LoginActivity) AppDriver.openNext();
        // An empty account is refused with a toast at once, before any request.
        tap(login, R.id.login_button);
        assertEquals("请输入账号", AppDriver.lastToast());
        ((EditText) login.findViewById(R.id.username)).setText(Store.DEMO_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText("wrong-pass");
        tap(login, R.id.login_button);
        assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("密码错误")));
        assertFalse(login.isFinishing());
        assertFalse(MobileApplication.instance.isLoggedIn());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        TabMainActivity main = startApp();
        // First cancels the exit dialog, which leaves the screen open, then confirms it, which
        // finishes it.
        for (String answer : new String[]{"取消", "确定"}) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppDriver.runFor(100);
            assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.sure_exit)));
            AppDriver.tapInDialog(answer);
            AppDriver.runFor(100);
            assertEquals("确定".equals(answer), main.isFinishing());
        }
    }

    @Test
    public void walletTabOpensOnlyForALoggedInUser() throws Exception {
        TabMainActivity main = startApp();
        tap(main, R.id.tab_1);
        assertTrue(AppDriver.openNext() instanceof LoginActivity);
        main = logIn(main, Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        tap(main, R.id.tab_1);
        AppDriver.runFor(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("钱包") instanceof WalletFragment);
    }

    /** Draws a pattern (point numbers 0-8, row by row) on the gesture page's pattern view. */
    static void draw(GesturePWActivity page, int... points) {
        GestureView view = AppDriver.findView(page.getWindow().getDecorView(), GestureView.class);
        long t = android.os.SystemClock.uptimeMillis();
        // Runs one step past the last point: the first event is DOWN, the inner ones MOVE, and the
        // extra one repeats the last point as UP.
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)];
            // Each point lies at the centre of its cell in a 3×3 grid; point 5, for instance, is
            // column 5 % 3 = 2 and row 5 / 3 = 1, so x is 2.5 thirds of the width and y 1.5 thirds
            // of the height.
            float x = view.getWidth() / 3f * (p % 3 + 0.5f);
            float y = view.getHeight() / 3f * (p / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 50 ms apart on one clock that starts at the DOWN event.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
        }
    }

    @Test
    public void gestureSetAfterLoginLocksTheAppOnItsReturn() throws Exception {
        TabMainActivity main = startApp();
        tap(main, R.id.tab_2);
        LoginActivity login = (LoginActivity) AppDriver.openNext();
        ((EditText) login.findViewById(R.id.username)).setText(Store.DEMO_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(Store.DEMO_PASSWORD);
        tap(login, R.id.login_button);
        GesturePWActivity set = (GesturePWActivity) AppDriver.openNext();
        // Three points are too few; the page asks for at least four.
        draw(set, 0, 1, 2);
        assertTrue(shows(set, set.getString(R.string.gesture_four_point)));
        // Drawing the same four-point pattern twice sets it, confirmed by the first-setting toast,
        // and the main screen follows.
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.gesture_firstsetting), AppDriver.lastToast());
        main = (TabMainActivity) AppDriver.openNext();

        // More → gesture settings: the lock is on
        tap(main, R.id.tab_2);
        AppDriver.runFor(100);
        Activity settings = openFromMine(main, "更多");
        tap(settings, R.id.more_gesture_password);
        Activity gestureSettings = AppDriver.openNext();
        assertTrue(shows(gestureSettings, "修改手势密码"));
        // Both screens are closed so the main screen is on top again.
        settings.finish();
        gestureSettings.finish();

        // the user leaves the app and comes back: the lock asks for the pattern
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        controller.pause();
        // 600 ms pass between pause and resume before the lock is asked for.
        AppDriver.runFor(600);
        controller.resume();
        GesturePWActivity lock = (GesturePWActivity) AppDriver.openNext();
        // A wrong pattern leaves four more tries; the right one finishes the lock page.
        draw(lock, 0, 1, 2, 4);
        assertTrue(shows(lock, "还可以再输入4次"));
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToTheLoginPage() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        // the same user logs in on another device: this device's session is replaced
        java.net.HttpURLConnection other = (java.net.HttpURLConnection)
                new java.net.URL("https://m.galrono.example/user/login").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("account=" + Store.DEMO_PHONE + "&password=" + Store.DEMO_PASSWORD).getBytes());
        // errno 0 in the JSON answer marks the login as accepted.
        assertTrue(new String(other.getInputStream().readAllBytes(), "UTF-8").contains("\"errno\":0"));

        // The next request made with the old session sends the app to the login page and logs it
        // out.
        openFromMine(main, "充值");
        Activity login = AppDriver.openNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertFalse(MobileApplication.instance.isLoggedIn());
    }
}
