/*
 * Touch listener for InputDialogActivity that always returns false, so touch events stay
 * unconsumed and go on to the view's own handling.
 */
package com.meltebex.shortvideo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不消费触摸事件。
 */
class InputDialogTouchListener implements View.OnTouchListener {

    final InputDialogActivity activity;

    InputDialogTouchListener(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
