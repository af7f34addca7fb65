/*
 * Shared base for feed row holders. It keeps the row's adapter position, scroll callback, play
 * state and video id and path, and offers helpers that post or remove delayed runnables on
 * itemView. Subclasses set videoId and then call startVideo, which plays the cached copy through a
 * TextureVideoView. fadeOut registers this holder as the animation listener, so a finished fade
 * sets the faded view to GONE.
 */
package com.meltebex.shortvideo.activity.holder;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.model.VideoItem;
import com.waynell.videolist.widget.TextureVideoView;

/**
 * Base view holder for layout item.
 *
 */
public abstract class BaseViewHolder<T extends VideoItem> extends RecyclerView.ViewHolder implements ViewPropertyAnimatorListener {
    /**
     * The recyclerview position.
     * 当这个Holder出现在recyclerview中时, 这是记录holder所处的adapter的位置。
     */
    protected int position;

    /**
     * 引用频道中Fragment的ListView滑动监听接口。
     */
    protected VideoScrollListener callback;


    /**
     * 记录媒体的状态：0 未准备，2 停止
     */
    protected int state = 0;


    /**
     * Set by subclasses when binding and used as the key for every video cache lookup.
     */
    protected String videoId;
    /**
     * Filled by startVideo from the cache; null means the cache returned no path for videoId.
     */
    protected String videoPath;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setCallback(VideoScrollListener callback) {
        this.callback = callback;
    }


    public abstract void bind(int position, T record);

    public void reset() {

    }

    /**
     * cancelTask and removeTask both drop pending posts of the given runnable, and a null runnable
     * is ignored.
     */
    protected void cancelTask(Runnable runnable) {
        if (itemView != null && runnable != null) {
            itemView.removeCallbacks(runnable);
        }
    }

    protected void postShortTask(Runnable runnable) {
        if (itemView != null && runnable != null) {
            // Short tasks run after 500 ms, long tasks after 800 ms.
            itemView.postDelayed(runnable, 500);
        }
    }

    protected void postLongTask(Runnable runnable) {
        if (itemView != null && runnable != null) {
            itemView.postDelayed(runnable, 800);
        }
    }

    protected void removeTask(Runnable runnable) {
        if (itemView != null && runnable != null) {
            itemView.removeCallbacks(runnable);
        }
    }

    public void startVideo(TextureVideoView view) {
        // Playback happens only when the cache returns a path; otherwise the view is left
        // untouched.
        videoPath = VideoCacheManager.getInstance().getCachePath(videoId);
        if (videoPath != null) {
            prepareVideo(view);
        }

    }

    private void prepareVideo(TextureVideoView view) {

        // Marks videoId as the current cached url before the view starts. MainVideoVH clears it
        // again in resetPlayerUi.
        VideoCacheManager.getInstance().setCurrentUrl(videoId);
        view.setVideoPath(videoPath);
        view.start();
    }


    protected void fadeOut(View view) {
        ViewCompat.animate(view).setListener(this).alpha(0.0f);
    }

    protected void cancelAnimation(View view) {
        ViewCompat.animate(view).cancel();
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        // Reached when a fadeOut finishes, so the faded view is removed from layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {

    }
}
