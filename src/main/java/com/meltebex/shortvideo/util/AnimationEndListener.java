package com.meltebex.shortvideo.util;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for work done when an animation ends; subclasses override onAnimationEnd.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
}
