/*
 * Opens the share dialog for the bound main-list video, with its cover as the preview image, then
 * records a share event. The item view's context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.meltebex.shortvideo.activity.holder;

import android.app.Activity;
import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.IntentUtil;

class MainShareClickListener implements View.OnClickListener {
    final MainVideoVH holder;


    MainShareClickListener(MainVideoVH holder, VideoItem videoItem) {
        this.holder = holder;
        this.video = videoItem;
    }

    /**
     * Fixed at construction, so the shared id and cover always belong to the video that was bound
     * when this listener was created.
     */
    final VideoItem video;

    @Override
    public void onClick(View v) {
        // The link follows the caption directly, and both the shared text and the link end with
        // the video id.
        String shareText = "Tonton video kocak di Ceriaku yuk!" +"http://video.ceriaku.example/static/web/index.html?id="+video.vid;
        // The link and caption are also passed separately, alongside the title. The share event is
        // tracked after the dialog opens.
        IntentUtil.openShareDialog((Activity)this.holder.itemView.getContext(), shareText, this.video.coverUrl,"http://video.ceriaku.example/static/web/index.html?id="+video.vid,"Tonton video kocak di Ceriaku yuk!");

        Analytics.track("Mainpage", "share", "");
    }
}
