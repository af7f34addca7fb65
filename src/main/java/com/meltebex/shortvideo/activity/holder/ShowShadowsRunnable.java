/*
 * Runnable that calls showShadows on a scroll-video holder, so the show can be posted or delayed.
 */
package com.meltebex.shortvideo.activity.holder;

class ShowShadowsRunnable implements Runnable {
    final ScrollVideoVH holder;

    ShowShadowsRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.showShadows();
    }
}
