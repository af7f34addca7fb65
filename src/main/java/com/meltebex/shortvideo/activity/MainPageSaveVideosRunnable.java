/*
 * Task that hands a list of videos to the video cache manager's downloadAll. Wrapping it in a
 * Runnable lets it be posted or run on another thread; it returns no result.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.VideoCacheManager;

import java.util.List;

/**
 * 视频缓存的Runnable
 */
class MainPageSaveVideosRunnable implements Runnable {
    private final MainPageActivity activity;
    private final List videos;

    MainPageSaveVideosRunnable(MainPageActivity activity, List videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public void run() {
        VideoCacheManager.getInstance().downloadAll(videos);
    }
}
