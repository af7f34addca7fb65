/*
 * Builds the comment list adapter over the activity's comments, attaches it to the comment list
 * view and hides the progress bar.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

import com.meltebex.shortvideo.adapter.CommentListAdapter;
import com.meltebex.shortvideo.db.DbHelper;

class CommentAdapterSetupRunnable implements Runnable {
    private final CommentActivity activity;

    CommentAdapterSetupRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null list falls back to the history stored for this video; an empty list is kept and
        // shown as empty.
        if (activity.comments == null) {
            activity.comments = DbHelper.queryHistory(activity.videoId);
        }
        activity.adapter = new CommentListAdapter(activity, activity.comments);
        activity.commentList.setAdapter(activity.adapter);
        activity.progressBar.setVisibility(View.GONE);
    }
}
