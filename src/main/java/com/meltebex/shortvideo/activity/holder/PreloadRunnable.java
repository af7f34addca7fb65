/*
 * Runnable that loads data for the current item's video id into the holder's featuredLayout,
 * reading both fields when run.
 */
package com.meltebex.shortvideo.activity.holder;

import com.meltebex.shortvideo.cache.CountLoader;

class PreloadRunnable implements Runnable {
    final MainVideoVH holder;

    PreloadRunnable(MainVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CountLoader.loadLayoutData(this.holder.featuredLayout, this.holder.currentItem.vid);
    }
}
