/*
 * Runnable that sets the given view to GONE, taking it out of layout.
 */
package com.meltebex.shortvideo.cache;

import android.view.View;

final class HideViewTask implements Runnable {
    final View view;

    HideViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
