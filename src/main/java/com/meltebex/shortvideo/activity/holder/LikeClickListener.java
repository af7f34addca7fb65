package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;

/**
 * item.hasAudio serves as the liked flag and item.duration as the shown count. Each tap moves the
 * count by one and writes the flag through DbHelper.
 */
class LikeClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final VideoItem item;

  LikeClickListener(ScrollVideoVH holder, VideoItem item) {
    this.holder = holder;
    this.item = item;
  }

  public void onClick(View v) {
    if (!item.hasAudio) {
      item.hasAudio = true;
      item.duration ++;
      holder.setLikeIcon(true);
      holder.likeText.setText(String.valueOf(item.duration));
      DbHelper.updateVideoFlag(item.vid, true);
      // Analytics are sent only when liking, not when unliking.
      Analytics.track("immerse_feed", "like", "");
      Analytics.track("videolike", holder.item.description, "");
    } else {
      item.hasAudio = false;
      item.duration--;
      holder.setLikeIcon(false);
      holder.likeText.setText(String.valueOf(item.duration));
      DbHelper.updateVideoFlag(item.vid, false);
      DbHelper.updateVideoFlag(item.vid, false);
    }
  }
}
