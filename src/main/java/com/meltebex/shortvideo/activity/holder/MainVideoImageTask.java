package com.meltebex.shortvideo.activity.holder;

import com.meltebex.shortvideo.cache.CountLoader;

class MainVideoImageTask implements Runnable {
  final MainVideoVH holder;

  MainVideoImageTask(MainVideoVH holder) {
    this.holder = holder;
  }

  public void run() {
    // currentItem must be set before this runs, or reading vid fails.
    CountLoader.loadTextCount(holder.commentTv, holder.currentItem.vid);
  }
}
