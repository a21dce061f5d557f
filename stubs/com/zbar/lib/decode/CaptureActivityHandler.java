// Stand-in for zbar's decode handler (the com.zbar.lib QR scanner, not served by any Maven
// registry). Without a camera there are no preview frames, so it decodes nothing; it only runs
// until quitSynchronously.
package com.zbar.lib.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class CaptureActivityHandler extends Handler {

    private final Activity activity;
    private boolean running = true;

    public CaptureActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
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
