/*
 * Drives the More screen reached from the Mine tab, and pushes received while the app is in front,
 * through Robolectric with AppDriver. Each test starts the app, taps views, and builds each
 * started screen with AppDriver.openNext. It then asserts on toasts, dialog texts, WebView URLs or
 * the request log that StandinServer.call("requests") returns. push sends the broadcast the app's
 * receivers read and is also used by GalronoPushTest.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.AboutActivity;
import com.galrono.firstp2p.activity.FeedbackActivity;
import com.galrono.firstp2p.activity.InvestDetailWebviewActivity;
import com.galrono.firstp2p.activity.PushDialogActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.activity.WebViewActivity;
import com.galrono.firstp2p.vo.InvestListItem;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** The other version's More screen: feedback, about (version check, agreement page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoMoreTest {

    @Before
    public void setUp() throws Exception {
        // A fresh GalronoFlowTest instance is made only to run its setUp, so these tests get the
        // same preparation as that class.
        new GalronoFlowTest().setUp();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        // Starts the app, logs the demo account in, and opens the Mine tab entry 更多; the returned
        // activity is the More screen.
        Activity more = openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        tap(more, R.id.more_feedback);
        FeedbackActivity feedback = (FeedbackActivity) AppDriver.openNext();
        // Submitting while the text field is still empty must only toast the prompt; the exact
        // string resource is compared.
        tap(feedback, R.id.feedback_button);
        assertEquals(feedback.getString(R.string.feedback_prompt), AppDriver.lastToast());
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("希望增加更多短期项目");
        tap(feedback, R.id.feedback_button);
        // waitFor idles the main looper in 100 ms steps for up to 10 s, so the server's answer can
        // arrive before the success dialog is looked for.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("提交成功，感谢您的反馈！")));
        // The request log is read back from StandinServer to show that the feedback reached
        // /user/feedback, not only that a dialog appeared.
        assertTrue(StandinServer.call("requests", Map.of()).contains("/user/feedback"));
    }

    @Test
    public void aboutChecksForANewVersionAndOpensTheAgreement() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        Activity more = openFromMine(main, "更多");
        tap(more, R.id.more_about);
        AboutActivity about = (AboutActivity) AppDriver.openNext();
        // No version has been set on the server yet, so this check must end in the toast saying
        // the app is the latest.
        tap(about, R.id.about_getnewversion);
        assertTrue(AppDriver.waitFor(() -> "已是最新版本".equals(AppDriver.lastToast())));
        // Setting version 1.1 with a tip on the server makes the second check find an update; the
        // dialog is recognised by that tip text.
        StandinServer.call("version", Map.of("version", "1.1", "tip", "修复已知问题"));
        tap(about, R.id.about_getnewversion);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修复已知问题")));
        // The update dialog is dismissed with its later button before the agreement is opened from
        // the About screen.
        AppDriver.tapInDialog("以后再说");

        tap(about, R.id.about_agreement);
        WebViewActivity page = (WebViewActivity) AppDriver.openNext();
        // findView returns the first WebView in a depth-first walk of the page's views, and its
        // shadow gives the last loaded URL.
        WebView web = AppDriver.findView(page.getWindow().getDecorView(), WebView.class);
        // The loaded URL is also the assertion message, so a failure shows what was loaded
        // instead.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("m.galrono.example/help/user_agreement"));
    }

    /** The push service delivers a pass-through message, as the baidu push stand-in's receivers take it. */
    static void push(String message, String custom) {
        // The action, the package and the method, message and custom_content extras are what the
        // app's receivers read; setPackage limits delivery to this app.
        android.content.Intent intent = new android.content.Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(MobileApplication.instance.getPackageName());
        intent.putExtra("method", "method_message");
        intent.putExtra("message", message);
        intent.putExtra("custom_content", custom);
        MobileApplication.instance.sendBroadcast(intent);
        // Broadcasts are handled on the main looper, so 100 ms of it runs before callers look for
        // the started screen or a posted notification.
        AppDriver.runFor(100);
    }

    @Test
    public void aPushAboutAProductShowsItsDialogAndThenTheProduct() throws Exception {
        TabMainActivity main = startApp();
        // the app is in front, its main screen on top
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        // The running-task list is set with main on top, so the app sees itself in front; the
        // background case in GalronoPushTest expects a notification instead.
        top.topActivity = main.getComponentName();
        shadowOf((android.app.ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.List.of(top));
        // a product that is sold out: its detail page checks it once and hides the invest button
        android.widget.ListView list = AppDriver.findView(main.getWindow().getDecorView(), android.widget.ListView.class);
        // The product list is filled from a server answer, so the search waits until it has rows.
        assertTrue(AppDriver.waitFor(() -> list.getCount() > 0));
        String id = null;
        for (int i = 0; i < list.getCount(); i++) {
            InvestListItem item = (InvestListItem) list.getAdapter().getItem(i);
            // Keeps the ID of the row titled 安享365天; if no row has that title, id stays null and
            // the pushed JSON carries the text null.
            id = item.getTitle().equals("安享365天") ? item.getProductID() : id;
        }
        push("安享365天已满标", "{\"type\":\"product\",\"id\":\"" + id + "\",\"status\":2,\"title\":\"满标通知\"}");
        Activity dialog = AppDriver.openNext();
        // The dialog's own string is the assertion message, so a wrong screen is named on failure.
        assertTrue(String.valueOf(dialog), dialog instanceof PushDialogActivity);
        assertTrue(GalronoFlowTest.shows(dialog, "安享365天已满标") && GalronoFlowTest.shows(dialog, "满标通知"));
        // Tapping the confirm text starts two screens in order, the main tab and then the
        // product's detail page, hence two openNext calls.
        tap(dialog, R.id.iknow_text);
        Activity tab = AppDriver.openNext();
        assertTrue(tab instanceof TabMainActivity);
        Activity detail = AppDriver.openNext();
        assertTrue(String.valueOf(detail), detail instanceof InvestDetailWebviewActivity);
        WebView web = AppDriver.findView(detail.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("deals/detail?id=" + id));
        // The invest button turns GONE only after the detail page's check with the server, so its
        // visibility is awaited.
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.invest_detail_button).getVisibility() == android.view.View.GONE));
        detail.finish();

        // a push without custom content is dropped
        push("系统维护通知", "");
        // openNext waits its full 10 s and returns null when nothing is started; that null is how
        // the dropped push is seen.
        assertTrue(AppDriver.openNext() == null);
    }
}
