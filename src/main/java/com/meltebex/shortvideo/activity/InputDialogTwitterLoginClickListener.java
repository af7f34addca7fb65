/*
 * Relays a tap on another input-dialog login view to InputDialogActivity, through the activity
 * reference fixed when the listener is built.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class InputDialogTwitterLoginClickListener implements View.OnClickListener {
    private final InputDialogActivity activity;

    InputDialogTwitterLoginClickListener(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to loginWithTwitter on the activity.
        activity.loginWithTwitter();
    }
}
