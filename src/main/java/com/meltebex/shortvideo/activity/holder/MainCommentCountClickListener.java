/*
 * Opens the comment screen for the bound video when the main-list comment count is tapped, and
 * tags the source of the request as "mainpage".
 */
package com.meltebex.shortvideo.activity.holder;

import android.app.Activity;
import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.IntentUtil;

class MainCommentCountClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    MainCommentCountClickListener(MainVideoVH holder, VideoItem videoItem) {
        this.holder = holder;
        this.video = videoItem;
    }

    /**
     * Fixed at construction, so a rebound holder needs a new listener, or a tap opens the comments
     * of the earlier video.
     */
    final VideoItem video;

    @Override
    public void onClick(View v) {
        // The cast requires the item view to carry an Activity context; any other context throws
        // ClassCastException.
        IntentUtil.openComment((Activity) this.holder.itemView.getContext(), this.video.vid, "mainpage");
    }
}
