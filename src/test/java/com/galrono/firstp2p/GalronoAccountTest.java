/*
 * Drives a new user through sign-up and the real-name check on screens built with Robolectric,
 * against StandinServer for the account data. signUp chains login, registration, phone
 * confirmation and SMS verification, then returns the gesture page that follows. The tests build
 * on it: one checks the new login and zero balance, one the real-name check before the wallet tab,
 * and one the card binding and the confirm page it leads back to. returnResult hands each finished
 * screen's result to its parent by hand, so every child must be finished before its parent's
 * result is delivered. code reads the current verification code for PHONE back from StandinServer.
 */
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
import com.galrono.firstp2p.activity.InvestConfirmActivity;
import com.galrono.firstp2p.activity.SetWithdrawalsBankCardActivity;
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

    /**
     * Phone number every sign-up here registers with; code() and the state checks look the account
     * up by it.
     */
    static final String PHONE = "13911112222";

    @Before
    public void setUp() throws Exception {
        // Reuses GalronoFlowTest's setup, so each test starts with the server running and the
        // settings singleton cleared, as on a fresh install.
        new GalronoFlowTest().setUp();
    }

    /** The system hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        // Takes the result code and intent the child set before finishing.
        ShadowActivity c = shadowOf(child);
        // The parent's next started-for-result entry supplies the intent that receiveResult
        // matches, so this must run once per child, in the order the children were started.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(started.intent, c.getResultCode(), c.getResultIntent());
    }

    /**
     * Fills an EditText directly, with no focus change or key events; the view with this id must
     * be an EditText or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Login → register → the phone confirmed → the code from the SMS → the gesture page, logged in. */
    static GesturePWActivity signUp(TabMainActivity main) throws Exception {
        // The Mine tab opens the login page while no one is logged in.
        tap(main, R.id.tab_2);
        LoginActivity login = (LoginActivity) AppDriver.openNext();
        // The right-hand navigation button on the login page leads to registration.
        tap(login, R.id.tv_navRight);
        RegistActivity regist = (RegistActivity) AppDriver.openNext();
        type(regist, R.id.username, "newuser");
        type(regist, R.id.password, "secret12");
        type(regist, R.id.email, "new@example.com");
        type(regist, R.id.phone, PHONE);
        type(regist, R.id.register_edit_invitecode, "YQ1000"); // the demo user's invitation code
        tap(regist, R.id.regist_button);
        // Registering first asks in a dialog to confirm the phone number; only after 确定 does the
        // verification screen open.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("验证手机号码")));
        AppDriver.tapInDialog("确定");
        VerifyActivity verify = (VerifyActivity) AppDriver.openNext();
        assertTrue(shows(verify, PHONE));

        // Picks a code that cannot be the real one: if the server's code is 000000 the wrong entry
        // is 111111, otherwise 000000, so the error toast is certain.
        type(verify, R.id.regist_code, "000000".equals(code()) ? "111111" : "000000");
        tap(verify, R.id.check_verify);
        assertTrue(AppDriver.waitFor(() -> "验证码错误".equals(AppDriver.lastToast())));
        // A wrong code leaves the verification screen open for another try.
        assertFalse(verify.isFinishing());

        // code() is asked for again here, so the entry matches whatever the server holds at this
        // moment.
        type(verify, R.id.regist_code, code());
        tap(verify, R.id.check_verify);
        assertTrue(AppDriver.waitFor(verify::isFinishing));
        // Verification's result finishes the registration screen, as the next assertion checks,
        // and registration's result then finishes login and starts the gesture page.
        returnResult(verify, regist);
        assertTrue(regist.isFinishing());
        returnResult(regist, login);
        return (GesturePWActivity) AppDriver.openNext();
    }

    static String code() throws Exception {
        // Returns the server's raw JSON answer for this phone.
        String answer = StandinServer.call("sms", Map.of("phone", PHONE));
        // Keeps only the digits of the "code" field, e.g. {"code":"123456",...} gives 123456; with
        // no such field the answer comes back unchanged.
        return answer.replaceAll(".*\"code\":\"([0-9]+)\".*", "$1");
    }

    @Test
    public void signUpWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        // Signing up leaves the app logged in as PHONE with a zero balance on the server.
        signUp(startApp());
        assertTrue(MobileApplication.instance.isLoggedIn());
        assertEquals(PHONE, MobileApplication.instance.getMobile());
        assertTrue(StandinServer.call("state", Map.of("phone", PHONE)).contains("\"balance\":\"0.00\""));
    }

    @Test
    public void aNewUserPassesTheRealNameCheckBeforeTheWallet() throws Exception {
        signUp(startApp());
        // A second startApp gives a fresh main screen with the new user still logged in.
        TabMainActivity main = startApp();
        // The wallet tab for an unverified user opens the real-name page rather than the wallet.
        tap(main, R.id.tab_1);
        AuthenticationActivity auth = (AuthenticationActivity) AppDriver.openNext();
        type(auth, R.id.authentication_person_name, "李四");
        // This ID number is refused with a toast; the one typed next, differing only in its last
        // character, is accepted.
        type(auth, R.id.authentication_person_id, "110105194912310021");
        tap(auth, R.id.authentication_layout);
        assertTrue(AppDriver.waitFor(() -> "身份证号码不正确".equals(AppDriver.lastToast())));

        type(auth, R.id.authentication_person_id, "11010519491231002X");
        tap(auth, R.id.authentication_layout);
        Activity done = AppDriver.openNext();
        assertTrue(String.valueOf(done), done instanceof AuthenticationFinishActivity);
        assertTrue(shows(done, "李四"));
        // After the check the same tab shows the wallet fragment, found by its tag.
        tap(main, R.id.tab_1);
        AppDriver.runFor(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("钱包") != null);
    }

    /** Taps the row (the nearest clickable view around the text) of a list showing this text. */
    static void tapRow(Activity a, String text) throws Exception {
        // The assertion message lists the texts on screen, to show what was there when the text is
        // missing.
        assertTrue(AppDriver.visibleTexts(a).toString(), shows(a, text));
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Collects every view under the window whose text contains this text; the first one found
        // is used.
        a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = found.get(0);
        // Climbs from the text view through its parents until one has a click listener, since list
        // rows usually listen on the row and not on the label.
        while (!v.hasOnClickListeners()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void aNewInvestorVerifiesBindsACardThroughTheBankSearchesAndGoesOnToInvest() throws Exception {
        // On the gesture page that follows sign-up, the right-hand navigation button skips setting
        // a pattern and opens the main screen.
        tap(signUp(startApp()), R.id.tv_navRight);
        TabMainActivity main = (TabMainActivity) AppDriver.openNext();
        // Passing AuthenticationActivity as the expected next screen makes openConfirm return null
        // without taking a confirm page, because an unverified user is sent to the real-name page
        // first.
        InvestConfirmActivity confirm = GalronoInvestTest.openConfirm(main, "稳盈30天", AuthenticationActivity.class);
        assertTrue(confirm == null);
        AuthenticationActivity auth = (AuthenticationActivity) AppDriver.openNext();
        type(auth, R.id.authentication_person_name, "李四");
        type(auth, R.id.authentication_person_id, "11010519491231002X");
        tap(auth, R.id.authentication_layout);
        // A passed check goes straight on to binding a withdrawal card, prefilled with the
        // verified name.
        SetWithdrawalsBankCardActivity card = (SetWithdrawalsBankCardActivity) AppDriver.openNext();
        assertTrue(shows(card, "李四"));

        tap(card, R.id.bank_name_ll);
        Activity banks = AppDriver.openNext();
        tapRow(banks, "中国工商银行");
        // The bank list finishes when a row is tapped; its result fills the bank field on the card
        // page.
        returnResult(banks, card);
        tap(card, R.id.bank_location_ll);
        Activity provinces = AppDriver.openNext();
        tapRow(provinces, "广东");
        Activity cities = AppDriver.openNext();
        tapRow(cities, "深圳");
        // Location is a two-level pick: the city page's result goes back to the province page
        // first, and the province page then hands both to the card page.
        returnResult(cities, provinces);
        returnResult(provinces, card);
        // Province and city appear joined by two spaces.
        assertTrue(shows(card, "广东  深圳"));
        tap(card, R.id.bank_networkname_ll);
        Activity outlets = AppDriver.openNext();
        tapRow(outlets, "中国工商银行深圳中心支行");
        returnResult(outlets, card);

        // Typed with spaces, the number is stored without them, as the final assertion on
        // getBankNo checks.
        type(card, R.id.bank_number_edit, "6225 8801 2345 6789");
        tap(card, R.id.bindbank_button);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("银行卡绑定成功")));
        AppDriver.tapInDialog("确定");
        // Lets the dialog's action run before the next screen is taken.
        AppDriver.runFor(100);
        // back on the product: its confirm page opens, with the code signed up with, bound
        Activity page = AppDriver.openNext();
        assertTrue(page instanceof InvestConfirmActivity);
        EditText code = (EditText) page.findViewById(R.id.invest_confirm_right_coupon_text);
        // The coupon field holds the invitation code used at sign-up and cannot be edited.
        assertTrue("YQ1000".equals(code.getText().toString()) && !code.isEnabled());
        assertTrue(shows(page, "有效期："));
        assertEquals("6225880123456789", MobileApplication.instance.getBankNo());
    }
}
