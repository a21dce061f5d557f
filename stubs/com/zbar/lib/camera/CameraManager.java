// Stand-in for zbar's camera manager (the com.zbar.lib QR scanner, not served by any Maven
// registry). There is no camera here: opening it fails, so the scan screen shows and decodes
// nothing.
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

    /** Opens the camera onto the preview surface; fails, since there is no camera. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        open = false;
        throw new IOException("no camera available");
    }

    /** The preview size (x the long side); null while no camera is open. */
    public Point getCameraResolution() {
        return open ? new Point() : null;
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
