/*
 * Click handler that attaches the shared player to the holder's video view, switches the holder's
 * position to this listener's item index, then asks the holder to play.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.util.Logger;

class PlayPositionClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    PlayPositionClickListener(MainVideoVH holder, int i) {
        this.holder = holder;
        this.itemPosition = i;
    }

    final int itemPosition;

    @Override
    public void onClick(View v) {

        Logger.logInfo("MainView", "position:" + this.itemPosition + "==playingPosition:" + this.holder.position);
        VideoPlaybackController.getInstance().attachPlayer(this.holder, this.holder.videoView, true);
        Logger.logInfo("MainView", "isPlaying1");
        // The position is overwritten only after the player is attached, so the first log line
        // shows the previous position beside the clicked index.
        this.holder.position = this.itemPosition;
            this.holder.tryPlay();
    }
}
