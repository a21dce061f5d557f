/*
 * Runs the pay gate's card verification on TabMainActivity under MobileApplication, through each
 * route of the verify list: a transfer, fast pay, and a small amount sent to the card, with a
 * photo upload once the bank returns that amount. setUp starts the app and marks the pay account
 * unverified on the server. Each test then sets account state through PayDriver.call, opens the
 * verify list by way of a recharge, picks a row and checks the screens that follow and the
 * verified flag the server reports. Rows are picked by index: 0 is the small amount, 1 the
 * transfer and 2 fast pay.
 */
package com.melnetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.GalronoFlowTest;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;
import com.ixtefen.StandinWebView;
import com.melnetec.plugin.activity.BindedPayActivity;
import com.melnetec.plugin.verify.activity.BankListActivity;
import com.melnetec.plugin.verify.activity.FastPayResultActivity;
import com.melnetec.plugin.verify.activity.PostSuccessActivity;
import com.melnetec.plugin.verify.activity.ScanHtmlPageActivity;
import com.melnetec.plugin.verify.activity.TransferValidateActivity;
import com.melnetec.plugin.verify.activity.TransferValidateTipActivity;
import com.melnetec.plugin.verify.activity.UploadPhotoActivity;
import com.melnetec.plugin.verify.activity.VerifyActivity;
import com.melnetec.plugin.verify.activity.VerifyResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import standin.server.StandinServer;

