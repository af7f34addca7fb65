/*
 * Carries a login result into the user center: the type and user are fixed at construction and
 * used once run() is called.
 */
package com.meltebex.shortvideo.login;

/**
 * Saves the user on the main thread, then shows the logged-in account block.
 */
class UserCenterLoginTask implements Runnable {

	final UserCenterActivity activity;
	final int loginType;
	final LogInUser user;

	UserCenterLoginTask(UserCenterActivity activity, int loginType, LogInUser user) {
		this.activity = activity;
		this.loginType = loginType;
		this.user = user;
	}

	@Override
	public void run() {
		LoginHelper.saveLoginUser(loginType, user);
		// Runs after the save, so the refreshed block reads the user just stored.
		activity.refreshLoginState();
	}
}
