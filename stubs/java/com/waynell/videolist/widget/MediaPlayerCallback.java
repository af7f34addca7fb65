/*
 * Stand-in for the VideoListPlayer library's player callback, which no registry here serves: the
 * events TextureVideoView hands to its owner, all on the main thread.
 */
package com.waynell.videolist.widget;

import android.media.MediaPlayer;

public interface MediaPlayerCallback {

    void onPrepared(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    boolean onInfo(MediaPlayer mp, int what, int extra);

    boolean onError(MediaPlayer mp, int what, int extra);

    void onVideoProgress(MediaPlayer mp, int currentMs, int durationMs);
}
