/*
 * Click listener that passes a click straight to the upload activity's onBackPressed, so the
 * on-screen control behaves like the system back key.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

class UploadBackClickListener implements View.OnClickListener {
    private final UploadActivity activity;

    UploadBackClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
