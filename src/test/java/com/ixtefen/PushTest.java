/*
 * These tests cover push handling. Each test builds a UMessage with message(), hands it to
 * PushAgent.deliver and then reads the notifications held by the shadow NotificationManager and
 * the activities AppDriver.openNext returns. The first test checks three things: the
 * notification's title and text views, that firing its content intent opens WebViewActivity, and
 * that a "custom" display type raises the UTrack click count by one without posting a
 * notification. tapPushFor sends a go_custom message whose JSON body names a screen and fires its
 * notification. The last two tests log in before calling it, then check which screen opens.
 */
package com.ixtefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.activity.InviteActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Push messages through the push stand-in: the app's notification, its tap, and custom messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class PushTest {

    /**
     * Runs before each test, so every test starts with the server up.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    /**
     * The title and text are fixed so the first test can compare them with the notification's
     * views; id and display type vary per call.
     */
    private static UMessage message(String id, String displayType) {
        UMessage msg = new UMessage();
        msg.msg_id = id;
        msg.display_type = displayType;
        msg.builder_id = 1;
        msg.title = "春节回款提醒";
        msg.text = "点击查看回款安排";
        msg.after_open = "go_app";
        msg.extra = new HashMap<String, String>();
        msg.extra.put("h5Url", "https://bxh5.walletapp.example/about/notice");
        return msg;
    }

    @Test
    public void pushedMessageIsNotifiedItsTapOpensItsPageAndACustomOneIsTracked() throws Exception {
        AppDriver.startApp();
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).deliver(app, message("m1", "notification"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Applying the RemoteViews to the app context inflates real views, so their TextViews can
        // be read.
        View shown = notification.contentView.apply(app, null);
        assertEquals("春节回款提醒", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("点击查看回款安排", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());

        // Sending the PendingIntent stands for the user's tap; the activity it starts is what
        // openNext returns next.
        notification.contentIntent.send();
        Activity page = AppDriver.openNext();
        assertTrue(page instanceof WebViewActivity);
        assertTrue(AppDriver.shows(page, "平台公告"));

        // The count is read before the custom delivery, so the check is on the difference and not
        // on an absolute value.
        int clicks = UTrack.getInstance(app).getClickCount();
        PushAgent.getInstance(app).deliver(app, message("m2", "custom"));
        AppDriver.runFor(100);
        assertEquals(clicks + 1, UTrack.getInstance(app).getClickCount());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /** A push that opens the given screen of the app arrives, and the user taps its notification. */
    private static void tapPushFor(String id, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UMessage msg = message(id, "notification");
        // The content is spliced into the JSON unescaped, so it must contain no quote or
        // backslash.
        msg.after_open = "go_custom";
        msg.custom = "{\"action\":\"goActivity\",\"content\":\"" + content + "\"}";
        PushAgent.getInstance(app).deliver(app, msg);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is used because each caller has delivered only this one message.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
    }

    @Test
    public void tapOnAPushWithAnAppTargetOpensThatScreen() throws Exception {
        AppDriver.logIn(AppDriver.startApp());
        tapPushFor("m3", "invitation");

        // The tap first brings MainActivity, which then starts InviteActivity, so the two openNext
        // calls must come in this order.
        assertTrue(AppDriver.openNext() instanceof MainActivity);
        Activity invite = AppDriver.openNext();
        assertTrue(String.valueOf(invite), invite instanceof InviteActivity);
    }

    @Test
    public void tapOnAPushForAFinancePageOpensTheLiCaiTab() throws Exception {
        AppDriver.logIn(AppDriver.startApp());
        tapPushFor("m4", "finance_dingqi");

        MainActivity main = (MainActivity) AppDriver.openNext();
        assertTrue(AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("1") != null
                && main.getSupportFragmentManager().findFragmentByTag("1").isVisible()));
    }
}
