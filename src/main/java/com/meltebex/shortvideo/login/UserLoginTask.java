/*
 * Finishes a login from the start page, using the type and user captured at construction.
 */
package com.meltebex.shortvideo.login;

import android.widget.Toast;

/**
 * Saves the user on the main thread, then leaves the start page.
 */
class UserLoginTask implements Runnable {

	final UserLoginActivity activity;
	final int loginType;
	final LogInUser user;

	UserLoginTask(UserLoginActivity activity, int loginType, LogInUser user) {
		this.activity = activity;
		this.loginType = loginType;
		this.user = user;
	}

	@Override
	public void run() {
		LoginHelper.saveLoginUser(loginType, user);
		Toast.makeText(activity, "login success", Toast.LENGTH_SHORT).show();
		// Saving and the toast come first, so the stored login is in place before the main screen
		// starts and this one finishes.
		activity.goToMainAndFinish();
	}
}
