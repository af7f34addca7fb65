/*
 * Click handler for the settings upload entry. It records an analytics event, then opens
 * UploadActivity on top of the settings screen.
 */
package com.meltebex.shortvideo.login;

import android.content.Intent;
import android.view.View;

import com.meltebex.shortvideo.activity.UploadActivity;
import com.meltebex.shortvideo.util.Analytics;

class UploadClickListener implements View.OnClickListener {

	final UserCenterActivity activity;

	UploadClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.track("settings", "upload", "");
		Intent intent = new Intent(activity, UploadActivity.class);
		activity.startActivity(intent);
	}
}
