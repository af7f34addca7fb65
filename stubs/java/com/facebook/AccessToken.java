/*
 * Stand-in for the Facebook SDK's AccessToken: the signed-in account the local sign-in stand-in
 * handed back, current until LoginManager.logOut().
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String userId;
    final String name;
    final String email;
    final String picture;

    /**
     * Unlike the SDK's token, this one holds name, email and picture, and no token string.
     */
    public AccessToken(String userId, String name, String email, String picture) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
