/*
 * Delayed task from ScrollClickListener that shows the holder's shadows again, reaching the holder
 * through the listener.
 */
package com.meltebex.shortvideo.activity.holder;

class ScrollResumeRunnable implements Runnable {
    final ScrollClickListener listener;

    ScrollResumeRunnable(ScrollClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.holder.showShadows();
    }
}
