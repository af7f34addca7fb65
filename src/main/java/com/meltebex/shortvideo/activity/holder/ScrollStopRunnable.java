package com.meltebex.shortvideo.activity.holder;

/**
 * When run, this only hides the shadows; it stops no scrolling itself.
 */
class ScrollStopRunnable implements Runnable {
    final ScrollVideoVH holder;

    ScrollStopRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.hideShadows();
    }
}
