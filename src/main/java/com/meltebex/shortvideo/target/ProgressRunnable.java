/*
 * Carries one snapshot of read and total byte counts, which ProgressDispatcher posts to the main
 * thread, and passes them to the target there.
 */
package com.meltebex.shortvideo.target;

class ProgressRunnable implements Runnable {
    final ProgressDispatcher dispatcher;
    final ProgressTarget target;
    final long bytesRead;
    final long totalBytes;


    ProgressRunnable(ProgressDispatcher dispatcher, ProgressTarget target, long bytesRead, long totalBytes) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        target.onProgressChanged(bytesRead, totalBytes);
    }
}
