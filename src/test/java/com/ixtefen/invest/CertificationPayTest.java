/*
 * These tests cover a top-up paid through the certification first-pay screens. setUp starts the
 * server and gives the demo pay account no bound card, so every top-up goes through the first pay.
 * Each test gets a LoadingActivity from PurchaseRechargePayTest.topUp and walks
 * CertificationFirstPayActivity to CaptchaActivity. The helpers read the order id from that
 * loading screen and ask PayDriver for the gateway's state of that order. tearDown stops
 * StandinServer after each test.
 */
package com.ixtefen.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtefen.AppDriver;
import com.ixtefen.StandinWebView;
import com.ixtefen.view.activity.PurchaseFinanceResultActivity;
import com.melnetec.plugin.PayDriver;
import com.melnetec.plugin.ShadowRsaEncryptor;
import com.melnetec.plugin.certification.activity.CaptchaActivity;
import com.melnetec.plugin.certification.activity.CertificationFirstPayActivity;
import com.melnetec.plugin.certification.activity.LoadingActivity;
import com.melnetec.plugin.certification.activity.SelectBankActivity;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.ClickSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.Map;

import standin.server.StandinServer;

/** The app's recharge through the payment part's certification pay: a first pay certifies a new card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {ShadowRsaEncryptor.class, StandinWebView.class}, instrumentedPackages = "com.ixtefen.plugin.utils")
public class CertificationPayTest {

    @Before
    public void setUp() throws Exception {
        // The server must be started before PayDriver.call below sets up the pay account.
        AppDriver.startServer();
        // the demo user's pay account has no bound card yet: the top-up is a first pay
        PayDriver.call("payaccount", Map.of("phone", "13800138000", "card", "none"));
    }

    // Stops the server after each test, so the next setUp can start it afresh.
    @After
    public void tearDown() {
        StandinServer.stop();
    }

    /** The SMS code the gateway sent for the order the screen pays. */
    static String sms(LoadingActivity loading) throws Exception {
        // Reads the gateway's state for this screen's order and returns its "sms" field as a
        // string, so the tests can type the real code.
        return PayDriver.call("paystate", Map.of("order", order(loading))).get("sms").getAsString();
    }

    // The order id travels in the "data" bundle under "outOrderId"; the paystate and paysettle
    // calls are both keyed on it.
    static String order(LoadingActivity loading) {
        return loading.getIntent().getBundleExtra("data").getString("outOrderId");
    }

    /** Types the digits on the screen's own keypad. */
    static void keys(Activity screen, String digits) {
        // Each character maps to a view named "vp_keyboard_" plus that character, so only
        // characters the keypad has a key for can be typed.
        for (char c : digits.toCharArray()) {
            screen.findViewById(ResourceUtil.getId(screen, "vp_keyboard_" + c)).performClick();
        }
    }

    private static EditText field(Activity screen, String name) {
        return (EditText) screen.findViewById(ResourceUtil.getId(screen, name));
    }

    /** On the first-pay screen: the bank picked from the gateway's list, the card, phone, name and ID typed. */
    private static void fillFirstPay(Activity first, String name, String id) throws Exception {
        // Opens SelectBankActivity, where the bank is chosen before the card fields are filled.
        first.findViewById(ResourceUtil.getId(first, "ly_select_bank")).performClick();
        Activity banks = AppDriver.openNext();
        assertTrue(String.valueOf(banks), banks instanceof SelectBankActivity);
        assertTrue(PayDriver.shows(banks, "工商银行"));
        ListView list = (ListView) banks.findViewById(ResourceUtil.getId(banks, "listview"));
        int at = 0;
        while (!((BankModel) list.getAdapter().getItem(at)).bankName.equals("工商银行")) {
            at++;
        }
        // Clicks the laid-out child at the same index, so the bank's row must be among the rows
        // currently drawn.
        list.performItemClick(list.getChildAt(at), at, at);
        // Picking a row finishes the picker; its result is then passed to the first-pay screen,
        // which must show the bank before the fields are typed.
        assertTrue(banks.isFinishing());
        AppDriver.passResult(banks, first);
        assertTrue(PayDriver.shows(first, "工商银行"));
        // The check at the end of the first test looks for this same card among the account's
        // bound cards.
        field(first, "card_number_edittext").setText(PayDriver.CARD);
        field(first, "phone_number_edittext").setText("13800138000");
        field(first, "user_name_edittext").setText(name);
        field(first, "id_card_no_edittext").setText(id);
    }

    @Test
    public void aFirstPayCertifiesTheCardAndOnceTheBankPaysTheTopUpTheProductIsBought() throws Exception {
        Activity buy = PurchaseRechargePayTest.currentBuy();
        LoadingActivity loading = PurchaseRechargePayTest.topUp(buy);
        Activity first = AppDriver.openNext();
        assertTrue(String.valueOf(first), first instanceof CertificationFirstPayActivity);
        fillFirstPay(first, "王小明", "110101199001011237");
        first.findViewById(ResourceUtil.getId(first, "next")).performClick();
        Activity captcha = AppDriver.openNext();
        assertTrue(String.valueOf(captcha), captcha instanceof CaptchaActivity);
        assertTrue(PayDriver.shows(captcha, "请输入手机138****8000收到的短信验证码"));
        // The agreement text holds a ClickSpan; calling the first span's onClick opens the
        // agreement in a web screen.
        TextView agreement = (TextView) captcha.findViewById(ResourceUtil.getId(captcha, "agreement"));
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickSpan.class)[0].onClick(agreement);
        // The web screen's WebView is read through its shadow, whose html field holds the fetched
        // page.
        StandinWebView page = Shadow.extract(AppDriver.openNext().findViewById(ResourceUtil.getId(captcha, "webview")));
        // waitFor is needed because the page load and its callbacks are posted to the main looper.
        assertTrue(page.html, AppDriver.waitFor(() -> page.html.contains("<h1>认证支付服务协议</h1>")));

        PayDriver.call("paysettle", Map.of("order", order(loading))); // the bank pays it
        keys(captcha, sms(loading));
        captcha.findViewById(ResourceUtil.getId(captcha, "next_step")).performClick();
        assertTrue(PayDriver.dialogSays("支付成功"));
        AppDriver.tapInDialog("我知道了");
        // A successful pay finishes both the code screen and the first-pay screen.
        assertTrue(AppDriver.waitFor(() -> captcha.isFinishing() && first.isFinishing()));
        // the app hears it paid: the topped-up balance buys the product
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof PurchaseFinanceResultActivity);
        assertEquals("0.00", InvestFlowTest.state("balance"));
        assertEquals("3100.00", InvestFlowTest.state("huoqi"));
        // setUp left the account with no card, so finding CARD here shows that the first pay bound
        // it.
        assertTrue(PayDriver.call("payaccount", Map.of("phone", "13800138000")).get("cards").toString().contains(PayDriver.CARD));
    }

    @Test
    public void aMalformedIdAWrongHolderAnotherBanksCardAndAWrongCodeAreRefused() throws Exception {
        LoadingActivity loading = PurchaseRechargePayTest.topUp(PurchaseRechargePayTest.currentBuy());
        Activity first = AppDriver.openNext();
        // the ID field keeps digits and a final X only: a letter in it leaves 17 characters, not enough to go on
        fillFirstPay(first, "王小明", "11010119900101123A");
        assertEquals("11010119900101123", field(first, "id_card_no_edittext").getText().toString());
        // With only 17 characters in the ID field, the next button stays disabled.
        assertFalse(first.findViewById(ResourceUtil.getId(first, "next")).isEnabled());
        // another holder than the account's own: the gateway refuses the card
        field(first, "user_name_edittext").setText("王小亮");
        field(first, "id_card_no_edittext").setText("110101199001011237");
        // The ID is now valid and the next button works, so the refusal comes from the gateway's
        // holder check.
        first.findViewById(ResourceUtil.getId(first, "next")).performClick();
        assertTrue(PayDriver.dialogSays("持卡人信息与实名信息不符"));
        AppDriver.tapInDialog("我知道了");
        // a card whose BIN is another bank's than the one picked
        field(first, "user_name_edittext").setText("王小明");
        field(first, "card_number_edittext").setText("6225880112345678");
        first.findViewById(ResourceUtil.getId(first, "next")).performClick();
        assertTrue(PayDriver.dialogSays("银行卡号与所选银行不符"));
        AppDriver.tapInDialog("我知道了");
        field(first, "card_number_edittext").setText(PayDriver.CARD);

        first.findViewById(ResourceUtil.getId(first, "next")).performClick();
        Activity captcha = AppDriver.openNext();
        // Picks a code that can never match the real one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        String wrong = sms(loading).equals("000000") ? "111111" : "000000";
        keys(captcha, wrong);
        captcha.findViewById(ResourceUtil.getId(captcha, "next_step")).performClick();
        assertTrue(PayDriver.dialogSays("短信验证码错误"));
        // After the refusal the balance is unchanged and the gateway still has the order unpaid.
        assertEquals("1012.35", InvestFlowTest.state("balance"));
        assertFalse(PayDriver.call("paystate", Map.of("order", order(loading))).get("paid").getAsBoolean());
    }

    @Test
    public void leavingTheCodeScreenByItsBackArrowLeavesTheTopUpUnpaidAndTheBalanceAsItWas() throws Exception {
        Activity buy = PurchaseRechargePayTest.currentBuy();
        PurchaseRechargePayTest.topUp(buy);
        Activity first = AppDriver.openNext();
        fillFirstPay(first, "王小明", "110101199001011237");
        first.findViewById(ResourceUtil.getId(first, "next")).performClick();
        Activity captcha = AppDriver.openNext();
        captcha.findViewById(ResourceUtil.getId(captcha, "arrow")).performClick();
        // The back arrow closes both the code screen and the first-pay screen.
        assertTrue(AppDriver.waitFor(() -> captcha.isFinishing() && first.isFinishing()));
        // Gives any queued refresh time to run before checking that the buy screen still shows the
        // old balance.
        AppDriver.runFor(1000);
        assertTrue(AppDriver.visibleTexts(buy).toString(), AppDriver.shows(buy, "1,012.35元"));
    }
}
