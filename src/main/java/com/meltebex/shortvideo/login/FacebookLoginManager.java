/*
 * Drives Facebook sign-in through the shared instance from getInstance. login registers the shared
 * callback, then either requests the profile with an existing token or starts the read-permission
 * flow. FbLoginCallback turns a granted login into requestProfile, and FbProfileCallback reports
 * the profile or error to the LoginListener held in listener. The hosting activity must forward
 * onActivityResult so the CallbackManager can deliver the login result. Each login call overwrites
 * listener, so only the latest caller hears back.
 */
package com.meltebex.shortvideo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltebex.shortvideo.util.Logger;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

public class FacebookLoginManager {

	private static FacebookLoginManager instance;

	private CallbackManager callbackManager;

	private FbLoginCallback loginCallback;

	private List<String> permissions;

	/**
	 * Set by login and read by both callbacks; while it is null, no outcome is reported.
	 */
	LoginListener listener;

	public FacebookLoginManager() {
		loginCallback = new FbLoginCallback(this);
		permissions = Arrays.asList("public_profile", "email", "user_friends");
		callbackManager = CallbackManager.Factory.create();
	}

	public static synchronized FacebookLoginManager getInstance() {
		if (instance == null) {
			instance = new FacebookLoginManager();
		}
		return instance;
	}

	final void requestProfile(AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new FbProfileCallback(this));
		Bundle parameters = new Bundle();
		// Requesting a 200x200 picture makes the response carry picture.data.url, which
		// FbProfileCallback reads as the avatar address.
		parameters.putString("fields", "id,name,email,picture.width(200).height(200)");
		request.setParameters(parameters);
		request.executeAsync();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo("FB", "face bookd manager onactivity");
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void login(Activity context, LoginListener listener) {
		FacebookSdk.sdkInitialize(context.getApplicationContext());
		LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
		this.listener = listener;
		Logger.logInfo("FB", "access token:" + AccessToken.getCurrentAccessToken());
		// When AccessToken.getCurrentAccessToken() is non-null, the profile is requested right away. Otherwise the
		// permissions list is passed on.
		if (AccessToken.getCurrentAccessToken() != null) {
			requestProfile(AccessToken.getCurrentAccessToken());
		} else {
			LoginManager.getInstance().logInWithReadPermissions(context, permissions);
		}
	}
}
