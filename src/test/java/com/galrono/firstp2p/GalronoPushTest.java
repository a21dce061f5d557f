/*
 * Checks pushes that arrive while the app is in the background: a product push must become a
 * notification whose content intent restarts the app on that product. Each test finishes the main
 * screen and empties the process list, sends the broadcast through GalronoMoreTest.push, reads
 * notifications from the NotificationManager shadow and fires one PendingIntent. opensProduct then
 * expects the splash screen, the main tab and a started detail intent carrying the product ID.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.activity.InvestDetailWebviewActivity;
import com.galrono.firstp2p.activity.SplashActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.server.StandinServer;

/** A push message of the other version (on the baidu push stand-in) while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoPushTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    @Test
    public void aPushBehindIsANotificationThatStartsTheAppOnTheProduct() throws Exception {
        // The product ID comes from the server's store, so it matches what the app lists.
        String productId = StandinServer.store().dingqiProducts().get(0).id;
        Activity main = startApp();
        // Finishing main and emptying the process list below together put the app in the
        // background for the push.
        main.finish();
        // the app has gone to the background
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        // notif_title becomes the notification's title, checked below; the message becomes its
        // content text, which the second test relies on.
        GalronoMoreTest.push("稳盈30天 7.20% 开售",
                "{\"type\":\"product\",\"id\":\"" + productId + "\",\"status\":1,\"notif_title\":\"新项目上线\"}");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("新项目上线", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        // Sending the content intent does what a tap on the notification does; opensProduct
        // follows the screens it starts.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        opensProduct(productId);
    }

    @Test
    public void anEarlierNotificationStillOpensItsOwnProduct() throws Exception {
        // Two different products let the test tell whether each notification keeps its own ID.
        String first = StandinServer.store().dingqiProducts().get(0).id;
        String second = StandinServer.store().dingqiProducts().get(1).id;
        Activity main = startApp();
        main.finish();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        GalronoMoreTest.push("第一个项目开售", "{\"type\":\"product\",\"id\":\"" + first + "\",\"status\":1}");
        // Pushing the second product right after the first is the case where a shared
        // PendingIntent would send the first notification to the second product.
        GalronoMoreTest.push("第二个项目开售", "{\"type\":\"product\",\"id\":\"" + second + "\",\"status\":1}");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notifications must still be posted, one per push.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            // The notification is chosen by its content text, the first push's message, not by its
            // place in the list.
            if ("第一个项目开售".equals(String.valueOf(shadowOf(n).getContentText()))) {
                n.contentIntent.send();
            }
        }
        opensProduct(first);
    }

    /** The tapped notification starts the app, which opens the pushed product's page. */
    private static void opensProduct(String productId) throws Exception {
        // The PendingIntent's activity start is handled on the main looper, so 100 ms runs first.
        AppDriver.runFor(100);
        // Splash comes first and then starts the main tab; each openNext builds the screen, so its
        // startup code runs.
        assertTrue(AppDriver.openNext() instanceof SplashActivity);
        assertTrue(AppDriver.openNext() instanceof TabMainActivity);
        // The detail page is only recorded as started, not built, so its intent is peeked; if none
        // comes, detail is null and the next line throws.
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvestDetailWebviewActivity.class.getName(), detail.getComponent().getClassName());
        // The product ID travels in the intent's position extra.
        assertEquals(productId, detail.getStringExtra("position"));
    }
}
