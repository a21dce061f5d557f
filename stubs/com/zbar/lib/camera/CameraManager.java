// Stand-in for zbar's camera manager (the com.zbar.lib QR scanner, not served by any Maven
// registry). There is no camera here: opening it fails, so the scan screen shows and decodes
// nothing, unless a test holds a code in front of it (showCode): then it opens and that code is
// what the decode handler reads.
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private boolean open;
    private boolean lightOn;
    private static String codeInView;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Holds a code in front of the camera (null takes it away). */
    public static void showCode(String code) {
        codeInView = code;
    }

    /** The code in front of the camera, or null. */
    public static String codeInView() {
        return codeInView;
    }

    /** Opens the camera onto the preview surface; fails when no code is held in front of it. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        open = codeInView != null;
        if (!open) {
            throw new IOException("no camera available");
        }
    }

    /** The preview size (x the long side); null while no camera is open. */
    public Point getCameraResolution() {
        return open ? new Point(1280, 720) : null;
    }

    public void closeDriver() {
        open = false;
        lightOn = false;
    }

    public void openLight() {
        lightOn = open;
    }

    public void offLight() {
        lightOn = false;
    }

    public boolean isLightOn() {
        return lightOn;
    }
}
