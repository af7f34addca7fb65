package com.meltebex.shortvideo.login;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

/**
 * Builds the user from the verified account and reports it as type 3. Without a listener, the
 * result is dropped.
 */
class TwitterUserCallback extends com.twitter.sdk.android.core.c<User> {

	final TwitterLoginCallback parent;

	TwitterUserCallback(TwitterLoginCallback parent) {
		this.parent = parent;
	}

	@Override
	public void a(TwitterException e) {
		Log.d("TW", "Login with Twitter failure", e);
		if (parent.listener != null) {
			parent.listener.onLoginError("Login with Twitter failure", 3);
		}
	}

	@Override
	public void a(com.twitter.sdk.android.core.s<User> result) {
		if (parent.listener != null) {
			LogInUser user = new LogInUser();
			// The numeric id is stored as a string.
			user.setTwitterUserId(String.valueOf(result.a.id));
			user.setFirstname(result.a.name);
			user.setProfilePictureUri(result.a.profileImageUrl);
			parent.listener.onLoginSuccess(user, 3);
		}
	}
}
