package com.melnetec.plugin;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galrono.firstp2p.GalronoFlowTest;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.ixtefen.AppDriver;
import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/** What the payment part's tests share: a user with a pay account at the stand-in, orders, typing a pay password. */
public final class PayDriver {

    public static final String PHONE = "13900000012";
    public static final String ID_NO = "310104198506120027";
    public static final String CARD = "6222021234567890123";
    public static final String PASSWD = "135790";
    public static final String LOGIN = "secret12";

    private PayDriver() {
    }

    /** Starts the stand-in with a user (balance 100.00) whose pay account has a bound ICBC card and a pay password. */
    public static void startWithPayUser() throws Exception {
        AppDriver.startServer();
        StandinServer.call("user", Map.of("phone", PHONE, "password", LOGIN, "balance", "100"));
        StandinServer.call("payaccount", Map.of("phone", PHONE, "realname", "李四", "idno", ID_NO, "card", CARD,
                "passwd", PASSWD));
    }

    /**
     * The other version (run under MobileApplication) started afresh with the pay user logged in: its main screen,
     * whose Mine → 充值 (GalronoFlowTest.recharge) is where the payment part's pay (gotoPay) is entered.
     */
    public static TabMainActivity startOtherVersion() throws Exception {
        new GalronoFlowTest().setUp();
        startWithPayUser();
        return GalronoFlowTest.logIn(GalronoFlowTest.startApp(), PHONE, LOGIN);
    }

    /** The gateway order of the payment the app is starting (before its loading screen opens). */
    public static String nextOrder() throws InterruptedException {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        AppDriver.waitFor(() -> app.peekNextStartedActivity() != null);
        return app.peekNextStartedActivity().getBundleExtra("data").getString("key_out_order_id");
    }

    /** The data of a stand-in call's answer. */
    public static JsonObject call(String name, Map<String, String> params) throws Exception {
        return JsonParser.parseString(StandinServer.call(name, params)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Types the six digits on the screen's pay password field, one key at a time. */
    public static void typePasswd(Activity screen, String digits) {
        SixPasswdFullScreenEditText field = AppDriver.findView(screen.getWindow().getDecorView(),
                SixPasswdFullScreenEditText.class);
        for (char c : digits.toCharArray()) {
            field.setText(String.valueOf(c));
        }
    }

    public static boolean shows(Activity screen, String text) throws InterruptedException {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).stream().anyMatch(t -> t.contains(text)));
    }

    public static boolean dialogSays(String text) throws InterruptedException {
        return AppDriver.waitFor(() -> AppDriver.dialogTexts().stream().anyMatch(t -> t.contains(text)));
    }

    /** Taps the screen's view that shows this text. */
    public static void tap(Activity screen, String text) {
        for (android.view.View v : views(screen.getWindow().getDecorView(), new ArrayList<android.view.View>())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + AppDriver.visibleTexts(screen));
    }

    /** The screen's text fields, in screen order. */
    public static List<EditText> fields(Activity screen) {
        List<EditText> fields = new ArrayList<EditText>();
        for (android.view.View v : views(screen.getWindow().getDecorView(), new ArrayList<android.view.View>())) {
            if (v instanceof EditText) {
                fields.add((EditText) v);
            }
        }
        return fields;
    }

    private static List<android.view.View> views(android.view.View view, List<android.view.View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }
}
