package com.meltebex.shortvideo.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.meltebex.shortvideo.main.MainApplication;

public class Analytics {

    private static Handler handler;
    private static boolean enabled = true;
    private static boolean debug = false;

    /**
     * Sends an event to the global tracker; "hit" actions are also shown as a toast.
     *
     * @param category category of the event
     * @param action   action of the event
     * @param label    label of the event
     */
    public static void track(String category, String action, String label) {
        MainApplication app = MainApplication.getInstance();

        if (app != null) {
            // Sending is skipped when the application or tracker is null; a hit toast still
            // follows.
            Tracker tracker = app.getTracker(MainApplication.TrackerName.GLOBAL_TRACKER);

            if (tracker != null) {
                tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
            }
        }

        // Only hit actions are toasted. The toast is posted to the main looper, so track may be
        // called from any thread.
        if ("hit".equals(action)) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new ToastRunnable(category, action, label));
        }
    }

}
