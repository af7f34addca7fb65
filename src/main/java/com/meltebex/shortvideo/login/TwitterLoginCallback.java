/*
 * Handles the result of Twitter authorization for one login call. Failure reports login type 3 to
 * the captured listener. Success asks the Twitter account service to verify credentials, and
 * TwitterUserCallback then builds the user and reports success.
 */
package com.meltebex.shortvideo.login;

import android.util.Log;

import com.meltebex.shortvideo.util.Logger;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterLoginCallback extends Callback<TwitterSession> {

	final TwitterLoginManager loginManager;
	/**
	 * Captured for each login call, unlike the Facebook side, so each attempt reports to the
	 * listener that started it; it may be null.
	 */
	final LoginListener listener;

	TwitterLoginCallback(TwitterLoginManager loginManager, LoginListener listener) {
		this.loginManager = loginManager;
		this.listener = listener;
	}

	@Override
	public void failure(TwitterException e) {
		Log.d("TW", "Login with Twitter failure", e);
		if (listener != null) {
			listener.onLoginError("Login with Twitter failure", 3);
		}
	}

	@Override
	public void success(Result<TwitterSession> result) {
		final TwitterSession session = result.data;
		// Used only for the log line, for example "@name logged in! (#id)".
		final String msg = "@" + session.getUserName() + " logged in! (#" + session.getUserId() + ")";
		Logger.logInfo("TW", "twitter >>. success > " + msg);
		// 验证
		TwitterCore.getInstance()
				.getApiClient()
				.getAccountService()
				.verifyCredentials(false, false)
				.enqueue(new TwitterUserCallback(this));
	}
}
