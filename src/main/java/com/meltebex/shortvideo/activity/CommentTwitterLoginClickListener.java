/*
 * Relays a tap on another comment-screen login view to CommentActivity, through the activity
 * reference fixed when the listener is built.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class CommentTwitterLoginClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentTwitterLoginClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to loginWithTwitter on the activity.
        activity.loginWithTwitter();
    }
}
