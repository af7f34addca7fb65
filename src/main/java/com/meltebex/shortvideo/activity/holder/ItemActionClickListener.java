/*
 * Click handler for one item index: if the holder has a callback, it reports a scroll from the
 * holder's position to that index, then attaches the shared player.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.cache.VideoPlaybackController;

class ItemActionClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    ItemActionClickListener(MainVideoVH holder, int i) {
        this.holder = holder;
        this.itemPosition = i;
    }

    final int itemPosition;

    @Override
    public void onClick(View v) {

        // With no callback the click does nothing at all, including attaching the player.
        if (this.holder.callback != null) {
            this.holder.callback.onScrolled(true, this.holder.position, this.itemPosition, 0);
            VideoPlaybackController.getInstance().attachPlayer(this.holder, this.holder.videoView, true);
        }
    }
}
