/*
 * Animator listener that reports the end of the fallback shared element animation to the
 * fragment's callback.
 */
package com.meltebex.shortvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Tells the fragment's stored enter callback that the compat bounds animation has ended.
 */
class SharedElementAnimatorListener extends AnimatorListenerAdapter {
    final SharedElementCompat.SharedElementFragment fragment;

    SharedElementAnimatorListener(SharedElementCompat.SharedElementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no stored callback there is nothing to report. The names and views are copied into
        // new lists, and the snapshots argument is passed as null.
        if (fragment.enterCallback != null) {
            fragment.enterCallback.onSharedElementEnd(new ArrayList<>(fragment.sharedElements.keySet()),
                    new ArrayList<>(fragment.sharedElements.values()), null);
        }
    }
}
