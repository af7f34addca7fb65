/*
 * Plain holder filled by a login callback and passed to LoginHelper.saveLoginUser by the login
 * tasks; every field starts null until its setter runs.
 */
package com.meltebex.shortvideo.login;

/**
 * The signed-in account as reported by a login callback.
 */
public class LogInUser {

	/**
	 * Set through setEmail; this class has no getter that reads it back.
	 */
	private String email;
	private String faceBookId;
	private String twitterUserId;
	private String firstname;
	private String profilePictureUrl;

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFaceBookId() {
		return faceBookId;
	}

	public void setFaceBookId(String faceBookId) {
		this.faceBookId = faceBookId;
	}

	public String getTwitterUserId() {
		return twitterUserId;
	}

	public void setTwitterUserId(String twitterUserId) {
		this.twitterUserId = twitterUserId;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getProfilePictureUrl() {
		return profilePictureUrl;
	}

	public void setProfilePictureUrl(String profilePictureUrl) {
		this.profilePictureUrl = profilePictureUrl;
	}
}
