/*
 * Dialog button handler for MainActivity. Any button dismisses the dialog, then runs the
 * activity's back handling as if back had been pressed.
 */
package com.meltebex.shortvideo.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitDialogListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mainActivity.onBackPressed();
    }
}
