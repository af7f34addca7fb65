/*
 * Runnable that opens the target activity class from SplashActivity and then closes the splash
 * screen.
 */
package com.meltebex.shortvideo.activity;

import android.content.Intent;

/**
 * Leaves the splash screen for the given target on the UI thread.
 */
class SplashNavigateRunnable implements Runnable {
    private final SplashActivity activity;
    private final Class target;

    SplashNavigateRunnable(SplashActivity activity, Class target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, target));
        // Finishing after startActivity removes the splash from the back stack, so pressing Back
        // cannot return to it.
        activity.finish();
    }
}
