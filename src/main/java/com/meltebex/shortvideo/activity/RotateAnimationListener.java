package com.meltebex.shortvideo.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the user center icon again once its rotation ends.
 */
class RotateAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    RotateAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.userCenterImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
