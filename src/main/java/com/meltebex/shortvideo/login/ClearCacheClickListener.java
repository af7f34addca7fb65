/*
 * Click handler that opens the activity's clear-cache confirmation dialog, with the activity
 * itself as the dialog's context.
 */
package com.meltebex.shortvideo.login;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {

	final UserCenterActivity activity;

	ClearCacheClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearCacheDialog(activity);
	}
}
