/*
 * Saves the video cache switch's state under Prefs.videoCacheKey on every toggle, so the setting
 * is kept after this screen closes.
 */
package com.meltebex.shortvideo.login;

import android.widget.CompoundButton;

import com.meltebex.shortvideo.util.Prefs;

class AutoCacheSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final UserCenterActivity activity;

	AutoCacheSwitchListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Prefs.putBoolean(Prefs.videoCacheKey, isChecked);
	}
}
