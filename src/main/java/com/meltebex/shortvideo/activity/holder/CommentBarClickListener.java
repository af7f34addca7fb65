/*
 * Opens the comment screen for the bound video when the comment bar is tapped. The holder's view
 * context is cast to an Activity, and the source is tagged as the immersive feed.
 */
package com.meltebex.shortvideo.activity.holder;

import android.app.Activity;
import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.IntentUtil;

class CommentBarClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final VideoItem item;

  CommentBarClickListener(ScrollVideoVH holder, VideoItem item) {
    this.holder = holder;
    this.item = item;
  }

  public void onClick(View v) {
    IntentUtil.openComment((Activity) holder.itemView.getContext(), item.vid, "immerse_feed");
  }
}
