/*
 * Callback for feed events. ScrollVideoVH calls onPositionSelected when a clip completes, and
 * onVideoShown or onVideoHidden as its shadows hide or show.
 */
package com.meltebex.shortvideo.activity.holder;

import com.meltebex.shortvideo.model.VideoItem;

public interface VideoScrollListener {
  void onPositionSelected(int position, BaseViewHolder<VideoItem> holder);
  void onVideoHidden();

  void onVideoShown();

  void onScrolled(boolean isScrollUp, int position, int videoHeight, int height);
}
