/*
 * Builds a share link from the video id and appends it to a fixed promotional line. It opens the
 * share dialog with that text, the cover image and the link, then logs a share event under the
 * main page category.
 */
package com.meltebex.shortvideo.activity.holder;

import android.app.Activity;
import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.IntentUtil;

class ShareClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final VideoItem item;

  ShareClickListener(ScrollVideoVH scrollVideoVH, VideoItem item) {
    holder = scrollVideoVH;
    this.item = item;
  }

  public void onClick(View v) {
    String url = "http://video.clips.example/static/web/index.html?id=" + item.vid;
    String text = "Tonton video kocak di ShortClip yuk!" + url;
    IntentUtil.openShareDialog((Activity) holder.itemView.getContext(), text, item.coverUrl, url, "Tonton video kocak di ShortClip yuk!");
    Analytics.track("Mainpage", "share", "");
  }
}
