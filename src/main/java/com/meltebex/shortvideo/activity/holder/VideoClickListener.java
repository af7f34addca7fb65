/*
 * Tapping the video surface toggles playback for the bound position, without the roaming check
 * that PlayClickListener makes.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final int position;

  VideoClickListener(ScrollVideoVH holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  public void onClick(View v) {
    holder.togglePlayback(position);
  }
}
