/*
 * Stand-in for the call object the Twitter Kit's services return: enqueue answers on the main thread.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;

public interface Call<T> {

    void enqueue(Callback<T> callback);
}
