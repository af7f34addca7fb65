package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.widget.RoamingDialog;

/**
 * Only dismisses the dialog. Unlike ConfirmRoamingClickListener, it leaves the debug flag and
 * playback alone.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    DismissDialogClickListener(MainVideoVH holder, RoamingDialog roamingDialog) {
        this.holder = holder;
        this.dialog = roamingDialog;
    }

    final RoamingDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
