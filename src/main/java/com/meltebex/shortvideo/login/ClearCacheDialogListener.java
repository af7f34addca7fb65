/*
 * Dialog button handler for the user center that empties the video cache and refreshes the cache
 * count label.
 */
package com.meltebex.shortvideo.login;

import android.content.DialogInterface;

import com.meltebex.shortvideo.cache.VideoCacheManager;

/**
 * Clears the video cache, shows the new count and closes the dialog.
 */
class ClearCacheDialogListener implements DialogInterface.OnClickListener {

	final UserCenterActivity activity;

	ClearCacheDialogListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VideoCacheManager.getInstance().clearCache();
		// Read after clearCache, so the label shows the count left by the clearing rather than the
		// old one.
		activity.cacheSizeText.setText(String.valueOf(VideoCacheManager.getInstance().countHotCached()));
		dialog.dismiss();
	}
}
