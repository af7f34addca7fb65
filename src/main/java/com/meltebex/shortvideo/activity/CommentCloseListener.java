/*
 * Click handler that finishes the given CommentActivity, whichever view was clicked, and so closes
 * the comment screen.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class CommentCloseListener implements View.OnClickListener {
    final CommentActivity commentActivity;

    CommentCloseListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public void onClick(View view) {
        commentActivity.finish();
    }
}
