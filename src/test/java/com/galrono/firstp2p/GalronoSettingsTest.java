/*
 * Checks the More screen's account parts: the shown phone and name, the FAQ page, and logout with
 * its confirm dialog and what it clears. It also covers the tester page behind five logo taps,
 * which switches ApiConfig's base URL, and the pay password change in InputPasswdActivity, driven
 * by PayDriver. The class runs with ShadowRsaEncryptor and an extra instrumented package, so every
 * test starts from GalronoFlowTest's setUp and ends by stopping StandinServer.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.MoreActivity;
import com.galrono.firstp2p.activity.PaySettingActivity;
import com.galrono.firstp2p.activity.TesterActivity;
import com.galrono.firstp2p.activity.WebViewActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.util.ClickFilter;
import com.melnetec.plugin.PayDriver;
import com.melnetec.plugin.ShadowRsaEncryptor;
import com.melnetec.plugin.activity.InputPasswdActivity;
import com.ixtefen.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** The other version's settings page (Mine tab → 更多): the account, logout, the test page behind About. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp", shadows = ShadowRsaEncryptor.class,
        instrumentedPackages = "com.ixtefen.plugin.utils")
public class GalronoSettingsTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    /** These tests run in a sandbox of their own (the pay shadow): its stand-in must not serve the next class. */
    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void settingsShowTheAccountAndTheQuestionsPageAndLogOut() throws Exception {
        MoreActivity more = (MoreActivity) openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        // The account row shows the demo phone and the holder's name from the server.
        assertTrue(shows(more, Store.DEMO_PHONE));
        assertTrue(shows(more, "王小明"));
        tap(more, R.id.more_question);
        Activity faq = AppDriver.openNext();
        assertTrue(faq instanceof WebViewActivity);
        // endsWith makes the trailing slash of the FAQ address part of the check.
        assertTrue(shadowOf(AppDriver.findView(faq.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
                .endsWith("m.galrono.example/help/faq_index/"));
        // The FAQ page is finished before logout is tapped on the More screen.
        faq.finish();
        tap(more, R.id.more_account);
        // The confirm dialog is shown through the main looper, so 100 ms runs before its texts are
        // read.
        AppDriver.runFor(100);
        assertTrue(AppDriver.dialogTexts().contains("确定要退出当前账号吗？"));
        AppDriver.tapInDialog("确定");
        // After confirming, the More screen shows the login entry, the app reports logged out, and
        // the gesture password row is no longer a visible text.
        assertTrue(shows(more, "登录"));
        assertFalse(MobileApplication.instance.isLoggedIn());
        assertFalse(AppDriver.visibleTexts(more).contains("手势密码"));
    }

    @Test
    public void loggingOutForgetsTheRealNameCheck() throws Exception {
        Activity more = openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        // The demo account has passed the real-name check, which the app holds as 1; logout must
        // set it back to 0.
        assertEquals(1, MobileApplication.instance.getIdcardPassed());
        tap(more, R.id.more_account);
        AppDriver.runFor(100);
        AppDriver.tapInDialog("确定");
        assertTrue(shows(more, "登录"));
        assertEquals(0, MobileApplication.instance.getIdcardPassed());
    }

    @Test
    public void theTestPageOpensFromTheLogoAndSwitchesTheServer() throws Exception {
        Activity more = openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        tap(more, R.id.more_about);
        Activity about = AppDriver.openNext();
        // Five logo taps in a row open the tester screen, which openNext then builds.
        for (int i = 0; i < 5; i++) {
            tap(about, R.id.about_img_logo);
        }
        TesterActivity tester = (TesterActivity) AppDriver.openNext();
        ListView list = (ListView) tester.findViewById(R.id.tester_lv);
        // Row 1 switches the base URL to ApiConfig.TEST_URL and row 0 back to RELEASE_URL;
        // performItemClick uses the laid-out children at those positions.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(ApiConfig.TEST_URL, ApiConfig.getBaseUrl());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(ApiConfig.RELEASE_URL, ApiConfig.getBaseUrl());
    }

    @Test
    public void paySettingsChangeThePayPasswordAtTheGatewayGivenTheCurrentOne() throws Exception {
        // Creates the pay account at the gateway with PayDriver.PASSWD, which the change flow must
        // be given as the current password.
        PayDriver.call("payaccount", Map.of("phone", Store.DEMO_PHONE, "passwd", PayDriver.PASSWD));
        Activity more = openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        // The disabled label with its real-name note must be absent for the demo account, which
        // has passed the check.
        assertFalse(AppDriver.visibleTexts(more).contains("支付设置（实名认证后可用）"));
        tap(more, R.id.more_pay_setting_click);
        Activity pay = AppDriver.openNext();
        assertTrue(pay instanceof PaySettingActivity);
        // A condition that is never true waits just past ClickFilter.MIN_INTERVAL, so the click
        // filter does not drop the tap that comes right after the screen opened.
        AppDriver.waitFor(() -> false, ClickFilter.MIN_INTERVAL + 20);
        // The first Button in the page's view tree is the change-password button.
        AppDriver.findView(pay.getWindow().getDecorView(), Button.class).performClick(); // 修改支付密码
        Activity change = AppDriver.openNext();
        assertTrue(String.valueOf(change), change instanceof InputPasswdActivity);
        // Each round is three entries: the current password, the new one, and the new one again.
        PayDriver.typePasswd(change, "111111");    // not the current one: the gateway refuses it
        PayDriver.typePasswd(change, "246802");
        PayDriver.typePasswd(change, "246802");
        // A wrong current password comes back from the gateway as a dialog, which must be
        // dismissed before the retry.
        assertTrue(PayDriver.dialogSays("支付密码错误"));
        AppDriver.tapInDialog("我知道了");
        PayDriver.typePasswd(change, PayDriver.PASSWD);
        PayDriver.typePasswd(change, "246802");
        PayDriver.typePasswd(change, "246802");
        assertTrue(AppDriver.waitFor(() -> "支付密码已修改".equals(AppDriver.lastToast())));
        // The gateway itself is asked whether 246802 now matches, so the test does not rest on the
        // toast alone.
        assertTrue(PayDriver.call("payaccount", Map.of("phone", Store.DEMO_PHONE, "check", "246802")).get("passwd_is").getAsBoolean());
    }

    @Test
    public void payPasswordWaitsForTheRealNameCheck() throws Exception {
        // A new account that has not passed the real-name check.
        StandinServer.call("user", Map.of("phone", "13900000002", "password", "secret2", "balance", "0"));
        Activity more = openFromMine(logIn(startApp(), "13900000002", "secret2"), "更多");
        // Only the disabled label shows; visibleTexts must not hold 支付设置 as an exact text of its
        // own.
        assertTrue(shows(more, "支付设置（实名认证后可用）"));
        assertFalse(AppDriver.visibleTexts(more).contains("支付设置"));
        tap(more, R.id.more_pay_setting_noclick);
        // Tapping the disabled row must start no activity, so the next started intent is null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
