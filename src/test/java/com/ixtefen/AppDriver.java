package com.ixtefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * Runs the app under Robolectric as a user would: starts the stand-in server, opens the activities
 * the app starts, waits for answers from the server, and reads what the screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the stand-in server (its files in -Dstandin.dir, set by the pom) with freshly seeded
     * state, and installs the app signed with a developer certificate (the stand-in's own), as a
     * device holds an installed app with its signature.
     */
    public static void startServer() throws IOException {
        Path dir = Paths.get(System.getProperty("standin.dir", "target/standin"));
        StandinServer.start(dir);
        StandinServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Files.readAllBytes(dir.resolve(StandinServer.CERT_FILE)))};
    }

    /**
     * Waits, the app's clock running, for the app to start one of its own screens (system screens
     * it asks for, such as the settings page for a permission, are passed over), and opens it;
     * returns null when it starts none within 10 s.
     */
    public static Activity openNext() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        });
        Intent intent = app.getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, the app's clock going on as the real one does, with the background
     * answers, until the condition holds (10 s at most).
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }

    /** Runs the main looper, background answers included, until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the app's timers run for the given time. */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The texts of the views the user can see, in screen order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Drags a finger over the view from one height to another, as a pull up or down. */
    public static void drag(View view, float fromY, float toY) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 16,
                    android.view.MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The first view of the given type below the root, or null. */
    public static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of the dialog shown last, or an empty list. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<String>();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the view of the last dialog whose text is the given one. */
    public static void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + dialogTexts());
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A start after the first one: the launch screen goes on to MainActivity, which is returned. */
    public static com.ixtefen.view.activity.MainActivity startApp() throws Exception {
        com.ixtefen.util.PreferenceUtil.put(IxteFenApplication.getAppContext(),
                com.ixtefen.util.PreferenceUtil.KEY_FIRST_START, false);
        Robolectric.buildActivity(com.ixtefen.view.activity.LaunchActivity.class).setup();
        return (com.ixtefen.view.activity.MainActivity) openNext();
    }

    /** Logs the demo user in from the screen given, through the login screen. */
    public static void logIn(Activity from) throws Exception {
        com.ixtefen.view.activity.LoginActivity.LaunchSelf(from);
        Activity login = openNext();
        ((TextView) login.findViewById(com.briletro.cqlp2p.R.id.et_phone_num)).setText("13800138000");
        ((TextView) login.findViewById(com.briletro.cqlp2p.R.id.et_login_pwd)).setText("demo1234");
        login.findViewById(com.briletro.cqlp2p.R.id.login_button).performClick();
        waitFor(() -> IxteFenApplication.getInstance().hasToken() && login.isFinishing());
        // the login's way back home: the home screen the user came from is open already
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The texts the screen shows contain the given one, within 10 s. */
    public static boolean shows(Activity activity, String text) throws InterruptedException {
        return waitFor(() -> visibleTexts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** Taps the text the screen shows, as a finger does: the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Hands a finished screen's result back to the screen that started it for a result, as the system does. */
    public static void passResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
