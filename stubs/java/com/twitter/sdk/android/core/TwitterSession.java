/*
 * Stand-in for the Twitter Kit's TwitterSession: the account a local sign-in handed back.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long userId;
    private final String userName;
    private final String pictureUrl;

    public TwitterSession(long userId, String userName, String pictureUrl) {
        this.userId = userId;
        this.userName = userName;
        this.pictureUrl = pictureUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
