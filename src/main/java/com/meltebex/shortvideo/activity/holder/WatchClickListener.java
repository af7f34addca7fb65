/*
 * Tapping the view count opens the comment screen for the video, the same action as the comment
 * bar and count, tagged with the immersive-feed source.
 */
package com.meltebex.shortvideo.activity.holder;

import android.app.Activity;
import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.IntentUtil;

class WatchClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final VideoItem item;

  WatchClickListener(ScrollVideoVH holder, VideoItem item) {
    this.holder = holder;
    this.item = item;
  }

  public void onClick(View v) {
    IntentUtil.openComment((Activity) holder.itemView.getContext(), item.vid, "immerse_feed");
  }
}