/**
 * Verifying the pay account's card, as the pay gate asks before a recharge is paid (entered from the other
 * version's recharge, Mine → 充值, which calls MelnetecInterface.gotoPay): by a transfer of the amount asked
 * for, by fast pay on the bound card, or by a small amount sent to it (a photo when its bank returns it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp", shadows = {ShadowRsaEncryptor.class, StandinWebView.class}, instrumentedPackages = "com.ixtefen.plugin.utils")
public class CardVerifyTest {

    // Set in setUp and used by every recharge the tests start.
    private TabMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = PayDriver.startOtherVersion();
        // verified 0 starts each test with the card unverified, so the gate asks for verification
        // before paying.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "verified", "0"));
    }

    @After
    public void tearDown() {
        StandinServer.stop();
    }

    /** Recharges from the Mine tab; the gate asks to verify the card before paying: the verify list. */
    private Activity verifyList() throws Exception {
        // The first screen opened after the recharge is passed over; the one after it must be
        // VerifyActivity.
        GalronoFlowTest.recharge(main, "50");
        AppDriver.openNext();
        Activity verify = AppDriver.openNext();
        assertTrue(String.valueOf(verify), verify instanceof VerifyActivity);
        return verify;
    }

    private boolean verified() throws Exception {
        // verified comes back as a JSON boolean in the account's state.
        return PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE)).get("verified").getAsBoolean();
    }

    private String transfer(String amount) throws Exception {
        // Sends a transfer of the given amount from the card and returns the reply's amount field.
        // The tests treat that field as the amount the verification asks for: sending it back
        // succeeds.
        return PayDriver.call("paytransfer", Map.of("phone", PayDriver.PHONE, "card", PayDriver.CARD, "amount", amount))
                .get("amount").getAsString();
    }

    @Test
    public void aTransferOfTheAmountAskedForVerifiesTheCardAnotherAmountDoesNot() throws Exception {
        Activity verify = verifyList();
        assertTrue(PayDriver.shows(verify, "转账认证"));
        // Row 1 of the verify list is the transfer route.
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(1);
        Activity form = AppDriver.openNext();
        assertTrue(String.valueOf(form), form instanceof TransferValidateActivity);
        form.findViewById(R.id.next).performClick();
        Activity tip = AppDriver.openNext();
        assertTrue(String.valueOf(tip), tip instanceof TransferValidateTipActivity);
        // 9.99 is sent on purpose as not the asked amount. The reply's amount is the one the tip
        // screen then shows.
        String amount = transfer("9.99");    // the wrong amount
        assertTrue(PayDriver.shows(tip, amount + "元"));
        assertTrue(PayDriver.shows(tip, "1001 0203 0900 0012 345"));
        tip.onBackPressed();
        Activity again = verifyList();   // paying again: the transfer under way opens on its tips
        assertTrue(PayDriver.shows(again, "认证中"));
        shadowOf((ListView) again.findViewById(R.id.listView)).performItemClick(1);
        assertTrue(PayDriver.shows(AppDriver.openNext(), amount + "元"));

        // form is the first transfer form, still on the back stack. Clicking its next button again
        // checks the transfer, which the wrong amount fails.
        form.findViewById(R.id.next).performClick();
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof VerifyResultActivity);
        assertTrue(PayDriver.shows(result, "银行卡认证失败"));
        assertTrue(!verified());

        form.findViewById(R.id.next).performClick();   // started again: the same amount, sent this time
        assertTrue(AppDriver.openNext() instanceof TransferValidateTipActivity);
        // The asked amount is sent before the next check, so the click after this one gives
        // success.
        transfer(amount);
        form.findViewById(R.id.next).performClick();
        result = AppDriver.openNext();
        assertTrue(PayDriver.shows(result, "银行卡认证成功"));
        assertTrue(verified());
    }

    @Test
    public void theAgreementBoxTickedAgainOnABoundCardsTransferFormLetsTheUserGoOn() throws Exception {
        shadowOf((ListView) verifyList().findViewById(R.id.listView)).performItemClick(1);
        Activity form = AppDriver.openNext();
        assertTrue(String.valueOf(form), form instanceof TransferValidateActivity);
        // Two clicks untick and tick the agreement box again, after which next must be enabled.
        form.findViewById(R.id.checkbox).performClick();
        form.findViewById(R.id.checkbox).performClick();
        assertTrue(form.findViewById(R.id.next).isEnabled());
        form.findViewById(R.id.next).performClick();
        assertTrue(AppDriver.openNext() instanceof TransferValidateTipActivity);
    }

    @Test
    public void aTransferFromATypedCardIsSettledAsItsMoneyArrivesAndTheCardIsThenBound() throws Exception {
        // card none leaves the account without a bound card, so the transfer form asks for a card
        // number.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "card", "none"));
        String sent = "9.99";    // the wrong amount first, then the one asked for
        for (int i = 0; i < 2; i++) {
            shadowOf((ListView) verifyList().findViewById(R.id.listView)).performItemClick(1);
            Activity form = AppDriver.openNext();    // the second time too: the wrong amount failed the transfer
            assertTrue(String.valueOf(form), form instanceof TransferValidateActivity);
            ((EditText) form.findViewById(R.id.editText)).setText(PayDriver.CARD);
            form.findViewById(R.id.next).performClick();
            // A typed card is confirmed in a dialog before the tip screen opens.
            assertTrue(PayDriver.dialogSays("请确认银行卡信息"));
            AppDriver.tapInDialog("确认无误");
            Activity tip = AppDriver.openNext();
            // First pass: 9.99 is sent, and sent becomes the asked amount from the reply. Second
            // pass: that amount is sent, so verified is false after the first pass and true after
            // the second.
            sent = transfer(sent);
            assertTrue(PayDriver.shows(tip, sent + "元"));
            assertEquals(i == 1, verified());
        }
        GalronoFlowTest.recharge(main, "50");    // paying again: with the card, now bound
        AppDriver.openNext();
        Activity pay = AppDriver.openNext();
        assertTrue(String.valueOf(pay), pay instanceof BindedPayActivity);
        assertTrue(PayDriver.shows(pay, "工商银行（尾号0123）"));
    }

    @Test
    public void fastPayVerifiesACardOfABankThatOffersIt() throws Exception {
        Activity verify = verifyList();
        assertTrue(PayDriver.shows(verify, "用工商银行卡快捷支付完成认证"));
        // Guards against a row's field coming through as the text null.
        assertTrue(AppDriver.visibleTexts(verify).stream().noneMatch(t -> t.contains("null")));
        // Row 2 is fast pay.
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(2);
        Activity result = AppDriver.openNext();
        assertTrue(String.valueOf(result), result instanceof FastPayResultActivity);
        assertTrue(PayDriver.shows(result, "认证成功"));
        assertTrue(verified());

        // Resets verified and sets a different card, one that fast pay does not take.
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "verified", "0", "card", "6225881234567890"));
        verify = verifyList();
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(2);
        assertTrue(PayDriver.dialogSays("该银行卡暂不支持快捷认证"));
        assertTrue(!verified());
        AppDriver.tapInDialog("我知道了");    // the banks fast pay takes
        // The page lists the banks that fast pay supports. One expected name must be on it and the
        // other must not.
        String banks = page(AppDriver.openNext());
        assertTrue(banks, banks.contains("工商银行") && !banks.contains("招商银行"));
    }

    @Test
    public void aSmallAmountTheBankReturnedAsksForAPhotoWhichIsThenUnderReview() throws Exception {
        Activity verify = verifyList();
        // Row 0 is the small-amount route. Its form's next button starts the remit, and a result
        // screen follows.
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(0);
        AppDriver.openNext().findViewById(R.id.next).performClick();
        assertTrue(AppDriver.openNext() instanceof VerifyResultActivity);
        // payremit makes the server act as if the bank returned the small amount, after which row
        // 0 asks for a photo.
        PayDriver.call("payremit", Map.of("phone", PayDriver.PHONE));

        verify = verifyList();
        assertTrue(PayDriver.shows(verify, "请上传手持银行卡照片"));
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(0);
        Activity upload = AppDriver.openNext();
        assertTrue(String.valueOf(upload), upload instanceof UploadPhotoActivity);
        PayDriver.tap(upload, "选择照片");
        // The app's photo-pick intent, used only to route the result back to it.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The supplier returns a fresh stream of the 40x30 JPEG on each call, so the app can open
        // the URI more than once.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        PayDriver.tap(upload, "上传");
        Activity posted = AppDriver.openNext();
        assertTrue(String.valueOf(posted), posted instanceof PostSuccessActivity);
        assertTrue(PayDriver.shows(posted, "照片已提交"));

        verify = verifyList();
        assertTrue(PayDriver.shows(verify, "照片审核中"));
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(0);
        // With the photo under review, row 0 goes straight to the submitted screen.
        assertTrue(AppDriver.openNext() instanceof PostSuccessActivity);
    }

    @Test
    public void aSmallAmountGoesOnlyToADebitCardTheUserTypes() throws Exception {
        PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE, "card", "none"));
        Activity verify = verifyList();
        verify.findViewById(R.id.guide).performClick();
        assertTrue(page(AppDriver.openNext()).contains("选择认证方式"));
        shadowOf((ListView) verify.findViewById(R.id.listView)).performItemClick(0);
        Activity card = AppDriver.openNext();
        // tapLink calls the first ClickableSpan in the view's text directly, as a tap would.
        tapLink(card, R.id.agreement);
        Activity agreement = AppDriver.openNext();
        assertTrue(String.valueOf(agreement), agreement instanceof ScanHtmlPageActivity);
        assertTrue(page(agreement).contains("快捷支付服务协议"));
        tapLink(card, R.id.bank_list);
        Activity banks = AppDriver.openNext();
        assertTrue(String.valueOf(banks), banks instanceof BankListActivity);
        assertTrue(page(banks).contains("仅支持借记卡"));

        EditText number = card.findViewById(R.id.editText);
        // A nine-digit number fails the app's own check with a toast, before any confirm dialog.
        number.setText("622848123");
        card.findViewById(R.id.next).performClick();
        assertEquals("请输入正确的银行卡号", AppDriver.lastToast());
        // Each pair is a typed card and the text its result screen must show. The first card is
        // refused by the service and the second is taken for processing.
        for (String[] typed : new String[][]{{"4380881234567890", "银行卡认证失败"}, {"6228481234567890", "认证处理中"}}) {
            number.setText(typed[0]);    // a credit card the service refuses, then a debit card
            card.findViewById(R.id.next).performClick();
            assertTrue(PayDriver.dialogSays("请确认银行卡信息"));
            AppDriver.tapInDialog("确认无误");
            assertTrue(PayDriver.shows(AppDriver.openNext(), typed[1]));
        }
        // The account's remit_card is the second card typed, not the refused one.
        assertEquals("6228481234567890", PayDriver.call("payaccount", Map.of("phone", PayDriver.PHONE))
                .get("remit_card").getAsString());
    }

    /** The page the screen's web view shows. */
    private static String page(Activity screen) {
        // Finds the first WebView in the screen's tree and reads the HTML from its StandinWebView
        // shadow.
        return ((StandinWebView) Shadow.extract(AppDriver.findView(screen.getWindow().getDecorView(), WebView.class))).html;
    }

    /** Taps the link in the text of the view. */
    private static void tapLink(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }
}
