/*
 * Animator listener for a scroll-video holder. It completes the hiding of the top shadow when the
 * animation ends, and its other callbacks keep AnimatorListenerAdapter's empty defaults.
 */
package com.meltebex.shortvideo.activity.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideTopShadowListener extends AnimatorListenerAdapter {
    final ScrollVideoVH holder;

    HideTopShadowListener(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The top shadow becomes GONE only after the animation ends, so it stays visible while
        // animating and then frees its space.
        this.holder.topShadow.setVisibility(View.GONE);
    }
}
