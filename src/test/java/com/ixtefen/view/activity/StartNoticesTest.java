/*
 * Checks what the app puts up by itself at start and on the Wealth tab: version dialogs, the
 * pop-up ad and its show frequency, and the message-centre badge. Each test first sets the
 * server's state through StandinServer.call (popups, version, message), then starts MainActivity
 * with AppDriver.startApp, sometimes twice to act as two starts. debugMode or setAppReady is reset
 * between those starts so the second behaves like a new process. Pages are read through the
 * StandinWebView shadow, and the requests the app made are read back from the server's request
 * log.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.StandinWebView;
import com.ixtefen.view.customviews.CircleBadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;

/** What the app shows by itself at start and on the Wealth tab: the version check, the pop-up ad, red dots, the message centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class StartNoticesTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        IxteFenApplication.debugMode = false; // a new process: the home ad is asked for once again
    }

    @Test
    public void sameVersionShowsNoDialogAtStartAndANewerOneIsOfferedAtStartAndFromAbout() throws Exception {
        // clear empties the pop-up ads, so no ad dialog is among the dialogs searched for the
        // version text.
        StandinServer.call("popups", Map.of("clear", "1"));
        MainActivity main = AppDriver.startApp();
        // Gives the start 2000 of AppDriver's time units to bring up any dialog, so the absence
        // check that follows is not made too early.
        AppDriver.runFor(2000);
        assertFalse(AppDriver.dialogTexts().contains("发现新版本"));

        // a newer one published: the next start offers it, and it may wait
        StandinServer.call("version", Map.of("version", "1.2.0", "tip", "修复已知问题"));
        IxteFenApplication.getInstance().setAppReady(false); // a new process
        AppDriver.startApp();
        // The dialog is found by the tip text sent to the server, not by its title.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修复已知问题")));
        AppDriver.tapInDialog("取消");
        // Logs in on the first MainActivity, whose Wealth tab leads through settings to the About
        // screen.
        AppDriver.logIn(main);
        main.findViewById(R.id.tab_2).performClick();
        // The settings icon exists only after the tab's fragment inflates, hence the wait. Its
        // result is not asserted; a missing icon fails on the click below.
        AppDriver.waitFor(() -> main.findViewById(R.id.im_wealth_user_setting) != null);
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        AppDriver.openNext().findViewById(R.id.about).performClick();
        Activity about = AppDriver.openNext();
        about.findViewById(R.id.version_update).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("修复已知问题")));
        AppDriver.tapInDialog("确定");
        // Confirming hands the download to another app. The next started activity carries, as its
        // data, the apk address built from the version sent above.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://bxh5.walletapp.example/download/app-1.2.0.apk", download.getDataString());
    }

    @Test
    public void popupAdShowsAtStartClosesAndItsTapOpensItsPage() throws Exception {
        // With show_freq 1 the ad comes back on a later start, as checked below. In
        // adWithDailyFrequencyIsShownOnceADay, 0 keeps it to once a day.
        StandinServer.call("popups", Map.of("clear", "1", "title", "周年庆加息", "content", "全场加息0.5%", "show_freq", "1"));
        MainActivity main = AppDriver.startApp();
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.close_im) != null));
        main.findViewById(R.id.close_im).performClick();
        // Once closed, close_im is gone from the view tree, so findViewById returns null.
        assertNull(main.findViewById(R.id.close_im));

        IxteFenApplication.debugMode = false;
        MainActivity next = AppDriver.startApp();
        assertTrue(AppDriver.waitFor(() -> next.findViewById(R.id.close_im) != null));
        // The pager is looked up from close_im's parent, so it belongs to the same pop-up and not
        // to any other viewpager on the home screen.
        ViewGroup pager = (ViewGroup) ((View) next.findViewById(R.id.close_im).getParent()).findViewById(R.id.viewpager);
        assertTrue(AppDriver.waitFor(() -> pager.getChildCount() > 0));
        // Tapping the ad's first page opens its detail screen and also dismisses the pop-up, as
        // the null check below confirms.
        pager.getChildAt(0).performClick();
        Activity page = AppDriver.openNext();
        assertTrue(AppDriver.shows(page, "周年庆加息"));
        assertNull(next.findViewById(R.id.close_im));
        // the ad's page can be shared from its title bar
        page.findViewById(R.id.mRightImage).performClick();
        // The share panel is a popup window of the application; isShowing confirms it is on
        // screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void messageCentreDotShowsNewMessagesAndClearsOnceSeen() throws Exception {
        StandinServer.call("message", Map.of("phone", "13800138000", "title", "回款到账", "content", "您出借的稳盈30天已回款"));
        // The first start only serves to log in. The second start is the one that asks for red
        // dots as a logged-in user.
        AppDriver.logIn(AppDriver.startApp());
        MainActivity main = AppDriver.startApp(); // a start logged in asks for the red dots
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.im_message_center) != null);
        View icon = main.findViewById(R.id.im_message_center);
        // badge finds the CircleBadgeView beside the icon. isShown is true only when the badge and
        // all its parents are visible.
        assertTrue(AppDriver.waitFor(() -> badge(icon).isShown()));

        icon.performClick();
        // The dot clears on the tap itself, before the centre screen opens.
        assertFalse(badge(icon).isShown());
        Activity centre = AppDriver.openNext();
        assertTrue(AppDriver.shows(centre, "消息中心"));
        assertTrue(WebScreenTest.web(centre).html.contains("[未读] 回款到账"));
        WebScreenTest.web(centre).tapLink("春节期间回款安排");
        assertTrue(AppDriver.waitFor(() -> "春节期间回款安排".equals(WebScreenTest.web(centre).title)));

        // seen: the stand-in keeps the dot off, and the next start shows none
        assertTrue(AppDriver.waitFor(() -> requested("/red_dot/cancel")));
        MainActivity next = AppDriver.startApp();
        next.findViewById(R.id.tab_2).performClick();
        AppDriver.waitFor(() -> next.findViewById(R.id.im_message_center) != null);
        // No event marks a dot that stays off, so the clock runs for 1000 before the check that it
        // is still hidden.
        AppDriver.runFor(1000);
        assertFalse(badge(next.findViewById(R.id.im_message_center)).isShown());
    }

    @Test
    public void versionCheckRules() throws Exception {
        // asked for by the user with the same version: it says so
        StandinServer.call("popups", Map.of("clear", "1"));
        MainActivity main = AppDriver.startApp();
        AppDriver.logIn(main);
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.im_wealth_user_setting) != null);
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        AppDriver.openNext().findViewById(R.id.about).performClick();
        Activity about = AppDriver.openNext();
        about.findViewById(R.id.version_update).performClick();
        assertTrue(AppDriver.waitFor(() -> "当前已经是最新版本".equals(AppDriver.lastToast())));

        // a forced update: a dialog that can't be cancelled, with only its update button
        StandinServer.call("version", Map.of("version", "2.0", "force", "1", "tip", "必须更新"));
        about.findViewById(R.id.version_update).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("必须更新")));
        assertFalse(AppDriver.dialogTexts().contains("取消"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Calls onBackPressed on the dialog itself, to check that back does not dismiss a forced
        // update.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void adWithDailyFrequencyIsShownOnceADay() throws Exception {
        // With show_freq 0 and debugMode reset before the second start, that second start on the
        // same day must not show the ad.
        StandinServer.call("popups", Map.of("clear", "1", "title", "周年庆加息", "content", "全场加息0.5%", "show_freq", "0"));
        MainActivity main = AppDriver.startApp();
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.close_im) != null));
        IxteFenApplication.debugMode = false;
        MainActivity again = AppDriver.startApp();
        // 2000 units with no close_im appearing is taken as the ad not coming.
        AppDriver.runFor(2000);
        assertNull(again.findViewById(R.id.close_im));
    }

    /**
     * Asks the server for its request log and checks that the path appears anywhere in it as a
     * substring. An IOException becomes an AssertionError, so the method can be called from a
     * lambda with no throws clause.
     */
    private static boolean requested(String path) {
        try {
            return StandinServer.call("requests", Map.of()).contains(path);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches from the target's parent, so a badge placed as a sibling of the icon is found.
     */
    private static CircleBadgeView badge(View target) {
        return AppDriver.findView((View) target.getParent(), CircleBadgeView.class);
    }
}
