/*
 * Fills a MainListFragment from videos stored in the database for its tab. It keeps only items the
 * fragment does not already hold and whose URL the video cache reports as cached, attaching each
 * kept item's stored comment history. Message 2 follows when the fragment then holds any videos,
 * otherwise message 3.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.model.VideoItem;

import java.util.List;

/**
 * 本地视频缓存中加载视频数据
 */
class MainListLocalLoadRunnable implements Runnable {
    private final MainListFragment fragment;

    MainListLocalLoadRunnable(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<VideoItem> localVideos = DbHelper.queryVideos(fragment.getItem().getName());
        if (localVideos != null && localVideos.size() > 0) {
            for (VideoItem item : localVideos) {
                if (!fragment.videoItems.contains(item) && VideoCacheManager.getInstance().isCached(item.url)) {
                    // 已缓存到本地
                    item.comments = DbHelper.queryHistory(item.vid);
                    fragment.videoItems.add(item);
                }
            }
            // The fragment's whole list is checked, so videos present before this run also give
            // message 2 even if none were added here.
            if (fragment.videoItems.size() > 0) {
                fragment.sendHandlerMessage(2);
            } else {
                fragment.sendHandlerMessage(3);
            }
        } else {
            fragment.sendHandlerMessage(3);
        }
    }
}
