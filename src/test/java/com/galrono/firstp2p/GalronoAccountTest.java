package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.AuthenticationActivity;
import com.galrono.firstp2p.activity.AuthenticationFinishActivity;
import com.galrono.firstp2p.activity.GesturePWActivity;
import com.galrono.firstp2p.activity.LoginActivity;
import com.galrono.firstp2p.activity.RegistActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.activity.VerifyActivity;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.server.StandinServer;

/** Signing up and the real-name check in the other version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoAccountTest {

    static final String PHONE = "13911112222";

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    /** The system hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        ShadowActivity c = shadowOf(child);
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(started.intent, c.getResultCode(), c.getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Login → register → the phone confirmed → the code from the SMS → the gesture page, logged in. */
    static GesturePWActivity signUp(TabMainActivity main) throws Exception {
        tap(main, R.id.tab_2);
        LoginActivity login = (LoginActivity) AppDriver.openNext();
        tap(login, R.id.tv_navRight);
        RegistActivity regist = (RegistActivity) AppDriver.openNext();
        type(regist, R.id.username, "newuser");
        type(regist, R.id.password, "secret12");
        type(regist, R.id.email, "new@example.com");
        type(regist, R.id.phone, PHONE);
        tap(regist, R.id.regist_button);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("验证手机号码")));
        AppDriver.tapInDialog("确定");
        VerifyActivity verify = (VerifyActivity) AppDriver.openNext();
        assertTrue(shows(verify, PHONE));

        type(verify, R.id.regist_code, "000000".equals(code()) ? "111111" : "000000");
        tap(verify, R.id.check_verify);
        assertTrue(AppDriver.waitFor(() -> "验证码错误".equals(AppDriver.lastToast())));
        assertFalse(verify.isFinishing());

        type(verify, R.id.regist_code, code());
        tap(verify, R.id.check_verify);
        assertTrue(AppDriver.waitFor(verify::isFinishing));
        returnResult(verify, regist);
        assertTrue(regist.isFinishing());
        returnResult(regist, login);
        return (GesturePWActivity) AppDriver.openNext();
    }

    static String code() throws Exception {
        String answer = StandinServer.call("sms", Map.of("phone", PHONE));
        return answer.replaceAll(".*\"code\":\"([0-9]+)\".*", "$1");
    }

    @Test
    public void signUpWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        signUp(startApp());
        assertTrue(MobileApplication.instance.isLoggedIn());
        assertEquals(PHONE, MobileApplication.instance.getMobile());
        assertTrue(StandinServer.call("state", Map.of("phone", PHONE)).contains("\"balance\":\"0.00\""));
    }

    @Test
    public void aNewUserPassesTheRealNameCheckBeforeTheWallet() throws Exception {
        signUp(startApp());
        TabMainActivity main = startApp();
        tap(main, R.id.tab_1);
        AuthenticationActivity auth = (AuthenticationActivity) AppDriver.openNext();
        type(auth, R.id.authentication_person_name, "李四");
        type(auth, R.id.authentication_person_id, "110105194912310021");
        tap(auth, R.id.authentication_layout);
        assertTrue(AppDriver.waitFor(() -> "身份证号码不正确".equals(AppDriver.lastToast())));

        type(auth, R.id.authentication_person_id, "11010519491231002X");
        tap(auth, R.id.authentication_layout);
        Activity done = AppDriver.openNext();
        assertTrue(String.valueOf(done), done instanceof AuthenticationFinishActivity);
        assertTrue(shows(done, "李四"));
        tap(main, R.id.tab_1);
        AppDriver.runFor(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("钱包") != null);
    }
}
