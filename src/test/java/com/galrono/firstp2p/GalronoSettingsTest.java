package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static com.galrono.firstp2p.GalronoFlowTest.logIn;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.MoreActivity;
import com.galrono.firstp2p.activity.TesterActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Store;

/** The other version's settings page (Mine tab → 更多): the account, logout, the test page behind About. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoSettingsTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    @Test
    public void settingsShowTheAccountAndLogOut() throws Exception {
        MoreActivity more = (MoreActivity) openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        assertTrue(shows(more, Store.DEMO_PHONE));
        assertTrue(shows(more, "王小明"));
        tap(more, R.id.more_account);
        AppDriver.runFor(100);
        assertTrue(AppDriver.dialogTexts().contains("确定要退出当前账号吗？"));
        AppDriver.tapInDialog("确定");
        assertTrue(shows(more, "登录"));
        assertFalse(MobileApplication.instance.isLoggedIn());
        assertFalse(AppDriver.visibleTexts(more).contains("手势密码"));
    }

    @Test
    public void theTestPageOpensFromTheLogoAndSwitchesTheServer() throws Exception {
        Activity more = openFromMine(logIn(startApp(), Store.DEMO_PHONE, Store.DEMO_PASSWORD), "更多");
        tap(more, R.id.more_about);
        Activity about = AppDriver.openNext();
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
