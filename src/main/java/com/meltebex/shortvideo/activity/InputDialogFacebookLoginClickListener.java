/*
 * Relays a tap on an input-dialog login view to InputDialogActivity, through the activity
 * reference that is fixed when the listener is built.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class InputDialogFacebookLoginClickListener implements View.OnClickListener {
    private final InputDialogActivity activity;

    InputDialogFacebookLoginClickListener(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to loginWithFacebook on the activity.
        activity.loginWithFacebook();
    }
}
