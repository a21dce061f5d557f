package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static com.galrono.firstp2p.GalronoMineTest.openFromMine;
import static com.galrono.firstp2p.GalronoMineTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.AboutActivity;
import com.galrono.firstp2p.activity.FeedbackActivity;
import com.galrono.firstp2p.activity.MoreActivity;
import com.galrono.firstp2p.activity.TesterActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;
import standin.server.Store;

/** The other version's settings page (Mine tab → 更多) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoMoreTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    @Test
    public void settingsShowTheAccountAndLogOut() throws Exception {
        MoreActivity more = (MoreActivity) openFromMine("更多");
        assertTrue(shows(more, Store.DEMO_PHONE));
        assertTrue(shows(more, "王小明"));
        tapText(more, "账户");
        AppDriver.runFor(100);
        assertTrue(AppDriver.dialogTexts().contains("确定要退出当前账号吗？"));
        AppDriver.tapInDialog("确定");
        assertTrue(shows(more, "登录"));
        assertFalse(MobileApplication.instance.isLoggedIn());
        assertFalse(AppDriver.visibleTexts(more).contains("手势密码"));
    }

    @Test
    public void aboutFindsANewerVersion() throws Exception {
        Activity about = openFromMine("更多");
        tapText(about, "关于我们");
        about = AppDriver.openNext();
        assertTrue(about instanceof AboutActivity);
        tapText(about, "检查新版本");
        assertTrue(AppDriver.waitFor(() -> "已是最新版本".equals(AppDriver.lastToast())));
        StandinServer.call("version", Map.of("version", "1.1", "tip", "修复了一些问题"));
        tapText(about, "检查新版本");
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修复了一些问题")));
        assertTrue(AppDriver.dialogTexts().contains("发现新版本 1.1"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity more = openFromMine("更多");
        tapText(more, "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) AppDriver.openNext();
        tap(feedback, R.id.feedback_button);
        assertEquals("请输入您的意见或建议", AppDriver.lastToast());
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("希望增加更多产品");
        tap(feedback, R.id.feedback_button);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("提交成功，感谢您的反馈！")));
    }

    @Test
    public void theTestPageOpensFromTheLogoAndSwitchesTheServer() throws Exception {
        Activity about = openFromMine("更多");
        tapText(about, "关于我们");
        about = AppDriver.openNext();
        for (int i = 0; i < 5; i++) {
            tap(about, R.id.about_img_logo);
        }
        TesterActivity tester = (TesterActivity) AppDriver.openNext();
        ListView list = (ListView) tester.findViewById(R.id.tester_lv);
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(ApiConfig.TEST_URL, ApiConfig.getBaseUrl());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(ApiConfig.RELEASE_URL, ApiConfig.getBaseUrl());
    }
}
