/*
 * Click handler on the user center that enters edit mode through AppState.
 */
package com.meltebex.shortvideo.login;

import android.view.View;

import com.meltebex.shortvideo.util.AppState;

/**
 * Turns edit mode on and closes the user center; MainActivity shows the editing state on resume.
 */
class EditClickListener implements View.OnClickListener {

	final UserCenterActivity activity;

	EditClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before leaving, so the flag is already on when the previous screen resumes.
		AppState.getInstance().setEditing(true);
		activity.onBackPressed();
	}
}
