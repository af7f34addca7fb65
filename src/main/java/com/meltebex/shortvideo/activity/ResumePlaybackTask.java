/*
 * Runnable that resumes playback through the VideoPlaybackController singleton; it is the
 * counterpart of PausePlaybackTask.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.VideoPlaybackController;

class ResumePlaybackTask implements Runnable {
    final MainActivity mainActivity;
    ResumePlaybackTask(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void run() {
        VideoPlaybackController.getInstance().resume();
    }
}
