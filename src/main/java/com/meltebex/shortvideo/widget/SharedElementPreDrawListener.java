/*
 * One-shot pre-draw hook that starts the fallback enter animation for each shared view once layout
 * has run.
 */
package com.meltebex.shortvideo.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;

/**
 * Runs once before the fragment's first draw: each shared view with stored source bounds starts
 * its bounds animation from them.
 */
class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SharedElementCompat.SharedElementFragment fragment;
    final View view;

    SharedElementPreDrawListener(SharedElementCompat.SharedElementFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so later frames do not start the animation again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        for (Map.Entry<String, View> entry : fragment.sharedElements.entrySet()) {
            // Looked up by shared name in the compat state. Names with no entry, or whose object
            // is not a Rect, are skipped.
            Object srcBounds = SharedElementCompat.compat.sharedObjects.get(entry.getKey());
            if (srcBounds instanceof Rect) {
                fragment.handleMessage(100, srcBounds, entry.getValue());
            }
        }
        // true lets the current frame draw.
        return true;
    }
}
