/*
 * Top-shadow counterpart: sets the shadow VISIBLE at the start of the fade-in so the rising alpha
 * is actually drawn.
 */
package com.meltebex.shortvideo.activity.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowTopShadowListener extends AnimatorListenerAdapter {
  private final ScrollVideoVH holder;

  ShowTopShadowListener(ScrollVideoVH holder) {
    this.holder = holder;
  }

  public void onAnimationStart(Animator animation) {
    holder.topShadow.setVisibility(View.VISIBLE);
  }
}
