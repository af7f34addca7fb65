/*
 * Runnable that pauses playback through the VideoPlaybackController singleton whenever something
 * runs it.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.VideoPlaybackController;

class PausePlaybackTask implements Runnable {
    final MainActivity mainActivity;
    PausePlaybackTask(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void run() {
        VideoPlaybackController.getInstance().pause();
    }
}
