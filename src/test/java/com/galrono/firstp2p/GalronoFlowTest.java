package com.galrono.firstp2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.GuideActivity;
import com.galrono.firstp2p.activity.SplashActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The other version's start and TabMainActivity's tabs, under MobileApplication on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoFlowTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    static boolean shows(Activity activity, String text) throws InterruptedException {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** A start after the first: the splash page, its skip tapped, then the main screen. */
    static TabMainActivity startApp() throws Exception {
        AppPreferences.getInstance(MobileApplication.instance).setSavedVersionCode(
                AppPreferences.getInstance(MobileApplication.instance).getCurrentVersionCode());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_jump_over).performClick();
        return (TabMainActivity) AppDriver.openNext();
    }

    @Test
    public void firstStartGoesThroughTheGuideToTheProductList() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = (GuideActivity) AppDriver.openNext();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(android.view.View.GONE, guide.guideButton.getVisibility());
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
        }
        guide.guideButton.performClick();
        Activity main = AppDriver.openNext();
        assertTrue(main instanceof TabMainActivity);
        assertTrue(shows(main, "稳盈30天"));
        assertTrue(shows(main, "可投 150000.00元"));

        // the next start waits on the splash page (or its skip) and goes straight to the main screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppDriver.runFor(5000);
        assertTrue(AppDriver.openNext() instanceof TabMainActivity);
    }
}
