/*
 * Second Twitter step. It receives the verified account and, when the parent callback holds a
 * listener, reports a LogInUser as login type 3, holding the numeric id as text, the display name
 * and the profile image URL. A failed verification is reported the same way as a failed
 * authorization.
 */
package com.meltebex.shortvideo.login;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

class TwitterUserCallback extends Callback<User> {

	final TwitterLoginCallback parent;

	TwitterUserCallback(TwitterLoginCallback parent) {
		this.parent = parent;
	}

	@Override
	public void failure(TwitterException e) {
		Log.d("TW", "Login with Twitter failure", e);
		if (parent.listener != null) {
			parent.listener.onLoginError("Login with Twitter failure", 3);
		}
	}

	@Override
	public void success(Result<User> result) {
		if (parent.listener != null) {
			LogInUser user = new LogInUser();
			user.setTwitterUserId(String.valueOf(result.data.id));
			user.setFirstname(result.data.name);
			user.setProfilePictureUrl(result.data.profileImageUrl);
			parent.listener.onLoginSuccess(user, 3);
		}
	}
}
