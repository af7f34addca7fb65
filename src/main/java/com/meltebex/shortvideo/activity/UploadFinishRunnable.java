/*
 * Delayed task that finishes the upload activity, reaching it through the click listener's
 * package-visible activity field.
 */
package com.meltebex.shortvideo.activity;

class UploadFinishRunnable implements Runnable {
    private final UploadVersionClickListener outer;

    UploadFinishRunnable(UploadVersionClickListener uploadVersionClickListener) {
        outer = uploadVersionClickListener;
    }

    @Override
    public void run() {
        outer.activity.finish();
    }
}
