/*
 * Returns false for each touch, so the view's own handling and click listeners still receive every
 * event.
 */
package com.meltebex.shortvideo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听，不消费事件
 */
class CommentTouchListener implements View.OnTouchListener {
    private final CommentActivity activity;

    CommentTouchListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
