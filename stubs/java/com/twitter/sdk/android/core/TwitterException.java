/*
 * Stand-in for the Twitter Kit's TwitterException: the error the local sign-in stand-in reports.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
