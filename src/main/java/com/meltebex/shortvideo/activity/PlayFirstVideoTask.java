/*
 * Runnable that starts playback of the first row in MainListFragment's list. It attaches the
 * shared player to that row's video view and then calls tryPlay.
 */
package com.meltebex.shortvideo.activity;

import android.support.v7.widget.RecyclerView;

import com.meltebex.shortvideo.activity.holder.MainVideoVH;
import com.meltebex.shortvideo.cache.VideoPlaybackController;

class PlayFirstVideoTask implements Runnable {
    final MainListFragment listFragment;
    PlayFirstVideoTask(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void run() {
        // Plays only if row 0 is laid out as a MainVideoVH.
        RecyclerView.ViewHolder row = listFragment.recyclerView.findViewHolderForLayoutPosition
                (0);
        // findViewHolderForLayoutPosition gives null before layout or when row 0 has no view, and
        // instanceof is false for null, so the task then does nothing.
        if (row instanceof MainVideoVH) {
            MainVideoVH holder = (MainVideoVH) row;
            VideoPlaybackController.getInstance().attachPlayer(holder, holder.videoView, true);
            holder.tryPlay();
        }
    }
}
