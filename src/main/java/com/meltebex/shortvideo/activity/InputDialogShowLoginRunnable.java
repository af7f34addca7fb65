/*
 * Wraps a call to InputDialogActivity.showLoginDialog in a Runnable, so the call can be handed to
 * a handler or executor and run later.
 */
package com.meltebex.shortvideo.activity;

class InputDialogShowLoginRunnable implements Runnable {
    private final InputDialogActivity activity;

    InputDialogShowLoginRunnable(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens the login dialog on the activity when run.
        activity.showLoginDialog();
    }
}
