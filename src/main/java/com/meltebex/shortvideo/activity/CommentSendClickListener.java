/*
 * Forwards clicks on the send control to the comment activity's onSendClicked and holds no state
 * of its own.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class CommentSendClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentSendClickListener(CommentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onSendClicked();
    }
}
