/*
 * Checks the refusals behind the account jobs. At registration these are malformed or already
 * registered phones, wrong SMS codes and passwords without digits. The tests also cover an
 * unregistered phone when resetting, a wrong current password when changing, short or mismatched
 * gesture patterns, and running out of tries at the gesture lock. A forgotten gesture is reset
 * with the login password. The app is driven with AccountJobsTest's static helpers, and
 * StandinServer's request log is counted to show that a refusal sent nothing. The activity stack
 * is cleared before and after each test.
 */
package com.ixtefen.view.activity;

import static com.ixtefen.view.activity.AccountJobsTest.drawGesture;
import static com.ixtefen.view.activity.AccountJobsTest.login;
import static com.ixtefen.view.activity.AccountJobsTest.openFromWealthTab;
import static com.ixtefen.view.activity.AccountJobsTest.openSettings;
import static com.ixtefen.view.activity.AccountJobsTest.smsCode;
import static com.ixtefen.view.activity.AccountJobsTest.toastSays;
import static com.ixtefen.view.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandinServer;

/** The rules and refusals the account jobs rest on: phone numbers, SMS codes, passwords, gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        ActivityStack.clear(); // a fresh process: no screens, none covered by a gesture check
    }

    @After
    public void tearDown() {
        ActivityStack.clear(); // the lock that running out of gesture tries leaves is this test's own
    }

    private static long requestsTo(String path) {
        // Counts logged requests that contain the path between spaces, as in an HTTP request line,
        // so a longer path beginning with the same text is not counted.
        return StandinServer.requests().stream().filter(r -> r.contains(" " + path + " ")).count();
    }

    @Test
    public void registrationRefusesBadPhonesCodesAndPasswords() throws Exception {
        Activity login = openFromWealthTab();
        login.findViewById(R.id.regist_button).performClick();
        Activity register = AppDriver.openNext();
        // empty: next cannot be tapped; malformed: the screen's own message, nothing is sent
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        // The count is taken before the bad phone is tried, so the equality below shows the
        // malformed number never reached the server.
        long sent = requestsTo("/register/post");
        // Eleven digits, yet the screen refuses the number with its own message.
        type(register, R.id.et_phone_num, "12345678901");
        register.findViewById(R.id.btn_next).performClick();
        assertTrue(toastSays("请输入正确的手机号"));
        assertEquals(sent, requestsTo("/register/post"));

        // a registered phone: the server's message, with the way to log in
        type(register, R.id.et_phone_num, "13800138000");
        register.findViewById(R.id.btn_next).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("该手机号已注册")));
        // The dialog's button opens LoginActivity. The test then goes on using the registration
        // form it already holds.
        AppDriver.tapInDialog("去登录");
        assertTrue(AppDriver.openNext() instanceof LoginActivity);

        // a wrong code is refused and the screen stays; a password without digits is refused
        type(register, R.id.et_phone_num, "13912345678");
        register.findViewById(R.id.btn_next).performClick();
        Activity sms = AppDriver.openNext();
        String code = smsCode("13912345678");
        // Picks a six-digit code that surely differs from the one sent: 000000, or 111111 when
        // 000000 is the real code.
        type(sms, R.id.id_input, code.equals("000000") ? "111111" : "000000");
        assertTrue(toastSays("验证码错误，请重新输入"));
        type(sms, R.id.id_input, code);
        Activity set = AppDriver.openNext();
        assertTrue(set instanceof LoginPwdSetActivity);
        // Letters only, so the refusal comes from the missing digits.
        type(set, R.id.et_login_pwd, "onlyletters");
        set.findViewById(R.id.btn_finish).performClick();
        assertTrue(toastSays("密码须为8-20位字母和数字组合"));
        assertFalse(set.isFinishing());
        // The server still has no user for the phone, so the refused password ended registration
        // before any account was made.
        assertTrue(StandinServer.call("state", Map.of("phone", "13912345678")).contains("no user"));
    }

    @Test
    public void forgottenPasswordNeedsARegisteredPhone() throws Exception {
        Activity login = openFromWealthTab();
        login.findViewById(R.id.misspassword_text).performClick();
        Activity forget = AppDriver.openNext();
        // Ten digits keep next disabled. The eleven-digit number below is well formed but
        // unregistered, and the refusal comes after next is tapped.
        type(forget, R.id.et_mobile, "1380013800");
        assertFalse(forget.findViewById(R.id.btn_next).isEnabled());
        type(forget, R.id.et_mobile, "13700000000");
        forget.findViewById(R.id.btn_next).performClick();
        assertTrue(toastSays("该手机号未注册"));
        // No screen opens after the refusal.
        assertNull(AppDriver.openNext());
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() throws Exception {
        MyActivity my = openSettings();
        my.findViewById(R.id.login_pwd).performClick();
        Activity modify = AppDriver.openNext();
        type(modify, R.id.et_old_login_pwd, "wrong123");
        type(modify, R.id.et_new_login_pwd, "changed99");
        modify.findViewById(R.id.btn_finish).performClick();
        // The refusal reports how many tries are left, four after one miss, and the screen stays
        // open.
        assertTrue(toastSays("登录密码错误，还可以尝试4次"));
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_old_login_pwd, "demo1234");
        // The current password is right but the new one has five characters, so only the password
        // rule can fail.
        type(modify, R.id.et_new_login_pwd, "12345");
        modify.findViewById(R.id.btn_finish).performClick();
        assertTrue(toastSays("密码须为8-20位字母和数字组合"));
        // The old password still logs in, so neither refused change reached the account.
        assertTrue(StandinServer.call("login", Map.of("phone", "13800138000", "password", "demo1234"))
                .contains("\"errno\":\"0\""));
    }

    @Test
    public void gestureDrawingRulesAndRunningOutOfTries() throws Exception {
        MyActivity my = openSettings();
        my.findViewById(R.id.gesture_pwd).performClick();
        AppDriver.openNext().findViewById(R.id.cb_switch).performClick();
        Activity first = AppDriver.openNext();
        // Three points are below the minimum: the first screen shows the message and no confirm
        // screen opens.
        drawGesture(first, "123");
        assertTrue(AppDriver.visibleTexts(first).contains("最少链接4个点, 请重新输入"));
        assertNull(AppDriver.openNext());
        drawGesture(first, "1236");
        Activity second = AppDriver.openNext();
        // A different four-point pattern on the confirm screen is refused, and no gesture is
        // stored.
        drawGesture(second, "1478");
        assertTrue(AppDriver.visibleTexts(second).contains("两次绘制的图案不一致，请重新绘制"));
        assertFalse(GestureUtils.hasGesturePassword(second));
        AppDriver.runFor(1500);
        drawGesture(second, "1236");
        assertTrue(GestureUtils.isGestureOpen(second));

        // five wrong patterns at the lock: the stored session is dropped and login opens
        Activity lock = AccountJobsTest.leaveAndComeBack(my);
        // The tries count down from four. Each wrong pattern shows what is left and is followed by
        // a pause, and the fifth wrong pattern closes the lock.
        for (int i = 4; i >= 1; i--) {
            drawGesture(lock, "9874");
            assertTrue(AppDriver.visibleTexts(lock).contains("密码错误,还可再试" + i + "次"));
            AppDriver.runFor(1500);
        }
        drawGesture(lock, "9874");
        assertTrue(lock.isFinishing());
        // The default x makes this fail if the token key is absent. The test expects the key to be
        // present and empty.
        assertEquals("", PreferenceUtil.get(lock, PreferenceUtil.KEY_TOKEN, "x"));
        assertTrue(AppDriver.openNext() instanceof LoginActivity);
    }

    @Test
    public void aForgottenGestureIsResetWithTheLoginPassword() throws Exception {
        MyActivity my = openSettings();
        AccountJobsTest.setGesture(my, "12369").finish();
        Activity lock = AccountJobsTest.leaveAndComeBack(my);
        lock.findViewById(R.id.text_forget_gesture).performClick();
        Activity verify = AppDriver.openNext();
        type(verify, R.id.et_login_pwd, "wrong123");
        verify.findViewById(R.id.login_button).performClick();
        // The wrong password keeps the verify screen open with a message.
        assertTrue(toastSays("登录密码错误"));
        assertFalse(verify.isFinishing());

        ShadowToast.reset();
        type(verify, R.id.et_login_pwd, "demo1234");
        verify.findViewById(R.id.login_button).performClick();
        assertTrue(AppDriver.waitFor(verify::isFinishing));
        // The right password clears the stored gesture and opens gesture setup, and the session is
        // kept.
        assertFalse(GestureUtils.hasGesturePassword(verify));
        Activity first = AppDriver.openNext();
        assertTrue(first instanceof GestureEditActivity);
        assertTrue(IxteFenApplication.getInstance().hasToken());
        assertTrue(lock.isFinishing());

        // the new gesture set: no new version is reported, and the next return asks for the new gesture
        drawGesture(first, "14789");
        drawGesture(AppDriver.openNext(), "14789");
        MainActivity main = (MainActivity) AppDriver.openNext();
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.runFor(500);
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        Activity settings = AppDriver.openNext();
        // The new-version notice must not appear in settings after this reset.
        assertFalse(AppDriver.visibleTexts(settings).contains("发现新版本"));
        // Leaving again must ask for the new gesture, and drawing it closes the lock.
        Activity again = AccountJobsTest.leaveAndComeBack(settings);
        assertTrue(again instanceof GestureVerifyActivity);
        drawGesture(again, "14789");
        assertTrue(again.isFinishing());
    }
}
