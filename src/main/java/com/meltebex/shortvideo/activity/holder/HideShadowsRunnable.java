/*
 * Runnable that calls hideShadows on a scroll-video holder, so the hide can be posted or delayed.
 */
package com.meltebex.shortvideo.activity.holder;

class HideShadowsRunnable implements Runnable {
    final ScrollVideoVH holder;

    HideShadowsRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.hideShadows();
    }
}
