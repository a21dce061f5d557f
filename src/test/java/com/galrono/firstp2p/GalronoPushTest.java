package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.InvestDetailWebviewActivity;
import com.galrono.firstp2p.activity.PushDialogActivity;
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
import standin.server.Store;

/** A push message of the other version (on the baidu push stand-in): a dialog in front, a notification behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoPushTest {

    private String productId;
    private String custom;

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
        for (Store.Product p : StandinServer.store().dingqiProducts()) {
            if (p.name.equals("稳盈30天")) {
                productId = p.id;
            }
        }
        custom = "{\"type\":\"product\",\"id\":\"" + productId + "\",\"status\":1,\"title\":\"新项目上线\",\"notif_title\":\"新项目上线\"}";
    }

    /** The product page the app starts for the pushed product (the investing part's screen). */
    private void assertOpensTheProduct() throws Exception {
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvestDetailWebviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(productId, detail.getStringExtra("position"));
    }

    @Test
    public void aPushInFrontShowsADialogThatOpensTheProduct() throws Exception {
        TabMainActivity main = startApp();
        // the device's list of the app's tasks has the main screen on top (Robolectric keeps none of its own)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PushManager.deliverMessage(main, "稳盈30天 7.20% 开售", custom);
        PushDialogActivity dialog = (PushDialogActivity) AppDriver.openNext();
        assertTrue(shows(dialog, "新项目上线"));
        assertTrue(shows(dialog, "稳盈30天 7.20% 开售"));
        dialog.findViewById(R.id.iknow_text).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(AppDriver.openNext() instanceof TabMainActivity);
        assertOpensTheProduct();
    }

    @Test
    public void aPushBehindIsANotificationThatStartsTheAppOnTheProduct() throws Exception {
        Activity main = startApp();
        main.finish();
        // the app has gone to the background
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        PushManager.deliverMessage(main, "稳盈30天 7.20% 开售", custom);
        AppDriver.runFor(100);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("新项目上线", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        AppDriver.runFor(100);
        assertTrue(AppDriver.openNext() instanceof SplashActivity);
        assertTrue(AppDriver.openNext() instanceof TabMainActivity);
        assertOpensTheProduct();
    }
}
