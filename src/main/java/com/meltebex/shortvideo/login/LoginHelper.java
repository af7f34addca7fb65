/*
 * Static entry points for the login screens. They start Facebook or Twitter sign-in, forward
 * activity results to both managers, store or clear the signed-in user in Prefs, and load the
 * saved avatar with Glide.
 */
package com.meltebex.shortvideo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltebex.shortvideo.util.Prefs;

public class LoginHelper {

	public static void logout() {
		Prefs.setLoggedIn(false);
		Prefs.setHeadUrl("");
		Prefs.setFirstName("");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
		TwitterLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void saveLoginUser(int loginType, LogInUser user) {
		Prefs.setLoggedIn(true);
		Prefs.setFirstName(user.getFirstname());
		Prefs.setHeadUrl(user.getProfilePictureUrl());

		// Type 1 is what the Facebook callbacks report and 3 what the Twitter ones report. For
		// Facebook the Facebook id also becomes the user id; any other type stores only name and
		// avatar.
		if (loginType == 1) {
			Prefs.setFacebookId(user.getFaceBookId());
			Prefs.setUserId(user.getFaceBookId());
		} else if (loginType == 3) {
			Prefs.setUserId(user.getTwitterUserId());
		}
	}

	public static void loginWithFacebook(Activity activity, LoginListener listener) {
		FacebookLoginManager.getInstance().login(activity, listener);
	}

	public static void loadAvatar(Context context, ImageView imageView, String avatarUrl) {
		// A null or empty URL leaves the view's current image untouched. Otherwise that image
		// stays as placeholder while the new one loads.
		if (!TextUtils.isEmpty(avatarUrl)) {
			Glide.with(context)
					.load(avatarUrl)
					.asBitmap()
					.centerCrop()
					.placeholder(imageView.getDrawable())
					.into(new AvatarTarget(imageView, imageView));
		}
	}

	public static void loginWithTwitter(Activity activity, LoginListener listener) {
		TwitterLoginManager.getInstance().login(activity, listener);
	}
}
