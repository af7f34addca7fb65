/*
 * Shows a given message as a short toast on the input dialog activity. Wrapping it in a Runnable
 * lets code post it to a handler or view.
 */
package com.meltebex.shortvideo.activity;

import android.widget.Toast;

class InputDialogToastRunnable implements Runnable {
    private final InputDialogActivity activity;
    private final String message;

    InputDialogToastRunnable(InputDialogActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
