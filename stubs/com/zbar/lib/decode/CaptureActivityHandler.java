// Stand-in for zbar's decode handler (the com.zbar.lib QR scanner, not served by any Maven
// registry). It reads the code held in front of the camera stand-in (CameraManager.showCode) and
// hands it to the scan screen's handleDecode, as zbar does with a decoded frame; with none it
// decodes nothing. It runs until quitSynchronously.
package com.zbar.lib.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zbar.lib.camera.CameraManager;

public final class CaptureActivityHandler extends Handler {

    private final Activity activity;
    private boolean running = true;

    public CaptureActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        final String code = CameraManager.codeInView();
        if (code != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CaptureActivityHandler.this.activity.getClass().getMethod("handleDecode", String.class)
                                .invoke(CaptureActivityHandler.this.activity, code);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops decoding and drops any pending message. */
    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
