/*
 * Registers a pre-draw listener on a view as soon as it is built and keeps both, so detachListener
 * can later remove that same listener from the view's observer.
 */
package com.meltebex.shortvideo.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a pre-draw listener registered on a view for a native transition, so it can be removed
 * when the view goes away.
 */
class TransitionHolder {
    private final View view;
    private final ViewTreeObserver.OnPreDrawListener listener;

    TransitionHolder(View view, ViewTreeObserver.OnPreDrawListener listener) {
        this.view = view;
        this.listener = listener;
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    void detachListener() {
        view.getViewTreeObserver().removeOnPreDrawListener(listener);
    }
}
