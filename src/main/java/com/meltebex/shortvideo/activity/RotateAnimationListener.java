/*
 * Satisfies Animation.AnimationListener with three empty callbacks, so an animation given this
 * listener runs with no side effects at its start, its end or any repeat.
 */
package com.meltebex.shortvideo.activity;

import android.view.animation.Animation;

/**
 * The user center icon's rotation listener; its callers need nothing done at either end.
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
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
