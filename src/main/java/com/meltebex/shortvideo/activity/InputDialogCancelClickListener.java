package com.meltebex.shortvideo.activity;

import android.view.View;

class InputDialogCancelClickListener implements View.OnClickListener {
    private final InputDialogActivity activity;

    InputDialogCancelClickListener(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to loginWithTwitter on the activity.
        activity.loginWithTwitter();
    }
}
