/*
 * Shows a given message as a short toast on the comment activity. Wrapping it in a Runnable lets
 * code post it to a handler or view.
 */
package com.meltebex.shortvideo.activity;

import android.widget.Toast;

class CommentToastRunnable implements Runnable {
    private final CommentActivity activity;
    private final String message;

    CommentToastRunnable(CommentActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
