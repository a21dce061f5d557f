package com.galrono.firstp2p;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.SplashActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The other version's start (README): the stand-in server, then SplashActivity under
 * MobileApplication as its launcher opens it, through the guide pages (swiped to the last, its
 * button tapped) to TabMainActivity; saves target/galrono-start-screen.png and prints each screen's
 * visible texts. Not a test: run it with
 * mvn -B test -Dtest=GalronoStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GalronoStart {

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(screen instanceof TabMainActivity)) {
            System.out.println("[start] " + screen.getClass().getSimpleName() + ": " + AppDriver.visibleTexts(screen));
            ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpager);
            if (pages != null) {
                for (int i = 1; i < pages.getAdapter().getCount(); i++) {
                    pages.setCurrentItem(i);
                    AppDriver.runFor(500);
                }
                screen.findViewById(R.id.guide_onclick).performClick();
            }
            Activity next = AppDriver.openNext();
            if (next == null) {
                throw new IllegalStateException(screen.getClass().getSimpleName() + " started no screen");
            }
            screen = next;
        }
        final Activity main = screen;
        AppDriver.waitFor(() -> false, 2000);
        File png = new File("target/galrono-start-screen.png");
        AppDriver.screenshot(main, png);
        System.out.println("[start] " + main.getClass().getSimpleName() + ": " + AppDriver.visibleTexts(main));
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }
}
