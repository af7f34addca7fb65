/*
 * Forwards every touch on the view to the activity's viewPager and returns that pager's
 * dispatchTouchEvent result. The touch therefore counts as consumed only if the pager handled it.
 */
package com.meltebex.shortvideo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch事件转发给viewPager
 */
class MainPageTouchListener implements View.OnTouchListener {
    private final MainPageActivity activity;

    MainPageTouchListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
