/*
 * Turns the Graph "me" response into a LogInUser with email, id, name and picture URL, and hands
 * it to the manager's listener as login type 1. Errors in the response, and any exception while
 * reading the JSON, are reported through onLoginError instead.
 */
package com.meltebex.shortvideo.login;

import com.meltebex.shortvideo.util.Logger;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FbProfileCallback implements GraphRequest.GraphJSONObjectCallback {

	final FacebookLoginManager manager;

	FbProfileCallback(FacebookLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCompleted(JSONObject object, GraphResponse response) {
		// With no listener, or no object and no error, nothing is reported at all. A failed request
		// has no object but still reports its error below.
		if (manager.listener == null || object == null && response.getError() == null) {
			return;
		}

		try {
			Logger.logInfo("FB", "fetch url oncomplete object:" + object);
			if (response.getError() != null) {
				manager.listener.onLoginError(response.getError().getErrorMessage(), 1);
			} else if (response.getConnection().getResponseCode() == 200) {
				String email = object.optString("email");
				String id = object.optString("id");
				String firstName = object.optString("name");
				JSONObject jsonPicture = object.optJSONObject("picture");
				// A response without a picture object leaves jsonPicture null; the resulting
				// exception is caught below and reported as a login error.
				JSONObject dataObj = jsonPicture.optJSONObject("data");
				String picUrl = dataObj.optString("url");
				LogInUser user = new LogInUser();
				user.setEmail(email);
				user.setFaceBookId(id);
				user.setFirstname(firstName);
				user.setProfilePictureUrl(picUrl);
				manager.listener.onLoginSuccess(user, 1);
			}
		} catch (Exception e) {
			manager.listener.onLoginError(e.getMessage(), 1);
		}
	}
}
