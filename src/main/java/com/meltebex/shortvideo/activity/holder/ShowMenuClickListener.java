/*
 * Click handler that opens an AdminEditDialog for one video, giving it the holder's adapter and
 * current adapter position before showing it.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.widget.AdminEditDialog;

class ShowMenuClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    ShowMenuClickListener(MainVideoVH holder, VideoItem videoItem) {
        this.holder = holder;
        this.video = videoItem;
    }

    final VideoItem video;

    @Override
    public void onClick(View v) {
        AdminEditDialog editDialog = new AdminEditDialog(this.holder.context);
        editDialog.setItem(this.video);
        editDialog.setAdapter(this.holder.adapter);
        // The position is read at click time, so it follows moves since binding; it can be
        // NO_POSITION (-1) when the holder has no valid adapter position.
        editDialog.setPosition(this.holder.getAdapterPosition());
        editDialog.show();
    }
}
