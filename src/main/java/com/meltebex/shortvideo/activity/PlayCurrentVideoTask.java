/*
 * Runnable that resumes playing the fragment's current row. If MainListFragment has a
 * currentHolder, it attaches the shared player to that holder's video view and then asks the
 * holder to play; with no holder it does nothing.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.VideoPlaybackController;

class PlayCurrentVideoTask implements Runnable {
    final MainListFragment listFragment;

    PlayCurrentVideoTask(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void run() {
        if (listFragment.currentHolder != null) {
            VideoPlaybackController.getInstance().attachPlayer(listFragment.currentHolder,
                    listFragment.currentHolder.videoView, true);
            listFragment.currentHolder.tryPlay();
        }
    }
}
