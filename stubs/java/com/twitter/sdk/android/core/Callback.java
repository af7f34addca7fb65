/*
 * Stand-in for the Twitter Kit's Callback, which no registry here serves: how the local sign-in
 * stand-in reports a result.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
