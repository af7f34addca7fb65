package com.meltebex.shortvideo.activity.holder;

class HideShadowsRunnable implements Runnable {
    final ScrollVideoVH holder;

    HideShadowsRunnable(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.hideShadows();
    }
}
