/*
 * Drives MelnetecInterface's validatePasswd, modifyPasswd, registerFund and gotoWXB entries from
 * the app's home activity under Robolectric, checking the screens they open and what reaches a
 * shared ResultReceiver. setUp starts the StandinServer with the pay user, opens the app and fills
 * a Bundle with that user's server id and a merchant id. Each test adds its keys, calls an entry,
 * takes the opened activities in order with AppDriver.openNext, and reads outcomes from the
 * results map by result code. Server-side state is checked through PayDriver.call.
 */
package com.melnetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.EditText;

import com.ixtefen.AppDriver;
import com.melnetec.plugin.activity.BaoHomePageActivity;
import com.melnetec.plugin.activity.ForgetPayPasswdActivity;
import com.melnetec.plugin.activity.FundBindedPayActivity;
import com.melnetec.plugin.activity.PostCodeActivity;
import com.melnetec.plugin.activity.FundOpenAccountActivity;
import com.melnetec.plugin.activity.InputPasswdActivity;
import com.melnetec.plugin.activity.LoadingActivity;
import com.melnetec.plugin.utils.MelnetecInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/** MelnetecInterface's entries besides gotoPay (validatePasswd, modifyPasswd, registerFund), called from the app's home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowRsaEncryptor.class, instrumentedPackages = "com.ixtefen.plugin.utils")
public class MelnetecInterfaceTest {

    /**
     * One Bundle per result code; a later answer with the same code replaces the earlier one, so
     * tests check containsKey rather than counting answers.
     */
    private final Map<Integer, Bundle> results = new HashMap<Integer, Bundle>();
    /**
     * With a main-looper Handler, onReceiveResult runs only when that looper runs, which is why
     * tests poll with AppDriver.waitFor instead of reading results straight after acting.
     */
    private final ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            results.put(resultCode, resultData);
        }
    };
    private Activity home;
    /**
     * Shared request Bundle: setUp puts userId and merchantId, and registerFund's test adds its
     * identity and fund keys before calling.
     */
    private Bundle data = new Bundle();

    @Before
    public void setUp() throws Exception {
        // Must come first: the server has to hold the pay user before the app starts and before
        // the state call below asks for that user's id.
        PayDriver.startWithPayUser();
        home = AppDriver.startApp();
        data.putString("userId", PayDriver.call("state", Map.of("phone", PayDriver.PHONE)).get("user_id").getAsString());
        data.putString("merchantId", "M100001");
    }

    /**
     * Has the server's payaccount call compare the digits with the stored pay password, proving
     * server-side whether a change took effect.
     */
    private boolean passwdIs(String digits) throws Exception {
        return PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "check", digits)).get("passwd_is").getAsBoolean();
    }

    /** These tests run in a sandbox of their own: its stand-in (and its clock) must not serve the next class. */
    @After
    public void tearDown() {
        StandinServer.stop();
    }

    @Test
    public void validatePasswdRefusesAWrongOneAndHandsBackATokenForTheRightOne() throws Exception {
        // validatePasswd shows LoadingActivity and then FundBindedPayActivity, so both are taken
        // before typing.
        MelnetecInterface.validatePasswd(home, data, receiver);
        assertTrue(AppDriver.openNext() instanceof LoadingActivity);
        Activity screen = AppDriver.openNext();
        assertTrue(String.valueOf(screen), screen instanceof FundBindedPayActivity);

        PayDriver.typePasswd(screen, "111111");
        // One wrong entry leaves a remaining-tries count of 4 and sends nothing to the receiver;
        // only the right one brings code 0 with a non-empty token.
        assertTrue(PayDriver.dialogSays("支付密码错误，还可以输入4次"));
        assertTrue(results.isEmpty());

        PayDriver.typePasswd(screen, PayDriver.PASSWD);
        assertTrue(AppDriver.waitFor(() -> results.containsKey(0)));
        assertFalse(results.get(0).getString("token").isEmpty());
    }

    @Test
    public void modifyPasswdNeedsTheCurrentOneAndTwoMatchingNewOnes() throws Exception {
        MelnetecInterface.modifyPasswd(home, data, receiver);
        Activity screen = AppDriver.openNext();
        assertTrue(String.valueOf(screen), screen instanceof InputPasswdActivity);
        assertTrue(PayDriver.shows(screen, "请输入当前支付密码"));

        // Three six-digit entries make one attempt: current, new, repeat. The wrong current one is
        // refused and the stored password stays PASSWD.
        PayDriver.typePasswd(screen, "111111");    // not the current one: the server refuses it
        PayDriver.typePasswd(screen, "246802");
        PayDriver.typePasswd(screen, "246802");
        assertTrue(PayDriver.dialogSays("支付密码错误"));
        AppDriver.tapInDialog("我知道了");
        assertTrue(passwdIs(PayDriver.PASSWD));

        PayDriver.typePasswd(screen, PayDriver.PASSWD);
        PayDriver.typePasswd(screen, "246802");
        // Differing new entries bring back the set-new prompt; two more matching entries then
        // complete the change, giving code 0 and 246802 on the server.
        PayDriver.typePasswd(screen, "246803");     // the two new ones differ
        assertTrue(PayDriver.shows(screen, "请设置6位数字支付密码"));
        PayDriver.typePasswd(screen, "246802");
        PayDriver.typePasswd(screen, "246802");
        assertTrue(AppDriver.waitFor(() -> results.containsKey(0)));
        assertTrue(passwdIs("246802"));
    }

    @Test
    public void registerFundOpensAFundAccountOnTheBoundCardOnce() throws Exception {
        data.putString("realName", "李四");
        data.putString("certType", "1");
        data.putString("cardNo", PayDriver.ID_NO);
        data.putString("mobileNo", PayDriver.PHONE);
        data.putString("fundMerchantId", "F2001");
        MelnetecInterface.registerFund(home, data, receiver);
        assertTrue(AppDriver.openNext() instanceof LoadingActivity);
        Activity open = AppDriver.openNext();
        assertTrue(String.valueOf(open), open instanceof FundOpenAccountActivity);
        assertTrue(PayDriver.shows(open, "工商银行 尾号0123"));
        // Clicking next opens the fund account: code 0 arrives and F2001 appears in the server's
        // funds.
        open.findViewById(com.briletro.cqlp2p.R.id.next).performClick();
        assertTrue(AppDriver.waitFor(() -> results.containsKey(0)));
        assertTrue(PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE)).get("funds").toString().contains("F2001"));

        // The map is not cleared, so code 0 from the first call is still there; only the new -2
        // shows the refusal.
        MelnetecInterface.registerFund(home, data, receiver);   // opened already: the gate refuses
        AppDriver.openNext();
        assertTrue(PayDriver.dialogSays("已开通该基金账户"));
        AppDriver.tapInDialog("我知道了");
        assertTrue(AppDriver.waitFor(() -> results.containsKey(-2)));
    }

    @Test
    public void gotoWxbShowsAnOpenedFundAccountOnly() throws Exception {
        // gotoWXB reads its own keys, not data's, so a separate Bundle is built.
        Bundle wxb = new Bundle();
        wxb.putString("key_user_id", data.getString("userId"));
        wxb.putString("key_merchant_id", "M100001");
        wxb.putString("wxbMerchantId", "F2001");
        wxb.putString("wxbFundcode", "000001");
        // The string 1234.5 is shown on BaoHomePageActivity as 1,234.50.
        wxb.putString("wxbYue", "1234.5");
        MelnetecInterface.gotoWXB(home, wxb, receiver);
        AppDriver.openNext();
        assertTrue(PayDriver.dialogSays("未开通该基金账户"));
        AppDriver.tapInDialog("我知道了");
        assertTrue(AppDriver.waitFor(() -> results.containsKey(-2)));

        // Opening F2001 at the server turns the same call from the refusal (-2) into
        // BaoHomePageActivity after one intermediate activity.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "fund", "F2001"));
        MelnetecInterface.gotoWXB(home, wxb, receiver);
        AppDriver.openNext();
        Activity bao = AppDriver.openNext();
        assertTrue(String.valueOf(bao), bao instanceof BaoHomePageActivity);
        assertTrue(PayDriver.shows(bao, "1,234.50"));
        assertTrue(PayDriver.shows(bao, "七日年化 4.20%"));
    }

    @Test
    public void aForgottenPayPasswordIsSetAnewAfterTheHoldersIdAndAnSmsCode() throws Exception {
        // validatePasswd is used only to reach the wrong-password dialog, whose forget-password
        // button opens ForgetPayPasswdActivity.
        MelnetecInterface.validatePasswd(home, data, receiver);
        AppDriver.openNext();
        Activity screen = AppDriver.openNext();
        PayDriver.typePasswd(screen, "111111");
        assertTrue(PayDriver.dialogSays("支付密码错误"));
        AppDriver.tapInDialog("忘记密码");
        Activity forget = AppDriver.openNext();
        assertTrue(String.valueOf(forget), forget instanceof ForgetPayPasswdActivity);

        List<EditText> fields = PayDriver.fields(forget);
        fields.get(0).setText(PayDriver.CARD);
        fields.get(1).setText("李四");
        // Differs from ID_NO only in its last digit; the screen answers with a toast and stays,
        // while ID_NO opens PostCodeActivity.
        fields.get(2).setText("310104198506120028");    // the check digit is wrong
        PayDriver.tap(forget, "下一步");
        assertEquals("请输入正确的身份证号", AppDriver.lastToast());
        fields.get(2).setText(PayDriver.ID_NO);
        PayDriver.tap(forget, "下一步");
        Activity code = AppDriver.openNext();
        assertTrue(String.valueOf(code), code instanceof PostCodeActivity);

        // The code is taken from the server's paysms answer, so whatever the server issued is
        // entered.
        PayDriver.fields(code).get(0).setText(PayDriver.call("paysms", Map.of("phone", PayDriver.PHONE)).get("sms").getAsString());
        PayDriver.tap(code, "下一步");
        Activity input = AppDriver.openNext();
        assertTrue(String.valueOf(input), input instanceof InputPasswdActivity);
        PayDriver.typePasswd(input, "258036");
        PayDriver.typePasswd(input, "258036");
        assertTrue(AppDriver.waitFor(() -> passwdIsQuietly("258036")));
    }

    /**
     * Lets passwdIs serve as a waitFor condition: any exception counts as not matching yet.
     */
    private boolean passwdIsQuietly(String digits) {
        try {
            return passwdIs(digits);
        } catch (Exception e) {
            return false;
        }
    }
}
