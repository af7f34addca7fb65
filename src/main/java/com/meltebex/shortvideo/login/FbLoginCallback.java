package com.meltebex.shortvideo.login;

import com.facebook.FacebookException;
import com.facebook.login.ac;

/**
 * Errors are reported as type 1, and only when a listener is set. Success goes on to
 * requestProfile, whose callback reports the user.
 */
class FbLoginCallback implements com.facebook.q<ac> {

	final FacebookLoginManager manager;

	FbLoginCallback(FacebookLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		if (manager.listener != null)
			manager.listener.onLoginError("user cancle log in facebook!", 1);
	}

	@Override
	public void a(FacebookException e) {
		if (manager.listener != null)
			manager.listener.onLoginError(e.getMessage(), 1);
	}

	@Override
	public void a(ac result) {
		manager.requestProfile(result.a());
	}
}
