/*
 * Toggles a video's like state from the like text. It updates the in-memory item, the icon and the
 * count shown on the holder, and the stored flag, so all three stay matched.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;

/**
 * Each tap flips the item's local like flag, moves the like count by one and writes the flag
 * through DbHelper.
 */
class LikeClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final VideoItem item;

  LikeClickListener(ScrollVideoVH holder, VideoItem item) {
    this.holder = holder;
    this.item = item;
  }

  public void onClick(View v) {
    // The branch is chosen by the current flag: a count of 12 becomes 13 when liking and 11 when
    // unliking. Analytics events are sent only when liking.
    if (!item.likedByMe) {
      item.likedByMe = true;
      item.likeCount ++;
      holder.setLikeIcon(true);
      holder.likeText.setText(String.valueOf(item.likeCount));
      DbHelper.updateVideoFlag(item.vid, true);
      Analytics.track("immerse_feed", "like", "");
      Analytics.track("videolike", holder.item.userName, "");
    } else {
      item.likedByMe = false;
      item.likeCount--;
      holder.setLikeIcon(false);
      holder.likeText.setText(String.valueOf(item.likeCount));
      DbHelper.updateVideoFlag(item.vid, false);
      DbHelper.updateVideoFlag(item.vid, false);
    }
  }
}
