/*
 * Passes the push switch's new state to Prefs.setPushNotifEnabled on every toggle, rather than
 * writing a key directly as the other switch listeners do.
 */
package com.meltebex.shortvideo.login;

import android.widget.CompoundButton;

import com.meltebex.shortvideo.util.Prefs;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final UserCenterActivity activity;

	PushSwitchListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Prefs.setPushNotifEnabled(isChecked);
	}
}
