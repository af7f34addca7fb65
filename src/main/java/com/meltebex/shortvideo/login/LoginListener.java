/*
 * Receives sign-in results; the shown callers pass loginType 1 for Facebook and 3 for Twitter.
 */
package com.meltebex.shortvideo.login;

public interface LoginListener {

	void onLoginSuccess(LogInUser user, int loginType);

	void onLoginError(String message, int loginType);

}
