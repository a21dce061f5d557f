/*
 * Walks the deposit-account and certificate flows from the settings screen that the wealth tab's
 * settings icon opens, against the StandinServer started before each test. Getting a certificate
 * passes through a confirm dialog, an info check and an SMS code screen, and the test reads the
 * code back from the server. The bank's web pages are rendered through StandinWebView and driven
 * with submit and tapLink. account() reads the logged-in user's record from /account/info with the
 * app's token, so each change made on a page is checked on the server side as well as in the app.
 */
package com.ixtefen.money;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.StandinWebView;
import com.ixtefen.view.activity.CFCACaptchaActivity;
import com.ixtefen.view.activity.CFCACheckInfoActivity;
import com.ixtefen.view.activity.CFCAPassedActivity;
import com.ixtefen.view.activity.CFCAResultActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.MyActivity;
import com.ixtefen.view.activity.RechargeIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;

/** The deposit account and the certificate, from the settings screen of the Wealth tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class MoneyAccountTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    private static Activity settings() throws Exception {
        // MoneyFlowTest.wealthTab() returns the main screen on the wealth tab, and its settings
        // icon opens MyActivity.
        MoneyFlowTest.wealthTab().findViewById(R.id.im_wealth_user_setting).performClick();
        Activity my = AppDriver.openNext();
        assertTrue(my instanceof MyActivity);
        return my;
    }

    @Test
    public void certificateIsIssuedForTheCodeSentAndAWrongCodeIsRefused() throws Exception {
        Activity my = settings();
        my.findViewById(R.id.cfca_signet).performClick();
        // Tapping the certificate row asks first; confirming opens the info check, where the test
        // waits for the user's data to load.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("确定开通")));
        AppDriver.tapInDialog("确定开通");
        Activity check = AppDriver.openNext();
        assertTrue(check instanceof CFCACheckInfoActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(check).contains("王小明")));
        // The confirm box is ticked before submitting, and submitting opens the SMS code screen.
        check.findViewById(R.id.ck_confirm).performClick();
        check.findViewById(R.id.btn_cfca_submit).performClick();
        Activity captcha = AppDriver.openNext();
        assertTrue(captcha instanceof CFCACaptchaActivity);

        // Asks the server for the code it sent and pulls the six digits out of the "code" field of
        // the JSON reply.
        String code = StandinServer.call("cfca_code", Map.of("phone", "13800138000"))
                .replaceAll(".*\"code\":\"([0-9]{6})\".*", "$1");
        EditText box = (EditText) captcha.findViewById(R.id.et_sms_code);
        // Builds a code that always differs from the real one: one more, wrapped to six digits, so
        // 123456 gives 123457 and 999999 gives 000000.
        box.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        captcha.findViewById(R.id.btn_verification).performClick();
        assertTrue(AppDriver.waitFor(() -> "验证码错误，请重新输入".equals(AppDriver.lastToast())));
        assertFalse(captcha.isFinishing());
        box.setText(code);
        captcha.findViewById(R.id.btn_verification).performClick();
        // The right code issues the certificate and opens CFCAResultActivity.
        assertTrue(AppDriver.openNext() instanceof CFCAResultActivity);

        // the settings row now opens the screen of a certificate held
        my.findViewById(R.id.cfca_signet).performClick();
        // With a certificate held, the same row now opens CFCAPassedActivity instead of the
        // dialog.
        assertTrue(AppDriver.openNext() instanceof CFCAPassedActivity);
    }

    @Test
    public void depositCardIsChangedOnTheBanksPage() throws Exception {
        Activity my = settings();
        my.findViewById(R.id.cunguan_bank_no).performClick();
        Activity screen = AppDriver.openNext();
        // MoneyFlowTest.bankPage gives the page on this screen once it shows the given text.
        StandinWebView bank = MoneyFlowTest.bankPage(screen, "更换银行卡");
        assertTrue(bank.html, bank.html.contains("新银行卡号"));

        // a wrong card number is refused; back on the form, the right one changes the card
        bank.submit("确认", "value=1234");
        assertTrue(AppDriver.waitFor(() -> bank.html.contains("请输入正确的银行卡号")));
        // The back key returns the web screen to the form instead of closing it, as the next wait
        // shows.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppDriver.waitFor(() -> bank.html.contains("新银行卡号")));
        bank.submit("确认", "value=6222020000001234");
        assertTrue(AppDriver.waitFor(() -> bank.html.contains("更换银行卡成功")));
        // The server's account now holds the new card, masked down to its last four digits.
        assertTrue(account().contains("6222 **** **** 1234"));
        bank.tapLink("返回");
        // The page's return link finishes the web screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newUserOpensTheDepositAccountOnTheBanksPageBeforeRecharging() throws Exception {
        // Creates a user with a zero balance, and wealthTab logs that user in with these
        // credentials.
        StandinServer.call("user", Map.of("phone", "13900000009", "password", "secret9", "balance", "0"));
        MainActivity main = MoneyFlowTest.wealthTab("13900000009", "secret9", "13900000009");
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        // Because this user's deposit account is not open, recharge shows a dialog instead of the
        // recharge screen.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("开通银行存管账户")));
        AppDriver.tapInDialog("立即开通");
        Activity screen = AppDriver.openNext();
        StandinWebView bank = MoneyFlowTest.bankPage(screen, "开通存管账户");
        // The server's open_account flag goes from "0" to "1" once the page's form is confirmed.
        assertTrue(account().contains("\"open_account\":\"0\""));
        bank.submit("确认");
        assertTrue(AppDriver.waitFor(() -> bank.html.contains("开通存管账户成功")));
        assertTrue(account().contains("\"open_account\":\"1\""));

        // back in the app, the account is open: recharge now opens the recharge screen
        bank.tapLink("返回");
        assertTrue(screen.isFinishing());
        // The app keeps its own copy of the account, so the test waits until that copy also reads
        // open_account "1" before tapping recharge.
        assertTrue(AppDriver.waitFor(() -> "1".equals(IxteFenApplication.getInstance().getAccount().open_account)));
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        assertTrue(AppDriver.openNext() instanceof RechargeIndexActivity);
    }

    /** The account the stand-in now gives the logged-in user (/account/info). */
    private static String account() throws Exception {
        // Fetches the record straight from the server with the app's token2, apart from the app's
        // own copy of the account.
        return MoneyFlowTest.fetch("https://" + StandinServer.API_HOST + "/account/info?token="
                + IxteFenApplication.getInstance().getToken2(), null);
    }
}
