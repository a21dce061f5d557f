// Stand-in for the umeng analytics SDK's MobclickAgent (an outside analytics service no Maven
// registry serves): it sends nothing over the network; events and page/session calls are only
// counted in memory, so a caller can see what would have been reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<String>();
    private static long sessionContinueMillis = 30000L;
    private static boolean activityDurationTrack = true;

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        events.add(attributes == null || attributes.isEmpty() ? eventId : eventId + attributes);
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    /** No online configuration exists here, so there is nothing to fetch. */
    public static void updateOnlineConfig(Context context) {
    }

    /** The event ids recorded so far, oldest first. */
    public static synchronized List<String> getRecordedEvents() {
        return Collections.unmodifiableList(new ArrayList<String>(events));
    }
}
