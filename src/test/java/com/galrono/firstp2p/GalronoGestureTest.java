/*
 * Checks the gesture lock once the demo user has set the pattern 0-1-2-5 after logging in. One
 * test turns the lock off in its settings, which asks for the login password first, then turns it
 * on with a new pattern. The other locks the app by a pause and resume and draws wrong patterns
 * until the fifth ends the lock and the login. Both rely on GalronoFlowTest for setup, starting,
 * tapping and drawing, and on returnResult to hand the password check's result back.
 */
package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoAccountTest.returnResult;
import static com.galrono.firstp2p.GalronoFlowTest.draw;
import static com.galrono.firstp2p.GalronoFlowTest.openFromMine;
import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.startApp;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.GesturePWActivity;
import com.galrono.firstp2p.activity.GesturePWSettingActivity;
import com.galrono.firstp2p.activity.LoginActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.common.GestureManager;
import com.ixtefen.AppDriver;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.server.Store;

/** The other version's gesture lock: turned off in its settings, and what too many wrong patterns do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoGestureTest {

    @Before
    public void setUp() throws Exception {
        // Same fresh-install setup as GalronoFlowTest.
        new GalronoFlowTest().setUp();
    }

    /** Logs the demo user in and sets the pattern 0-1-2-5 on the page that follows. */
    static TabMainActivity logInWithGesture() throws Exception {
        TabMainActivity main = startApp();
        tap(main, R.id.tab_2);
        LoginActivity login = (LoginActivity) AppDriver.openNext();
        ((EditText) login.findViewById(R.id.username)).setText(Store.DEMO_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(Store.DEMO_PASSWORD);
        tap(login, R.id.login_button);
        GesturePWActivity set = (GesturePWActivity) AppDriver.openNext();
        // Drawn twice, the pattern is set and the main screen follows.
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        return (TabMainActivity) AppDriver.openNext();
    }

    @Test
    public void theLockIsTurnedOffAfterTheLoginPasswordIsCheckedAndOnAgain() throws Exception {
        Activity more = openFromMine(logInWithGesture(), "更多");
        tap(more, R.id.more_gesture_password);
        GesturePWSettingActivity settings = (GesturePWSettingActivity) AppDriver.openNext();
        assertTrue(shows(settings, "手势密码设置"));
        // Tapping the switch while the lock is on first asks for the login password on a login
        // page.
        tap(settings, R.id.slide_parent);
        LoginActivity check = (LoginActivity) AppDriver.openNext();
        ((EditText) check.findViewById(R.id.password)).setText("wrong-pass");
        tap(check, R.id.login_button);
        assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("密码错误")));
        assertFalse(check.isFinishing());
        ((EditText) check.findViewById(R.id.password)).setText(Store.DEMO_PASSWORD);
        tap(check, R.id.login_button);
        assertTrue(AppDriver.waitFor(check::isFinishing));
        // The check page's result, handed back by hand, is what turns the lock off on the settings
        // page.
        returnResult(check, settings);
        assertEquals("手势密码已关闭", AppDriver.lastToast());
        assertFalse(GestureManager.isGestureEnabled(settings));
        // The page refreshes its texts only on resume, so it is resumed by hand after the result.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings); // back on the settings page
        assertTrue(shows(settings, "开启手势密码，保护账户安全"));
        // With the lock off, the change-pattern entry is gone.
        assertFalse(AppDriver.visibleTexts(settings).contains("修改手势密码"));

        // and on again: a new pattern, drawn twice
        tap(settings, R.id.slide_parent);
        GesturePWActivity set = (GesturePWActivity) AppDriver.openNext();
        // Turning the lock on asks for a pattern at once, with no password check.
        draw(set, 3, 4, 5, 8);
        draw(set, 3, 4, 5, 8);
        // Drawn twice, the pattern is taken and the page closes by itself.
        assertTrue(set.isFinishing());
        assertTrue(GestureManager.isGestureEnabled(settings));
        AppDriver.runFor(100);
        // No further screen is started, so the user is left on the settings page.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // back on the settings page
    }

    @Test
    public void fiveWrongPatternsEndTheLockAndTheLogin() throws Exception {
        TabMainActivity main = logInWithGesture();
        // the user leaves the app and comes back: the lock asks for the pattern
        ActivityController<TabMainActivity> back = Robolectric.buildActivity(TabMainActivity.class).setup();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        back.pause();
        AppDriver.runFor(600);
        back.resume();
        GesturePWActivity lock = (GesturePWActivity) AppDriver.openNext();
        // Four wrong patterns, each followed by the count of tries left, 4 down to 1.
        for (int left = 4; left > 0; left--) {
            draw(lock, 0, 1, 2, 4);
            assertTrue(shows(lock, "还可以再输入" + left + "次"));
            // Waits 1.1 s after each message before the next pattern is drawn.
            AppDriver.runFor(1100);
        }
        // After four wrong tries the user is still logged in.
        assertTrue(MobileApplication.instance.isLoggedIn());
        // The fifth wrong pattern logs the user out, turns the lock off and offers a new login in
        // a dialog.
        draw(lock, 0, 1, 2, 4);
        AppDriver.runFor(100);
        assertTrue(AppDriver.dialogTexts().contains("手势密码错误次数过多，请重新登录"));
        assertFalse(MobileApplication.instance.isLoggedIn());
        assertFalse(GestureManager.isGestureEnabled(lock));
        AppDriver.tapInDialog("重新登录");
        assertTrue(AppDriver.openNext() instanceof LoginActivity);
    }
}
