/*
 * Click handler that closes the EnjoyDialog it was built with. RoamingWarningTask installs it as
 * that dialog's enjoy listener and passes itself as the warning reference.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

import com.meltebex.shortvideo.widget.EnjoyDialog;

/**
 * Dismiss the dialog after user select the cancel/ enjoy option
 *
 */
class DismissDialogListener implements View.OnClickListener {

    final RoamingWarningTask warning;
    final EnjoyDialog dialog;

    DismissDialogListener(RoamingWarningTask warning, EnjoyDialog dialog) {
        this.warning = warning;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
