package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.activity.holder.MainVideoVH;
import com.meltebex.shortvideo.cache.VideoPlaybackController;

class PlayFirstVideoTask implements Runnable {
    final MainListFragment listFragment;
    PlayFirstVideoTask(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void run() {
        // Plays only if row 0 is laid out. The cast assumes that row is a MainVideoVH.
        MainVideoVH holder = (MainVideoVH) listFragment.recyclerView.findViewHolderForLayoutPosition
                (0);
        if (holder != null) {
            VideoPlaybackController.getInstance().attachPlayer(holder, holder.videoView, true);
            holder.tryPlay();
        }
    }
}
