/*
 * Handles the play button. On a roaming connection, playback waits behind a confirmation dialog
 * until the user has accepted roaming once; otherwise the tap goes straight to
 * ScrollVideoVH.togglePlayback.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.util.NetworkUtils;
import com.meltebex.shortvideo.widget.RoamingDialog;

/**
 * position is fixed at bind time. Roaming taps show a confirmation dialog unless
 * roamingPlaybackAccepted is set; otherwise playback toggles at once.
 */
class PlayClickListener implements View.OnClickListener {
  final ScrollVideoVH holder;
  final int position;

  PlayClickListener(ScrollVideoVH holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  public void onClick(View v) {
    if (NetworkUtils.isRoaming(holder.itemView.getContext()) && !MainApplication.roamingPlaybackAccepted) {
      RoamingDialog dialog = new RoamingDialog(holder.itemView.getContext());
      dialog.setTitle("Roaming data reminder");
      dialog.setMessage("You are using the roaming data. It might cost data expense if you continue.");
      dialog.setCancelText("Cancel");
      dialog.setContinueText("Continue");
      // Both buttons get this listener and the dialog. Cancel can then simply dismiss, while
      // Continue can reach the holder and the bound position to start playback.
      dialog.setCancelListener(new DismissDialogListener(this, dialog));
      dialog.setContinueListener(new ConfirmRoamingListener(this, dialog));
      dialog.show();
    } else {
      holder.togglePlayback(position);
    }
  }
}
