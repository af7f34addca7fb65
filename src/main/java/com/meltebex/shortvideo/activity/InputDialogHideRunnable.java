package com.meltebex.shortvideo.activity;

class InputDialogHideRunnable implements Runnable {
    private final InputDialogActivity activity;

    InputDialogHideRunnable(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens the login dialog on the activity when run.
        activity.showLoginDialog();
    }
}
