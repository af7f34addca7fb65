/*
 * Wraps one TwitterAuthClient behind a synchronized, lazily created singleton. login starts
 * authorization with a fresh TwitterLoginCallback. onActivityResult passes on only the results
 * that carry this class's request code.
 */
package com.meltebex.shortvideo.login;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLoginManager {

	private static TwitterLoginManager instance;

	private static final int REQUEST_CODE_TWITTER = 140;

	private TwitterAuthClient authClient;

	private TwitterLoginManager() {
		try {
			// An IllegalStateException from TwitterCore.getInstance() is ignored so that the auth client is still
			// created.
			TwitterCore.getInstance();
		} catch (IllegalStateException e) {
		}
		authClient = new TwitterAuthClient();
	}

	public static synchronized TwitterLoginManager getInstance() {
		if (instance == null) {
			instance = new TwitterLoginManager();
		}
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// LoginHelper hands every activity result to both managers, so this request-code check
		// keeps the auth client from handling results meant for other flows.
		if (authClient != null && requestCode == REQUEST_CODE_TWITTER) {
			authClient.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void login(Activity context, LoginListener listener) {
		authClient.authorize(context, new TwitterLoginCallback(this, listener));
	}

}
