package com.ixtefen;

import android.app.Activity;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.activity.LaunchActivity;
import com.ixtefen.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): the stand-in server, then LaunchActivity as the launcher opens it,
 * through the first-start pages to MainActivity; saves target/start-screen.png and prints the
 * screen's visible texts. Not a test: run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        while (!(screen instanceof MainActivity)) {
            System.out.println("[start] " + screen.getClass().getSimpleName() + ": " + AppDriver.visibleTexts(screen));
            if (screen.findViewById(R.id.btn_action) != null) {
                screen.findViewById(R.id.btn_action).performClick();
            }
            Activity next = AppDriver.openNext();
            if (next == null) {
                throw new IllegalStateException(screen.getClass().getSimpleName() + " started no screen");
            }
            screen = next;
        }
        final Activity main = screen;
        AppDriver.waitFor(() -> main.findViewById(R.id.TextV_rate) != null
                && ((android.widget.TextView) main.findViewById(R.id.TextV_rate)).length() > 0);
        // lets the pictures (banner, ad) arrive from the server
        AppDriver.waitFor(() -> false, 2000);
        AppDriver.runFor(600);
        File png = new File("target/start-screen.png");
        AppDriver.screenshot(main, png);
        System.out.println("[start] " + main.getClass().getSimpleName() + ": " + AppDriver.visibleTexts(main));
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }
}
