/*
 * Shows a short toast reading category_action_label, e.g. push_hit_x; Analytics posts it to a
 * main-looper handler for hit actions, since toasts are shown from the UI thread.
 */
package com.meltebex.shortvideo.util;

import android.widget.Toast;

import com.meltebex.shortvideo.main.MainApplication;

final class ToastRunnable implements Runnable {

    private final String category;
    private final String action;
    private final String label;

    ToastRunnable(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public void run() {
        Toast.makeText(MainApplication.getInstance().getApplicationContext(),
                category + "_" + action + "_" + label, Toast.LENGTH_SHORT).show();
    }
}
