package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

class SaveVideoListTask implements Runnable {
    final MainListFragment listFragment;
    // Copied on the main thread: a pushed video may be inserted into the live list while this runs.
    final List<VideoItem> videos;
    SaveVideoListTask(MainListFragment fragment) {
        listFragment = fragment;
        videos = new ArrayList<>(fragment.videoItems);
    }

    @Override
    public void run() {
        // Insert failures are printed and swallowed, so the runnable never throws on its thread.
        try {
            DbHelper.insertVideos(videos,
                    listFragment.getItem().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
