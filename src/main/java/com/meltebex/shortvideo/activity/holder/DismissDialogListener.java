/*
 * Closes the roaming dialog on Cancel without starting playback, so the roaming acceptance flag
 * stays unset and the next play tap asks again.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.widget.RoamingDialog;

class DismissDialogListener implements View.OnClickListener {
  final PlayClickListener parent;
  final RoamingDialog dialog;

  DismissDialogListener(PlayClickListener parent, RoamingDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    dialog.dismiss();
  }
}
