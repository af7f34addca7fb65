package com.meltebex.shortvideo.activity.holder;

/**
 * When run, this only shows the shadows; it starts no scrolling itself.
 */
class ScrollStartRunnable implements Runnable {
    final ScrollVideoVH holder;

    ScrollStartRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.showShadows();
    }
}
