/*
 * Tapping the comment count opens the same comment screen as the comment bar, passing the video id
 * and the immersive-feed source tag. The holder's context must be an Activity for the cast to
 * succeed.
 */
package com.meltebex.shortvideo.activity.holder;

import android.app.Activity;
import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.IntentUtil;

class CommentCountClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final VideoItem item;

  CommentCountClickListener(ScrollVideoVH holder, VideoItem item) {
    this.holder = holder;
    this.item = item;
  }

  public void onClick(View v) {
    IntentUtil.openComment((Activity) holder.itemView.getContext(), item.vid, "immerse_feed");
  }
}
