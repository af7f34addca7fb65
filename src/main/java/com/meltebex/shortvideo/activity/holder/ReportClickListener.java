/*
 * Reports the bound video through ShareReportHelper when a scroll-video holder's report control is
 * tapped, using the application instance as the context. It then collapses the holder's report
 * text.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.fragment.ShareReportHelper;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.VideoItem;

class ReportClickListener implements View.OnClickListener {
    final ScrollVideoVH holder;

    ReportClickListener(ScrollVideoVH holder, VideoItem videoItem) {
        this.holder = holder;
        this.video = videoItem;
    }

    /**
     * Fixed at construction: its vid is the one that gets reported.
     */
    final VideoItem video;

    @Override
    public void onClick(View v) {
        // The report is sent whether or not the panel is expanded. The text is hidden only when
        // reportExpanded is true, and then the flag is cleared with it.
        ShareReportHelper.reportContent(this.video.vid, MainApplication.getInstance());
        if (this.holder.reportExpanded) {
            this.holder.reportText.setVisibility(View.GONE);
            this.holder.reportExpanded = false;
        }
    }
}
