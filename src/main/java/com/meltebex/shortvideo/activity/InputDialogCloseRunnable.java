/*
 * Posted task that sends the input dialog activity back to the main page by calling
 * returnToMainPage.
 */
package com.meltebex.shortvideo.activity;

class InputDialogCloseRunnable implements Runnable {
    private final InputDialogActivity activity;

    InputDialogCloseRunnable(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.returnToMainPage();
    }
}
