/*
 * Runnable that refreshes a main-list holder's comment count, by handing the holder's comment view
 * and current video id to CountLoader.
 */
package com.meltebex.shortvideo.activity.holder;

import com.meltebex.shortvideo.cache.CountLoader;

class CommentCountTask implements Runnable {
  final MainVideoVH holder;

  CommentCountTask(MainVideoVH holder) {
    this.holder = holder;
  }

  public void run() {
    // currentItem must be set before this runs, or reading vid fails.
    CountLoader.loadTextCount(holder.commentTv, holder.currentItem.vid);
  }
}
