/*
 * Saves the auto play switch's state under Prefs.autoPlayKey on every toggle, so the choice is
 * kept after the user center closes.
 */
package com.meltebex.shortvideo.login;

import android.widget.CompoundButton;

import com.meltebex.shortvideo.util.Prefs;

class AutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {

	final UserCenterActivity activity;

	AutoPlaySwitchListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Prefs.putBoolean(Prefs.autoPlayKey, isChecked);
	}
}
