/*
 * Toggles the like state of a main-list video. A tap changes the VideoItem in memory, swaps the
 * like icon and the count text on the holder, and stores the new flag through DbHelper, so the
 * list and the database agree. Only a like sends analytics: one page event, and one keyed by the
 * uploader's name.
 */
package com.meltebex.shortvideo.activity.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;
import com.guyonantv.shortvideo.R;

class MainLikeClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    MainLikeClickListener(MainVideoVH holder, VideoItem videoItem) {
        this.holder = holder;
        this.video = videoItem;
    }

    /**
     * The item that is changed in place. Other views that hold the same VideoItem see the new flag
     * and count when they next read it.
     */
    final VideoItem video;

    @Override
    public void onClick(View v) {


        // Each tap flips the local like flag and moves the like count by one, e.g. 41 to 42 and
        // back.
        if(!this.video.likedByMe){
            this.video.likedByMe=true;
            this.video.likeCount++;
            Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.ic_like_new_v);
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // minimum dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.holder.likeTv.setCompoundDrawables(drawable, null, null, null);
            this.holder.likeTv.setText(String.valueOf(this.video.likeCount));
            DbHelper.updateVideoFlag(this.video.vid, true);
            // Analytics fire only on a like, never on an unlike.
            Analytics.track("Mainpage", "like", "");
            // The uploader name comes from holder.currentItem, not from the captured video, so
            // currentItem must be set when the tap arrives.
            Analytics.track("videolike", this.holder.currentItem.userName, "");
        }else {
            this.video.likedByMe=false;
            this.video.likeCount--;
            // ic_main_like is the icon for the not-liked state. It is bounded the same way as in
            // the like branch so that it still draws.
            Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.ic_main_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.holder.likeTv.setCompoundDrawables(drawable, null, null, null);
            this.holder.likeTv.setText(String.valueOf(this.video.likeCount));

            DbHelper.updateVideoFlag(this.video.vid, false);
            DbHelper.updateVideoFlag(this.video.vid, false);

        }

    }
}
