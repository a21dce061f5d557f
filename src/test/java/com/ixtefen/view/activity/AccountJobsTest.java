/*
 * Walks the account jobs end to end against StandinServer: registering with an SMS code, resetting
 * a forgotten password, changing the password, and turning the gesture lock on and off. It also
 * covers being asked for the gesture after leaving the app, the push switch, logout, a session
 * ended by a login elsewhere, and the settings entries. Its static helpers are reused by
 * AccountRulesTest and InviteTest. openFromWealthTab and openSettings reach the login or settings
 * screen, login and register fill the forms, smsCode asks the server for the code it sent, and
 * drawGesture and setGesture draw on the gesture board. Each step takes the screen a tap opened
 * from AppDriver.openNext, so helpers must be called in the order those screens open.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.StandinWebView;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.GestureDrawline;
import com.umeng.message.PushAgent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandinServer;

/** The account jobs, from the login screen, the Wealth tab and its settings screen (MyActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class AccountJobsTest {

    /**
     * The phone the registration test signs up with. It must not be registered on the server
     * beforehand, since that test expects a new user with a zero balance.
     */
    static final String NEW_PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        ActivityStack.clear(); // a fresh process: no screens, none covered by a gesture check
    }

    /** A start after the first one, then the Wealth tab's settings icon: login when logged out, else MyActivity. */
    static Activity openFromWealthTab() throws Exception {
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.tab_2).performClick();
        // Lets 500 ms run so the Wealth tab's views exist before the settings icon is looked up.
        AppDriver.runFor(500);
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        // Returns LoginActivity when nobody is logged in, else MyActivity. Callers cast or check
        // for the one they expect.
        return AppDriver.openNext();
    }

    /** Logs the demo user in from the Wealth tab, then opens the settings screen the same way. */
    static MyActivity openSettings() throws Exception {
        // A login from this screen returns to MainActivity, so the tab and the icon are tapped a
        // second time to reach settings as the logged-in user.
        login(openFromWealthTab(), "13800138000", "demo1234");
        MainActivity main = (MainActivity) AppDriver.openNext();
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.runFor(500);
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        return (MyActivity) AppDriver.openNext();
    }

    /** Draws a gesture through the points (1..9, three to a row) on the screen's gesture board. */
    static void drawGesture(Activity activity, String points) {
        GestureDrawline board = AppDriver.findView(activity.findViewById(R.id.gesture_container), GestureDrawline.class);
        // The board is treated as a 3×3 grid whose cell side is a third of the screen width, and
        // each point is placed at the centre of its cell. For point 6 on a 360-pixel width: n = 5,
        // block = 120, x = 5 % 3 * 120 + 60 = 300, y = 5 / 3 * 120 + 60 = 180.
        int block = activity.getResources().getDisplayMetrics().widthPixels / 3;
        long time = SystemClock.uptimeMillis();
        // The loop runs one step past the last point. Step 0 is ACTION_DOWN at the first point,
        // the middle steps are ACTION_MOVE, and the extra step is ACTION_UP, which repeats the
        // last point through the Math.min clamp. For 123 the events are: down at 1, move to 2,
        // move to 3, up at 3. An empty string throws at charAt, because the clamp then gives index
        // -1.
        for (int i = 0; i <= points.length(); i++) {
            int n = points.charAt(Math.min(i, points.length() - 1)) - '1';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are 50 ms apart, so the board receives one
            // continuous stroke.
            board.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, action,
                    n % 3 * block + block / 2f, n / 3 * block + block / 2f, 0));
        }
    }

    /** Switches the gesture lock on from the settings screen, drawing the gesture twice; the switch screen stays open. */
    static GestureSwitchActivity setGesture(MyActivity my, String points) throws Exception {
        my.findViewById(R.id.gesture_pwd).performClick();
        GestureSwitchActivity sw = (GestureSwitchActivity) AppDriver.openNext();
        // Turning the switch on opens the first drawing screen, and drawing there opens the
        // confirm screen.
        sw.findViewById(R.id.cb_switch).performClick();
        Activity first = AppDriver.openNext();
        drawGesture(first, points);
        Activity second = AppDriver.openNext();
        drawGesture(second, points);
        // Results are passed back by hand in the order the screens close, confirm to first and
        // then first to the switch screen, so the switch screen gets the outcome of both drawings.
        AppDriver.passResult(second, first);
        AppDriver.passResult(first, sw);
        return sw;
    }

    /** The user leaves the app from this screen (home button) and comes back to it; returns the screen the app then starts. */
    static Activity leaveAndComeBack(Activity top) throws Exception {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        ActivityManager am = (ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE);
        // The ActivityManager shadow is given a single process for this package, marked cached,
        // for the stop below. The same object is then set to foreground before the restart, so one
        // list serves both phases.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                top.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(List.of(process));
        system.callActivityOnStop(top);
        // 300 ms pass while the screen is stopped.
        AppDriver.runFor(300);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        system.callActivityOnRestart(top);
        system.callActivityOnStart(top);
        // Returns the screen started on return. The gesture tests expect GestureVerifyActivity
        // here when a gesture is set.
        return AppDriver.openNext();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the stand-in last sent the phone by SMS. */
    static String smsCode(String phone) throws Exception {
        // The server's sms call answers with JSON text, and the regex takes the digits of its code
        // field. The assert fails the test when no code is found.
        Matcher m = Pattern.compile("\"code\":\"([0-9]+)\"").matcher(StandinServer.call("sms", Map.of("phone", phone)));
        assertTrue(m.find());
        return m.group(1);
    }

    static boolean toastSays(String text) throws InterruptedException {
        // Waits until the latest toast contains the text, so part of a message is enough. No toast
        // yet counts as not matching.
        return AppDriver.waitFor(() -> AppDriver.lastToast() != null && AppDriver.lastToast().contains(text));
    }

    /** Types phone and password on the login screen and taps login. */
    static void login(Activity login, String phone, String password) {
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** From the login screen: registers the phone, with the invitation code typed if any, by its SMS code. */
    static void register(Activity login, String phone, String inviteCode) throws Exception {
        login.findViewById(R.id.regist_button).performClick();
        Activity register = AppDriver.openNext();
        // The agreement page is checked for loaded text and then finished, so the registration
        // form is back on top before it is filled.
        register.findViewById(R.id.tv_register_protocal).performClick();
        Activity agreement = AppDriver.openNext();
        assertTrue(AppDriver.waitFor(() -> WebScreenTest.web(agreement).html.contains("请阅读并同意本协议")));
        agreement.finish();
        type(register, R.id.et_phone_num, phone);
        // An empty invitation code is typed as empty text, which clears the field.
        type(register, R.id.et_invitation_code, inviteCode);
        register.findViewById(R.id.btn_next).performClick();

        Activity sms = AppDriver.openNext();
        assertTrue(sms instanceof SMSVerifyActivity);
        // No button is tapped after typing the code. The test expects the password screen to open
        // from the input alone.
        type(sms, R.id.id_input, smsCode(phone));
        Activity set = AppDriver.openNext();
        assertTrue(set instanceof LoginPwdSetActivity);
        // Every registration made through this helper gets this same password.
        type(set, R.id.et_login_pwd, "newpass88");
        set.findViewById(R.id.btn_finish).performClick();
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        Activity login = openFromWealthTab();
        assertTrue(login instanceof LoginActivity);
        register(login, NEW_PHONE, "");

        // registered and logged in; the app goes on to offer a gesture lock
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));
        // After registration the next screen must be the gesture setup.
        assertTrue(AppDriver.openNext() instanceof GestureEditActivity);
        // The server is asked directly, so the test checks that the account exists with a zero
        // balance, not only which screens appeared.
        assertTrue(StandinServer.call("state", Map.of("phone", NEW_PHONE)).contains("\"balance\":\"0.00\""));
        assertEquals(NEW_PHONE, PreferenceUtil.getUserPhone(IxteFenApplication.getAppContext()));
    }

    @Test
    public void forgottenPasswordIsSetAnewWithTheSmsCode() throws Exception {
        Activity login = openFromWealthTab();
        login.findViewById(R.id.misspassword_text).performClick();
        Activity forget = AppDriver.openNext();
        assertTrue(forget instanceof ForgetLoginPasswordActivity);
        type(forget, R.id.et_mobile, "13800138000");
        forget.findViewById(R.id.btn_next).performClick();
        Activity sms = AppDriver.openNext();
        type(sms, R.id.id_input, smsCode("13800138000"));
        Activity set = AppDriver.openNext();
        type(set, R.id.et_login_pwd, "found2024");
        set.findViewById(R.id.btn_finish).performClick();
        // The toast and the closing of the password screen both confirm the reset before the old
        // password is tried.
        assertTrue(toastSays("登录密码设置成功"));
        assertTrue(set.isFinishing());

        // back on the login screen: the old password fails, the new one logs in
        login(login, "13800138000", "demo1234");
        // The old password must be refused with a message while the login screen stays open.
        assertTrue(toastSays("密码错误"));
        assertFalse(login.isFinishing());
        login(login, "13800138000", "found2024");
        // A successful login finishes the login screen. waitFor gives the request time to come
        // back.
        assertTrue(AppDriver.waitFor(login::isFinishing));
    }

    @Test
    public void changeTheLoginPasswordFromSettings() throws Exception {
        MyActivity my = openSettings();
        // The session token is saved before the change so it can be compared afterwards.
        String token = IxteFenApplication.getInstance().getToken2();
        my.findViewById(R.id.login_pwd).performClick();
        Activity modify = AppDriver.openNext();
        assertTrue(modify instanceof ModifyLoginPwdActivity);
        type(modify, R.id.et_old_login_pwd, "demo1234");
        type(modify, R.id.et_new_login_pwd, "changed99");
        modify.findViewById(R.id.btn_finish).performClick();

        assertTrue(toastSays("登录密码修改成功"));
        assertTrue(modify.isFinishing());
        // the app keeps the new session the server gave; the new password logs in
        assertFalse(token.equals(IxteFenApplication.getInstance().getToken2()));
        // The server is asked directly, so the new password is checked without logging the app
        // out. The test reads errno 0 as a successful login.
        assertTrue(StandinServer.call("login", Map.of("phone", "13800138000", "password", "changed99"))
                .contains("\"errno\":\"0\""));
    }

    @Test
    public void gestureLockIsSetInSettingsByDrawingTwice() throws Exception {
        MyActivity my = openSettings();
        // 12369 runs along the top row and then down the right column: five points, above the
        // four-point minimum that AccountRulesTest checks.
        GestureSwitchActivity sw = setGesture(my, "12369");
        assertTrue(toastSays("手势密码设置成功"));
        assertTrue(GestureUtils.isGestureOpen(sw));
        // The entry for changing the gesture is shown only while the lock is on.
        assertEquals(View.VISIBLE, sw.findViewById(R.id.modify_gesture_pwd).getVisibility());
    }

    @Test
    public void gestureLockIsTurnedOffWithTheLoginPassword() throws Exception {
        GestureSwitchActivity sw = setGesture(openSettings(), "12369");
        // With a gesture set, tapping the switch asks for the login password instead of turning
        // the lock off at once.
        sw.findViewById(R.id.cb_switch).performClick();
        Activity verify = AppDriver.openNext();
        assertTrue(verify instanceof VerifyLoginPwdActivity);
        type(verify, R.id.et_login_pwd, "demo1234");
        verify.findViewById(R.id.login_button).performClick();
        assertTrue(AppDriver.waitFor(verify::isFinishing));
        // The verify screen's result is passed to the switch screen by hand. After that the lock
        // reads off and the change entry is hidden.
        AppDriver.passResult(verify, sw);
        assertFalse(GestureUtils.isGestureOpen(sw));
        assertEquals(View.GONE, sw.findViewById(R.id.modify_gesture_pwd).getVisibility());
    }

    @Test
    public void comingBackFromTheBackgroundAsksForTheGesture() throws Exception {
        MyActivity my = openSettings();
        // The switch screen is finished, so MyActivity is the screen that leaves and comes back.
        setGesture(my, "12369").finish();
        Activity lock = leaveAndComeBack(my);
        assertTrue(lock instanceof GestureVerifyActivity);
        // 1236 is the stored pattern without its last point, so it fails and leaves four tries.
        drawGesture(lock, "1236");
        assertTrue(AppDriver.visibleTexts(lock).contains("密码错误,还可再试4次"));
        // Time runs between drawings, as AccountRulesTest also does after each wrong pattern.
        AppDriver.runFor(1500);
        drawGesture(lock, "12369");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void pushIsSwitchedOffInSettingsAndStaysOff() throws Exception {
        MyActivity my = openSettings();
        my.findViewById(R.id.layout_notification).performClick();
        Activity push = AppDriver.openNext();
        assertTrue(push instanceof NotificationSwitchActivity);
        CheckBox box = push.findViewById(R.id.cb_switch);
        assertTrue(box.isChecked());
        box.performClick();
        // Unchecking switches the push agent itself off, not only the page's checkbox.
        assertFalse(PushAgent.getInstance(push).isEnabled());
        push.finish();
        // MyActivity is resumed by hand after the switch page closes, so it can show the changed
        // push label.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(my);
        assertTrue(AppDriver.visibleTexts(my).contains("已关闭"));

        // a logout and a login keep the switch
        my.findViewById(R.id.btn_logout).performClick();
        AppDriver.tapInDialog("确定");
        my = openSettings();
        assertTrue(AppDriver.visibleTexts(my).contains("已关闭"));

        // opened again (as on the next start), the page shows push off and keeps the agent off
        PushAgent.getInstance(my).enable(null);
        my.findViewById(R.id.layout_notification).performClick();
        Activity again = AppDriver.openNext();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_switch)).isChecked());
        assertFalse(PushAgent.getInstance(again).isEnabled());
    }

    @Test
    public void logoutFromSettings() throws Exception {
        login(openFromWealthTab(), "13800138000", "demo1234");
        MainActivity main = (MainActivity) AppDriver.openNext();
        main.findViewById(R.id.tab_2).performClick();
        // The balance is seen before logout, so its absence afterwards shows it was cleared from
        // the tab.
        assertTrue(AppDriver.shows(main, "8,012.35"));
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        MyActivity my = (MyActivity) AppDriver.openNext();
        my.findViewById(R.id.btn_logout).performClick();
        assertTrue(AppDriver.dialogTexts().contains("您确定退出当前账户？"));
        AppDriver.tapInDialog("确定");
        assertFalse(IxteFenApplication.getInstance().hasToken());
        assertTrue(my.isFinishing());
        // the Wealth tab is logged out: no figure of the last user's is left
        assertTrue(AppDriver.shows(main, "登录/注册"));
        assertFalse(AppDriver.visibleTexts(main).contains("8,012.35"));
    }

    @Test
    public void aLoginOnAnotherDeviceEndsThisSession() throws Exception {
        login(openFromWealthTab(), "13800138000", "demo1234");
        MainActivity main = (MainActivity) AppDriver.openNext();
        // The same phone logs in again straight on the server, outside the app. The app's session
        // is therefore the one that a login on another device ends.
        StandinServer.call("login", Map.of("phone", "13800138000", "password", "demo1234"));
        // Leaving tab 0 and coming back makes the app make a request with its old session.
        main.findViewById(R.id.tab_1).performClick();
        main.findViewById(R.id.tab_0).performClick();

        // errno 40001: the server's message in a dialog; re-login logs out and opens login
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("您的账号已在其他设备登录，请重新登录")));
        AppDriver.tapInDialog("重新登录");
        assertFalse(IxteFenApplication.getInstance().hasToken());
        Activity next = AppDriver.openNext();
        // MainActivity screens opened on the way are skipped until another screen comes, which
        // must be login. A null result ends the loop and fails the assertion below.
        while (next instanceof MainActivity) {
            next = AppDriver.openNext();
        }
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void settingsShowTheAccountAndOpenTheirEntries() throws Exception {
        MyActivity my = openSettings();
        List<String> texts = AppDriver.visibleTexts(my);
        // The masked phone, three status labels, the version and the logout label must all be
        // shown. The message lists every visible text so a failure shows what was there instead.
        for (String shown : new String[]{"138****8000", "已开通", "未开启", "已开启", "v1.0", "退出登录"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        my.findViewById(R.id.about).performClick();
        assertTrue(AppDriver.openNext() instanceof AboutActivity);
        my.findViewById(R.id.common_problem).performClick();
        Activity faq = AppDriver.openNext();
        assertTrue(faq instanceof WebViewActivity);
        assertTrue(AppDriver.waitFor(() -> WebScreenTest.web(faq).html.contains("出借资金何时起息")));
        my.findViewById(R.id.customer_services).performClick();
        assertTrue(toastSays("客服服务时间"));
        // The customer-service tap shows the hours toast and also starts a dial intent, read from
        // the shadow's next started activity.
        assertEquals("tel:400-000-0000", shadowOf(my).getNextStartedActivity().getDataString());
    }
}
