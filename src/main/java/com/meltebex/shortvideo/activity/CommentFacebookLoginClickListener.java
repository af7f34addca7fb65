/*
 * Relays a tap on a comment-screen login view to CommentActivity, through the activity reference
 * that is fixed when the listener is built.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class CommentFacebookLoginClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentFacebookLoginClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to loginWithFacebook on the activity.
        activity.loginWithFacebook();
    }
}
