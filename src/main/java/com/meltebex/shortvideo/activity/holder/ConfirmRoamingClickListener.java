/*
 * Handles the confirm button of the roaming dialog shown by a main-list video holder. A tap closes
 * the dialog, records the user's consent in a process-wide flag, then starts playback on the
 * holder that built this listener.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.widget.RoamingDialog;

class ConfirmRoamingClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    ConfirmRoamingClickListener(MainVideoVH holder, RoamingDialog roamingDialog) {
        this.holder = holder;
        this.dialog = roamingDialog;
    }

    final RoamingDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The global flag is set before startPlayback runs, and this listener never clears it.
        MainApplication.roamingPlaybackAccepted = true;
        this.holder.startPlayback();
    }
}
