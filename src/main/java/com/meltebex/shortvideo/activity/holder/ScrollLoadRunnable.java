/*
 * Runnable that loads data for the holder's item video id into its featuredLayout, reading both
 * fields only when run.
 */
package com.meltebex.shortvideo.activity.holder;

import com.meltebex.shortvideo.cache.CountLoader;

class ScrollLoadRunnable implements Runnable {
    final ScrollVideoVH holder;

    ScrollLoadRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CountLoader.loadLayoutData(this.holder.featuredLayout, this.holder.item.vid);
    }
}
