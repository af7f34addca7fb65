/*
 * Ends edit mode on the main screen. A tap clears the shared editing flag in the AppState
 * singleton, then asks MainActivity to hide its edit-completed control, so every row sees the
 * cleared flag.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

import com.meltebex.shortvideo.util.AppState;

/**
 * Resets the app state flag and updates the activity.
 *
 */
class EditCompletedClickListener implements View.OnClickListener {

    final MainActivity activity;

    EditCompletedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the refresh, because video rows show the edit button only
        // while it is set.
        AppState.getInstance().setEditing(false);
        activity.hideEditCompleted();
    }
}
