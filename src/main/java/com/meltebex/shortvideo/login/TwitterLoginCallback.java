package com.meltebex.shortvideo.login;

import android.util.Log;

import com.meltebex.shortvideo.util.Logger;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.ab;
import com.twitter.sdk.android.core.y;

/**
 * Auth success is not reported here. The user is fetched with verifyCredentials and reported by
 * TwitterUserCallback. Failures report type 3.
 */
class TwitterLoginCallback extends com.twitter.sdk.android.core.c<ab> {

	final TwitterLoginManager loginManager;
	final LoginListener listener;

	TwitterLoginCallback(TwitterLoginManager loginManager, LoginListener listener) {
		this.loginManager = loginManager;
		this.listener = listener;
	}

	@Override
	public void a(TwitterException e) {
		Log.d("TW", "Login with Twitter failure", e);
		if (listener != null) {
			listener.onLoginError("Login with Twitter failure", 3);
		}
	}

	@Override
	public void a(com.twitter.sdk.android.core.s<ab> session) {
		final ab session1 = session.a;
		// Built for the log only.
		final String msg = "@" + session1.d() + " logged in! (#" + session1.c() + ")";
		Logger.logInfo("TW", "twitter >>. success > " + msg);
		// 验证
		y.c()
				.k()
				.a()
				.verifyCredentials(false, false)
				.a(new TwitterUserCallback(this));
	}
}
