/*
 * Uses vouchers from their web pages, which are rendered through the StandinWebView shadow so the
 * test can read a page's html, tap its links and submit its forms. couponPage opens the wealth
 * tab's voucher list, logging in along the way, and then opens the entry given by id. page waits
 * until that page has loaded. use taps the coupon's link and checks that the purchase screen shows
 * the 5000 coupon quota and the balance. The tests then buy through that screen and check the
 * balance, the current holding, the coupon's state on its page and the raised rate.
 */
package com.ixtefen.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.StandinWebView;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** Vouchers used from their pages in the web screen: a money coupon (提额券) in a current-product purchase, a rate coupon (加息券). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class VoucherTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        main = AppDriver.startApp();
    }

    /** The wealth tab's voucher entry, logged in, opens the voucher page in the web screen. */
    private Activity couponPage(int id) throws Exception {
        main.findViewById(R.id.tab_2).performClick();
        // The voucher entry is only found once the wealth tab has laid out, and its first tap
        // leads to login.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.layout_my_jiaxi_coupon) != null));
        main.findViewById(R.id.layout_my_jiaxi_coupon).performClick();
        InvestFlowTest.logIn(AppDriver.openNext());
        View entry = main.findViewById(id);
        // After login the entry for the given id may not be shown at once, so the test waits
        // before tapping it.
        assertTrue(AppDriver.waitFor(entry::isShown));
        entry.performClick();
        return AppDriver.openNext();
    }

    private static StandinWebView page(Activity screen) throws Exception {
        assertTrue(String.valueOf(screen), screen instanceof WebViewActivity);
        // Shadow.extract gives the StandinWebView behind the screen's WebView, and the validity
        // text in its html marks the voucher page as loaded.
        StandinWebView web = Shadow.extract(screen.findViewById(R.id.webview));
        assertTrue(AppDriver.waitFor(() -> web.html.contains("有效期至")));
        return web;
    }

    /** Taps the coupon's link on its page: the purchase screen opens with the coupon's quota. */
    private static Activity use(StandinWebView web) throws Exception {
        web.tapLink("立即使用");
        Activity buy = AppDriver.openNext();
        assertTrue(String.valueOf(buy), buy instanceof PurchaseFinanceActivity);
        InvestFlowTest.sees(buy, "提额券额度");
        InvestFlowTest.sees(buy, "5,000.00元");
        InvestFlowTest.sees(buy, "1,012.35元"); // the balance, once loaded
        return buy;
    }

    private static void buy(Activity buy, String amount) {
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText(amount);
        buy.findViewById(R.id.Btn_buy).performClick();
    }

    @Test
    public void aMoneyCouponPickedOnItsPageIsUsedInThePurchase() throws Exception {
        Activity buy = use(page(couponPage(R.id.layout_my_tie_coupon)));
        // 500 taken from the 1012.35 balance leaves 512.35, and the current holding grows from
        // 2000.00 to 2500.00.
        buy(buy, "500");
        Activity result = AppDriver.openNext();
        InvestFlowTest.sees(result, "预定金额500.00元");
        assertEquals("512.35", InvestFlowTest.state("balance"));
        assertEquals("2500.00", InvestFlowTest.state("huoqi"));

        // the result's button goes back to the coupon page, where the coupon is used
        result.findViewById(R.id.Btn_action).performClick();
        StandinWebView again = page(AppDriver.openNext());
        // Reloaded, the page marks the 5000.00 coupon as used and no longer offers its use link.
        assertTrue(again.html, again.html.contains("5000.00元 有效期至") && again.html.contains("已使用"));
        assertFalse(again.html.contains("立即使用"));
    }

    @Test
    public void aPurchaseAboveTheCouponOrWithAUsedCouponIsRefused() throws Exception {
        StandinWebView web = page(couponPage(R.id.layout_my_tie_coupon));
        Activity first = use(web);
        buy(first, "6000");
        // 6000 is over the 5000 coupon quota, so the screen's cap toast names 5000.0.
        assertTrue(AppDriver.waitFor(() -> "您当前最多可购买5000.0元".equals(AppDriver.lastToast())));

        // the page, not reloaded, still offers the coupon: a second purchase screen from it
        Activity second = use(web);
        // The first screen buys 300 and uses the coupon. The second screen, opened before that,
        // then tries 200 and is refused because the coupon is used, and it stays open. Only the
        // 300 leaves the balance: 1012.35 − 300 = 712.35.
        buy(first, "300");
        InvestFlowTest.sees(AppDriver.openNext(), "预定金额300.00元");
        buy(second, "200");
        assertTrue(AppDriver.lastToast(), AppDriver.waitFor(() -> "提额券已使用或已过期".equals(AppDriver.lastToast())));
        assertFalse(second.isFinishing());
        assertEquals("712.35", InvestFlowTest.state("balance"));
    }

    @Test
    public void aRateCouponUsedOnItsPageRaisesTheCurrentRate() throws Exception {
        Activity screen = couponPage(R.id.layout_my_jiaxi_coupon);
        StandinWebView web = page(screen);
        // Submitting the page's use form applies the rate coupon; after the success message is
        // confirmed, the screen shows +0.50% for 30 days and the rate raised to 4.70%.
        web.submit("立即使用");
        assertTrue(web.html, AppDriver.waitFor(() -> web.html.contains("加息券使用成功")));
        web.tapLink("确定");
        InvestFlowTest.sees(screen, "活期利率+0.50%，持续30天");
        InvestFlowTest.sees(screen, "加息至4.70%");

        // the current product's purchase counts the raised rate in the income it expects
        screen.finish();
        // After the web screen is finished, main is resumed by hand. The wait that follows shows
        // the home page reloaded and stored the 0.50 coupon rate in preferences.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        main.findViewById(R.id.tab_0).performClick();
        assertTrue(AppDriver.waitFor(() -> "0.50".equals(com.ixtefen.util.PreferenceUtil.get(main,
                com.ixtefen.util.PreferenceUtil.COUPON_RATE, "")))); // the home page reloaded
        main.findViewById(R.id.Btn_buy).performClick();
        Activity buy = AppDriver.openNext();
        InvestFlowTest.sees(buy, "1,012.35元");
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("3600");
        // Typing 3600 updates the expected income, which is asserted as 0.4700 with the raised
        // rate in effect.
        assertEquals("0.4700", ((android.widget.TextView) buy.findViewById(R.id.TextV_income)).getText().toString());
    }
}
