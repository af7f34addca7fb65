/*
 * Singleton that tracks the view holder and TextureVideoView that are playing now, and the comment
 * count view of the shown immersive item. Holders register through attachPlayer. The pause, resume
 * and release calls act only on what is attached.
 */
package com.meltebex.shortvideo.cache;

import android.widget.TextView;

import com.meltebex.shortvideo.activity.holder.BaseViewHolder;
import com.meltebex.shortvideo.activity.holder.ScrollVideoVH;
import com.waynell.videolist.widget.TextureVideoView;

/**
 * Owns the one active player of the app: attaching a new one resets the holder of the previous
 * one, which stops its video.
 */
public class VideoPlaybackController {
    private static final VideoPlaybackController instance = new VideoPlaybackController();

    private BaseViewHolder<?> holder;
    private TextureVideoView videoView;
    private TextView countView;
    private String countVid;

    public static VideoPlaybackController getInstance() {
        return instance;
    }

    public void attachPlayer(BaseViewHolder<?> holder, TextureVideoView view, boolean userAction) {
        // Attaching the same holder again skips reset, so its video keeps playing.
        if (this.holder != null && this.holder != holder) {
            this.holder.reset();
        }
        this.holder = holder;
        this.videoView = view;
    }

    public void pause() {
        // Each call checks the player's state first, so pausing when nothing plays, or resuming
        // when nothing is paused, does nothing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null && videoView.isPaused()) {
            videoView.resume();
        }
    }

    public void release() {
        if (holder != null) {
            holder.reset();
        }
        // Both references are cleared even when holder was already null, so the controller stays
        // empty until the next attachPlayer.
        holder = null;
        videoView = null;
    }

    /**
     * The comment count view of the shown immersive item, refreshed by loadCount.
     */
    public void setCountTarget(TextView view, String vid) {
        countView = view;
        countVid = vid;
    }

    public void loadCount() {
        // When no target has been set, no request is sent.
        if (countView != null) {
            CountLoader.loadTextCount(countView, countVid);
        }
    }

    /**
     * On return to the immersive list, its paused video resumes along with its controls.
     */
    public void checkScrollVideoState() {
        if (holder instanceof ScrollVideoVH && videoView != null && videoView.isPaused()) {
            ((ScrollVideoVH) holder).togglePlayback(holder.getAdapterPosition());
        }
    }
}
