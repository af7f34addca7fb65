/*
 * Wraps the cover preload for a list of feed items in a Runnable, so the caller can hand the work
 * to another thread or queue.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.ImageLoader;

import java.util.List;

/**
 * 图片缓存的Runnable
 */
class MainPageImagePreloadRunnable implements Runnable {
    private final MainPageActivity activity;
    /**
     * Raw list: ImageLoader.preloadImages reads each element as a VideoItem, and returns without
     * work when the list is null.
     */
    private final List items;

    MainPageImagePreloadRunnable(MainPageActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        // Preloads images for all given items through ImageLoader; activity is kept but not read.
        ImageLoader.getInstance().preloadImages(items);
    }
}
