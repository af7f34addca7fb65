package com.meltebex.shortvideo.login;

import com.meltebex.shortvideo.util.Logger;
import com.facebook.ae;
import com.facebook.an;

import org.json.JSONObject;

class FbProfileCallback implements ae {

	final FacebookLoginManager manager;

	FbProfileCallback(FacebookLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(JSONObject object, an response) {
		// With no listener or no object, nothing is reported at all.
		if (manager.listener == null || object == null) {
			return;
		}

		try {
			Logger.logInfo("FB", "fetch url oncomplete object:" + object.toString());
			if (response.a() != null) {
				manager.listener.onLoginError(response.a().e(), 1);
			} else if (response.c().getResponseCode() == 200) {
				String email = object.optString("email");
				String id = object.optString("id");
				String firstName = object.optString("name");
				JSONObject jsonPicture = object.optJSONObject("picture");
				// A missing picture or data object throws, and the catch reports it as a type 1
				// error.
				JSONObject dataObj = jsonPicture.optJSONObject("data");
				String picUrl = dataObj.optString("url");
				LogInUser user = new LogInUser();
				user.setEmail(email);
				user.setFaceBookId(id);
				user.setFirstname(firstName);
				user.setProfilePictureUri(picUrl);
				manager.listener.onLoginSuccess(user, 1);
			}
		} catch (Exception e) {
			manager.listener.onLoginError(e.getMessage(), 1);
		}
	}
}
