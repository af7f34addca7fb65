/*
 * Runnable that loads a count for the holder's item video id into its commentText, reading the
 * fields when run.
 */
package com.meltebex.shortvideo.activity.holder;

import com.meltebex.shortvideo.cache.CountLoader;

class ScrollPreloadRunnable implements Runnable {
    final ScrollVideoVH holder;

    ScrollPreloadRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CountLoader.loadTextCount(this.holder.commentText, this.holder.item.vid);
    }
}
