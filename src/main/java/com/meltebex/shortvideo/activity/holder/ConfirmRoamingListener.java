package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.widget.RoamingDialog;

class ConfirmRoamingListener implements View.OnClickListener {
  final PlayClickListener parent;
  final RoamingDialog dialog;

  ConfirmRoamingListener(PlayClickListener parent, RoamingDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  /**
   * Setting roamingPlaybackAccepted makes PlayClickListener skip the roaming dialog on later taps
   * for as long as the flag stays set.
   */
  public void onClick(View v) {
    dialog.dismiss();
    MainApplication.roamingPlaybackAccepted = true;
    parent.holder.togglePlayback(parent.position);
  }
}
