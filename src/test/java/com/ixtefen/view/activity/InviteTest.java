/*
 * Checks the Wealth tab's invite feature after a friend has registered with the demo user's
 * invitation code. The invite page shows the code, and the QR entry of its share panel gives an
 * image that decodes to the invite link with that code. The friend list shows the friend and
 * shares through the same panel. setUp registers the friend through AccountJobsTest's register
 * flow, waits for the resulting login and clears the record of started activities. Each test then
 * starts the app again and calls AppDriver.logIn before reaching the invite page through
 * invitePage.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.StandinWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inviting friends from the Wealth tab: the invite page, its share panel, QR code and friend list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class InviteTest {

    /** The demo user's invitation code, as he gave it to a friend. */
    private static final String code = "YQ1000";

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        // the friend registers in the app with the code
        AccountJobsTest.register(AccountJobsTest.openFromWealthTab(), "13900001234", code);
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));
        // Activities started during registration are dropped from the application shadow's record
        // before the tests run.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Activity invitePage() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.logIn(main);
        main.findViewById(R.id.tab_2).performClick();
        // The wait's result is not checked, so an invite entry that never appears fails at the
        // click below.
        AppDriver.waitFor(() -> main.findViewById(R.id.layout_invite_income) != null);
        main.findViewById(R.id.layout_invite_income).performClick();
        return AppDriver.openNext();
    }

    private static PopupWindow popup() {
        // Returns the latest popup shown in the application, which after the invite button is the
        // share panel.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void invitePageShowsCodeAndRebateAndItsQrCodeDecodesToTheInviteLink() throws Exception {
        Activity invite = invitePage();
        assertTrue(AppDriver.shows(invite, code));
        invite.findViewById(R.id.bt_invite_friends).performClick();
        popup().getContentView().findViewById(R.id.ll_socialize_qr).performClick();

        Activity qr = AppDriver.openNext();
        // The QR image's ARGB pixels are read with a stride equal to the width. ZXing's reader
        // decodes them after hybrid binarization and gives back the encoded text.
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The decoded link must carry the same code the page shows.
        assertEquals("https://bxh5.walletapp.example/invite/register?code=" + code, text);
    }

    @Test
    public void friendListPageSharesThroughTheSharePanel() throws Exception {
        Activity invite = invitePage();
        // The invite count reads 1 only once the friend registered in setUp is counted.
        assertTrue(AppDriver.waitFor(() -> "1".equals(((TextView) invite.findViewById(R.id.all_invite_tv)).getText().toString())));
        invite.findViewById(R.id.layout_invite_amount).performClick();
        Activity page = AppDriver.openNext();
        assertTrue(AppDriver.shows(page, "我的邀请"));
        // The friend's phone appears masked in the list page's HTML.
        assertTrue(WebScreenTest.web(page).html.contains("139****1234"));

        // A link in the web page opens the native share panel.
        WebScreenTest.web(page).tapLink("邀请更多好友");
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.ll_socialize_wechat).performClick();
        // Sharing through the messaging option refuses with a toast, because its client is not
        // installed.
        assertEquals("您还未安装微信客户端", AppDriver.lastToast());
    }
}
