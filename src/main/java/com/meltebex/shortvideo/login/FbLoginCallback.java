/*
 * Receives the Facebook login outcome. Success chains into a profile request with the new token,
 * while cancel and error go straight to the manager's current listener as login type 1, and are
 * skipped when no listener is set.
 */
package com.meltebex.shortvideo.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FbLoginCallback implements FacebookCallback<LoginResult> {

	final FacebookLoginManager manager;

	FbLoginCallback(FacebookLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel() {
		if (manager.listener != null)
			manager.listener.onLoginError("user cancle log in facebook!", 1);
	}

	@Override
	public void onError(FacebookException e) {
		if (manager.listener != null)
			manager.listener.onLoginError(e.getMessage(), 1);
	}

	@Override
	public void onSuccess(LoginResult result) {
		manager.requestProfile(result.getAccessToken());
	}
}
