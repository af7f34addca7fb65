/*
 * Sets a window's status bar colour on Android 5.0 and later, and does nothing on older versions.
 */
package com.meltebex.shortvideo.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity's window; may be called before setContentView.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        // Alias of setStatusBarColor; color is an ARGB int.
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and the bar-background flag added because
            // setStatusBarColor only takes effect while the window draws its own system bar
            // backgrounds and the bar is not translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
