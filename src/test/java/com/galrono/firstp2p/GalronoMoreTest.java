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
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.activity.WebViewActivity;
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
        new GalronoFlowTest().setUp();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity more = openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        tap(more, R.id.more_feedback);
        FeedbackActivity feedback = (FeedbackActivity) AppDriver.openNext();
        tap(feedback, R.id.feedback_button);
        assertEquals(feedback.getString(R.string.feedback_prompt), AppDriver.lastToast());
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("希望增加更多短期项目");
        tap(feedback, R.id.feedback_button);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("提交成功，感谢您的反馈！")));
        assertTrue(StandinServer.call("requests", Map.of()).contains("/user/feedback"));
    }

    @Test
    public void aboutChecksForANewVersionAndOpensTheAgreement() throws Exception {
        TabMainActivity main = logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD);
        Activity more = openFromMine(main, "更多");
        tap(more, R.id.more_about);
        AboutActivity about = (AboutActivity) AppDriver.openNext();
        tap(about, R.id.about_getnewversion);
        assertTrue(AppDriver.waitFor(() -> "已是最新版本".equals(AppDriver.lastToast())));
        StandinServer.call("version", Map.of("version", "1.1", "tip", "修复已知问题"));
        tap(about, R.id.about_getnewversion);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修复已知问题")));
        AppDriver.tapInDialog("以后再说");

        tap(about, R.id.about_agreement);
        WebViewActivity page = (WebViewActivity) AppDriver.openNext();
        WebView web = AppDriver.findView(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("m.galrono.example/help/user_agreement"));
    }
}
