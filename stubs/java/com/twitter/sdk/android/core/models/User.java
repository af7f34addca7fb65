/*
 * Stand-in for the Twitter Kit's User model: the verified account of the local sign-in.
 */
package com.twitter.sdk.android.core.models;

public class User {

    public long id;
    public String name;
    public String profileImageUrl;
}
